/*
 * Places a 4399 union banner ad into a container given by the caller and passes its events on to
 * an IECAdListener. show waits 500 ms on the main thread and asks Entry.adInit to make sure the
 * SDK is initialized; only then does banner() create and load the ad. The container and the last
 * requested visibility are kept in fields. That way setVisibility works whether it is called
 * before or after the banner arrives, and onDestroy can empty the container.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.banner.BaseBanner;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

import org.json.JSONObject;

public class Banner extends BaseBanner {

    /**
     * The container holding the current banner. It is replaced on each load, and setVisibility and
     * onDestroy act on it.
     */
    private ViewGroup mContainner;
    /**
     * The last requested visibility, defaulting to visible. It is kept so a hide request made
     * before the banner loads still applies to it.
     */
    private boolean mVisibility = true;

    @Override
    public void show(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showConfig, final IECAdListener adListener) {
        // Runs on the main thread after 500 ms. A failed init is reported through onAdFailed, and
        // no banner is loaded.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Entry.adInit(activity, new Entry.SisanjiujiuunionIAdInitListener() {
                    @Override
                    public void onSuccess() {
                        banner(activity,containner,posId,showConfig,adListener);
                    }
                    @Override
                    public void onFail(String errMsg) {
                        if (adListener != null) {
                            adListener.onAdFailed(new ECAdError(errMsg));
                        }
                    }
                });
            }
        },500);
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        mVisibility = isVisibility;
        Ut.logI("4399 banner setVisibility=" + isVisibility);
        // Before the first load the value is only stored.
        if (mContainner != null) {
            if (isVisibility) {
                mContainner.setVisibility(View.VISIBLE);
            } else {
                mContainner.setVisibility(View.GONE);
            }
        }
    }

    private void banner(final Activity activity, final ViewGroup containner, String posId, JSONObject showConfig, final IECAdListener adListener) {
        // Clears banners from the previous container before switching; the new container may be
        // the same one.
        if (mContainner != null) {
            mContainner.removeAllViews();
        }
        mContainner = containner;
        genLayoutParams(containner,showConfig);

        AdUnionBanner adUnionBanner = new AdUnionBanner(activity, posId, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View view) {
                // An Android view can have only one parent, so the banner view is detached from
                // any old parent before it is added.
                if (view.getParent() != null) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
                mContainner.addView(view);
                // Reapplies the stored visibility. onAdShow fires only when the banner is meant to
                // be visible.
                setVisibility(mVisibility);
                if (mVisibility) {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }
            }
            @Override
            public void onBannerFailed(String s) {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError(s));
                }
            }
            @Override
            public void onBannerClicked() {
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }
            @Override
            public void onBannerClosed() {
                // Closing removes the banner view but keeps the container reference for the next
                // load.
                if (mContainner != null) {
                    mContainner.removeAllViews();
                }
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }
        });
        adUnionBanner.loadAd();
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mContainner != null) {
            mContainner.removeAllViews();
        }
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
