package com.ec.union.ad.sdk.platform;

/**
 * Stand-in for the aggregation SDK's ad events, as the game and the plug-ins use them.
 */
public interface IECAdListener {
    void onAdShow();

    void onAdFailed(ECAdError err);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
