/*
 * Ignores adSize, and reports exposure at load, before the view is even attached.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

/**
 * Stand-in for the 4399 ad union native ad: it loads by itself into a placeholder view, then
 * reports its exposure.
 */
public class AdUnionNative extends StubAd {
    private final Activity activity;
    private final AuNativeAdListener listener;

    public AdUnionNative(Activity activity, String posId, NativeAdSize adSize, AuNativeAdListener listener) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
        load();
    }

    @Override
    void onLoaded() {
        listener.onNativeAdLoaded(placeholder(activity, "AD", 0xFF43A047, new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdClicked();
            }
        }));
        listener.onNativeAdExposure();
    }

    @Override
    void onFailed(String msg) {
        listener.onNativeAdError(msg);
    }

    public void onAdDestroy() {
        destroy();
    }
}
