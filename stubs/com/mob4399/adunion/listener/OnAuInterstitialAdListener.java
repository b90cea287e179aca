package com.mob4399.adunion.listener;

/**
 * Stand-in for the 4399 ad union SDK's listener of the same name.
 */
public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String msg);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
