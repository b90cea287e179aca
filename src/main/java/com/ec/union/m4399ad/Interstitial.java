/*
 * Shows interstitial ads through AdUnionInterstitial, and everything is driven by show. Each show
 * waits for Entry.adInit to succeed and then calls insert. The first call creates the
 * interstitial, and its first load callback displays it at once. Later calls display it only if it
 * has loaded again since the last close or failure. isReady and isFirstShow are shared between
 * insert and the SDK callbacks, and the callbacks keep the listener from the call that created the
 * interstitial.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

import org.json.JSONObject;

/**
 * 插屏
 */
public class Interstitial implements IECAd {

    /**
     * Set on each load callback and cleared on load failure or close, so each display needs a
     * fresh load.
     */
    private boolean isReady;
    /**
     * Created once, by the first show whose init succeeds, and reused by every later call.
     */
    private AdUnionInterstitial adUnionInterstitial;

    /**
     * 首次加载完成后自动展示一次
     */
    private boolean isFirstShow;

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        //不实现
    }

    @Override
    public void show(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam, final IECAdListener adListener) {
        // An init failure reports its message and skips insert, leaving any existing interstitial
        // untouched.
        Entry.adInit(activity, new Entry.SisanjiujiuunionIAdInitListener() {
            @Override
            public void onSuccess() {
                insert(activity,containner,posId,showParam,adListener);
            }

            @Override
            public void onFail(String s) {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError(s));
                }
            }
        });
    }

    /**
     * Either displays the existing interstitial or creates it; creating it displays nothing until
     * the load callback arrives.
     */
    private void insert(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        if (adUnionInterstitial != null){
            // isFirstShow is true once any load has happened, so this branch needs both a past
            // load and a current one. Example: the first show creates the ad and it displays on
            // load; after a close, isReady is false and the next show reports the not-ready error.
            if (isFirstShow && isReady){
                adUnionInterstitial.show();
                // onAdShow is sent right after show() is called, not from an SDK callback.
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }else {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError("插屏广告还没准备好"));
                }
            }
        }else {
            // These callbacks keep the listener of the call that created the interstitial;
            // listeners passed to later show calls receive only onAdShow or the not-ready failure
            // from insert.
            adUnionInterstitial = new AdUnionInterstitial(activity, posId, new OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    isReady = true;
                    if (adListener != null) {
                        adListener.onAdReady();
                    }
                    // Only the first load displays on its own; later loads only mark the ad ready
                    // for the next show.
                    if (!isFirstShow){
                        isFirstShow = true;
                        if (adUnionInterstitial != null){
                            adUnionInterstitial.show();
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }
                    }
                }

                @Override
                public void onInterstitialLoadFailed(String s) {
                    isReady = false;
                    if (adListener != null) {
                        adListener.onAdFailed(new ECAdError(s));
                    }
                }

                @Override
                public void onInterstitialClicked() {
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                }

                @Override
                public void onInterstitialClosed() {
                    isReady = false;
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void entryAdScenario(String scenarioId) {
        //不实现
    }

    @Override
    public void setVisibility(boolean visibility) {
        //不实现
    }

    @Override
    public void onPause(Activity activity) {
        //不实现
    }

    @Override
    public void onResume(Activity activity) {
        //不实现
    }

    @Override
    public void onStop(Activity activity) {
        //不实现
    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases the interstitial but keeps the reference, so a later show goes down the
        // existing-object branch.
        if (adUnionInterstitial != null){
            adUnionInterstitial.onDestroy();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        //不实现
    }

    @Override
    public void onStart(Activity activity) {
        //不实现
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        //不实现
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        //不实现
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        //不实现
    }
}
