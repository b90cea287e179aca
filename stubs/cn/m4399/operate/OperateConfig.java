package cn.m4399.operate;

import android.content.Context;

/**
 * Stand-in for the 4399 operate SDK's settings, made by its Builder.
 */
public class OperateConfig {
    String gameKey;
    int orientation;
    boolean compatNotch;

    public static class Builder {
        private final OperateConfig config = new OperateConfig();

        public Builder(Context context) {
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder compatNotch(boolean compatNotch) {
            config.compatNotch = compatNotch;
            return this;
        }

        public OperateConfig build() {
            return config;
        }
    }
}
