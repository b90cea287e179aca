package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

/**
 * Stand-in for the 4399 ad union reward video: it loads by itself; show plays it through, the
 * reward coming with its completion.
 */
public class AdUnionRewardVideo extends StubAd {
    private final OnAuRewardVideoAdListener listener;

    public AdUnionRewardVideo(Activity activity, String posId, OnAuRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
        load();
    }

    @Override
    void onLoaded() {
        listener.onVideoAdLoaded();
    }

    @Override
    void onFailed(String msg) {
        listener.onVideoAdFailed(msg);
    }

    @Override
    void onPlayed() {
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }
}
