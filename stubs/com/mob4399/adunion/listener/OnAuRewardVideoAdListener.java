package com.mob4399.adunion.listener;

/**
 * Stand-in for the 4399 ad union SDK's listener of the same name.
 */
public interface OnAuRewardVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String msg);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdComplete();
}
