package com.ec.union.ad.sdk.api;

/**
 * Stand-in for the aggregation SDK's ad types; each names the class that a platform plug-in
 * holds for it.
 */
public enum ECAdType {
    BANNER("Banner"),
    INTERSTITIAL("Interstitial"),
    REWARDVIDEO("RewardVideo"),
    FULLVIDEO("FullVideo"),
    FEED("Feed"),
    SPLASH("Splash"),
    INFEED("Infeed");

    final String clsNm;

    ECAdType(String clsNm) {
        this.clsNm = clsNm;
    }
}
