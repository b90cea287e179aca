package com.mob4399.adunion;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/**
 * Stand-in for the 4399 ad union banner: loadAd gives a placeholder banner with a close mark.
 */
public class AdUnionBanner extends StubAd {
    private final Activity activity;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    void onLoaded() {
        FrameLayout banner = new FrameLayout(activity);
        banner.addView(placeholder(activity, "AD", 0xFF1E88E5, new Runnable() {
            @Override
            public void run() {
                listener.onBannerClicked();
            }
        }), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View close = placeholder(activity, "×", 0xFF424242, new Runnable() {
            @Override
            public void run() {
                listener.onBannerClosed();
            }
        });
        banner.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        banner.setMinimumHeight(150);
        listener.onBannerLoaded(banner);
    }

    @Override
    void onFailed(String msg) {
        listener.onBannerFailed(msg);
    }
}
