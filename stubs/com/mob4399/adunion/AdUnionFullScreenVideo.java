/*
 * Ignores activity and orientation; every show reports completion as true, playing no video.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

/**
 * Stand-in for the 4399 ad union full-screen video: it loads by itself; show plays it through.
 */
public class AdUnionFullScreenVideo extends StubAd {
    private final OnAuFullScreenVideoAdListener listener;

    public AdUnionFullScreenVideo(Activity activity, String posId, int orientation, OnAuFullScreenVideoAdListener listener) {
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
        listener.onVideoAdComplete(true);
        listener.onVideoAdClosed();
    }
}
