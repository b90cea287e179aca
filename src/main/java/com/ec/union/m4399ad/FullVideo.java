/*
 * Loads and plays a full-screen video ad through AdUnionFullScreenVideo. load records the listener
 * and picks an orientation code from the current screen orientation. Once Entry.adInit reports
 * success, it creates the video object, whose callbacks set isReady and forward events to the
 * listener. show plays the video only when that object exists and has reported loaded; otherwise
 * it reports a failure to the listener passed to show. So load must run, and its loaded callback
 * must arrive, before show can succeed.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

import org.json.JSONObject;

/**
 * 全屏视频
 */
public class FullVideo implements IECAd {


    /**
     * Set by the loaded callback and cleared when playback fails or the video closes; isReady()
     * also requires fullVideoAd to exist.
     */
    private boolean isReady;
    /**
     * Stored only by load, so playback callbacks go to the listener from the latest load, not to
     * the one passed to show.
     */
    private IECAdListener mAdListener;
    private AdUnionFullScreenVideo fullVideoAd;

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        this.mAdListener = adListener;
        Ut.logI("4399 union full video load....");
        // 1: 竖屏, 2: 横屏
        int ori = 1;
        if (Ut.isScreenOriatationLandscape(activity)) {
            ori = 2;
        }
        // Copied into a final local because ori is reassigned, and the anonymous listener below
        // may capture only effectively final locals.
        final int finalOri = ori;
        // The video object is created only after initialisation succeeds. An init failure reports
        // code 110 and leaves fullVideoAd as it was.
        Entry.adInit(activity.getApplicationContext(), new Entry.SisanjiujiuunionIAdInitListener() {
            @Override
            public void onSuccess() {
                // Each successful init replaces fullVideoAd with a new instance for posId.
                fullVideoAd = new AdUnionFullScreenVideo(activity, posId, finalOri, new OnAuFullScreenVideoAdListener() {
                    @Override
                    public void onVideoAdLoaded() {
                        isReady = true;
                        if (mAdListener != null) {
                            mAdListener.onAdReady();
                        }
                        Ut.logI("4399 union fullVideo load ready....");
                    }

                    @Override
                    public void onVideoAdShow() {
                        if (mAdListener != null) {
                            mAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoAdFailed(String s) {
                        isReady = false;
                        Ut.logI("4399 union full video play failed. msg=" + s);
                        if (mAdListener != null) {
                            // Load failures and playback failures both use code 110. Clearing
                            // isReady makes show report not-ready until another loaded callback
                            // arrives.
                            mAdListener.onAdFailed(new ECAdError(110, s));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (mAdListener != null) {
                            mAdListener.onAdClick();
                        }
                    }

                    @Override
                    public void onVideoAdClosed() {
                        // Closing clears isReady, so a further show fails with the not-ready error
                        // until onVideoAdLoaded fires again.
                        isReady = false;
                        if (mAdListener != null) {
                            mAdListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onVideoAdComplete(boolean b) {

                    }
                });
            }

            @Override
            public void onFail(String s) {
                Ut.logI("4399 union full video load failed. msg=" + s);
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(110, s));
                }
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        Ut.logI("4399 union full video show....");
        // There are two failure cases: code 110 when no video object exists yet, and an error
        // without a code when the object exists but has not reported loaded.
        if (fullVideoAd != null){
            if (isReady){
                Ut.logI("4399 union full video showing....");
                fullVideoAd.show();
            }else {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError("The full video is not ready."));
                }
            }
        }else {
            if (adListener != null) {
                adListener.onAdFailed(new ECAdError(110, "The full video has not been loaded."));
            }
        }
    }

    @Override
    public boolean isReady() {
        return fullVideoAd != null && isReady;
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
        //不实现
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
