package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * Stand-in for the 4399 ad union interstitial: it loads by itself; show plays it through to its
 * close.
 */
public class AdUnionInterstitial extends StubAd {
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        super(posId);
        this.listener = listener;
        load();
    }

    @Override
    void onLoaded() {
        listener.onInterstitialLoaded();
    }

    @Override
    void onFailed(String msg) {
        listener.onInterstitialLoadFailed(msg);
    }

    @Override
    void onPlayed() {
        listener.onInterstitialClosed();
    }

    public void onDestroy() {
        destroy();
    }
}
