/*
 * Loads and plays a rewarded video through AdUnionRewardVideo. The first load waits for
 * Entry.adInit, creates the video object, and reports onAdReady on its first loaded callback.
 * After that, isNoFirst makes load answer at once from the object's own readiness instead of
 * creating anything new. show plays the video when rewardVideoAd.isReady() is true, and
 * onVideoAdComplete is turned into onAdReward. load and show both replace mAdListener, so every
 * later SDK callback goes to whichever caller set it last.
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
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

import org.json.JSONObject;

/**
 * 激励视频
 */
public class RewardVideo implements IECAd {

    /**
     * 判断是否彻底第一次加载完成
     */
    private boolean isNoFirst;
    private boolean isComplete;
    /**
     * Written by the callbacks; isReady() and show ask rewardVideoAd directly instead of reading
     * this field.
     */
    private boolean isReady;
    /**
     * Replaced by every call to load and show.
     */
    private IECAdListener mAdListener;
    /**
     * Created after a successful init; once isNoFirst is set, load no longer replaces it.
     */
    private AdUnionRewardVideo rewardVideoAd;

    @Override
    public void load(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam, IECAdListener adListener) {
        this.mAdListener = adListener;
        // After the first load, load only reports the current state. Example: after a video
        // closes, load reports failure while rewardVideoAd.isReady() is false, and onAdReady once
        // it is true again.
        if (isNoFirst) {
            if (isReady()){
                if (mAdListener != null) {
                    mAdListener.onAdReady();
                }
            }else {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError("The reward video is not ready isNoFirst."));
                }
            }
            return;
        }
        Ut.logI("4399 union reward video load....");
        // isNoFirst stays false until the first loaded callback, so each load call made before
        // then runs init again and can replace rewardVideoAd.
        Entry.adInit(activity.getApplicationContext(), new Entry.SisanjiujiuunionIAdInitListener() {
            @Override
            public void onSuccess() {
                rewardVideoAd = new AdUnionRewardVideo(activity, posId, new OnAuRewardVideoAdListener() {
                    @Override
                    public void onVideoAdLoaded() {
                        // Only the first loaded callback notifies the listener. Later ones only
                        // set isReady, and callers find out about readiness through load or
                        // isReady().
                        if (!isNoFirst) {
                            isNoFirst = true;
                            isReady = true;
                            if (mAdListener != null) {
                                mAdListener.onAdReady();
                            }
                            Ut.logI("4399 union reward video load ready....");
                        } else {
                            isReady = true;
                            Ut.logI("4399 union reward video load ready isNoFirst....");
                        }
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
                        Ut.logI("4399 union reward video play failed. msg=" + s);
                        if (mAdListener != null) {
                            mAdListener.onAdFailed(new ECAdError(110, s));
                        }
                    }

                    @Override
                    public void onVideoAdClicked() {
                        if (mAdListener != null) {
                            mAdListener.onAdClick();
                        }
                    }

                    @Override
                    public void onVideoAdClosed() {
                        isReady = false;
                        if (mAdListener != null) {
                            mAdListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onVideoAdComplete() {
                        // Completion alone sends onAdReward; closing the video does not.
                        if (mAdListener != null) {
                            mAdListener.onAdReward();
                        }
                    }
                });
            }

            @Override
            public void onFail(String s) {
                // An init failure reports code 110 and leaves isNoFirst false, so the next load
                // tries init again.
                Ut.logI("4399 union reward video load failed. msg=" + s);
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(110, s));
                }
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        Ut.logI("4399 union reward video show....");
        this.mAdListener = adListener;
        // A missing object gets code 110, and an object that is not ready gets an error without a
        // code.
        if (rewardVideoAd != null){
            if (rewardVideoAd.isReady()){
                Ut.logI("4399 union reward video showing....");
                rewardVideoAd.show();
            }else {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError("The reward video is not ready."));
                }
            }
        }else {
            if (adListener != null) {
                adListener.onAdFailed(new ECAdError(110, "The reward video has not been loaded."));
            }
        }
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void entryAdScenario(String s) {

    }

    @Override
    public void setVisibility(boolean b) {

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
