package com.mob4399.adunion.listener;

/**
 * Stand-in for the 4399 ad union SDK's listener of the same name.
 */
public interface OnAuSplashAdListener {
    void onSplashExposure();

    void onSplashDismissed();

    void onSplashLoadFailed(String msg);

    void onSplashClicked();
}
