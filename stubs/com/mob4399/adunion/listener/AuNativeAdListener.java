package com.mob4399.adunion.listener;

import android.view.View;

/**
 * Stand-in for the 4399 ad union SDK's listener of the same name.
 */
public interface AuNativeAdListener {
    void onNativeAdLoaded(View adView);

    void onNativeAdError(String msg);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
