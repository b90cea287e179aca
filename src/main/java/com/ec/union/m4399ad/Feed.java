/*
 * Shows a native feed ad inside a container supplied by the caller, sized from percentages in the
 * show parameters. show clears the container, destroys any earlier AdUnionNative, and works out a
 * pixel width, height and bottom offset. It then nests a full-size RelativeLayout in the
 * container, with a host layout that is centred horizontally and anchored to the bottom. The
 * AdUnionNative listener fills the host with the ad view and a close button, and forwards ready,
 * show, click, failure and dismiss events to the IECAdListener. isReady, mVisibility and
 * mContainer are shared by show, the callbacks, setVisibility and the close button; load does
 * nothing, so show is the entry point.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import org.json.JSONObject;

/**
 * 信息流
 */
public class Feed implements IECAd {

    /**
     * Used to build every view and to post close-button clicks to the UI thread; replaced on each
     * show.
     */
    private Activity mActivity;
    /**
     * Every child of this container is removed on show, on click, on close and by the close
     * button, so it should hold only this ad's views.
     */
    private ViewGroup mContainer;
    private String mPosId;
    private IECAdListener mAdListener;

    //信息流 宽高比
    private float mWHRate = 1.778f;
    //信息流 宽占比
    private float mWidthPercent = 100f;
    //信息流 垂直偏移百分比
    private float mYOffsetPercent = 0f;
    /**
     * Pixel values worked out in show: height is width divided by mWHRate, and bottomMargin lifts
     * the host above the bottom of the container.
     */
    private int bottomMargin;
    private int height;
    private int width;

    /**
     * Replaced on each show after onAdDestroy is called on the previous instance; onDestroy
     * releases the current one.
     */
    private AdUnionNative adUnionNative;

    /**
     * 是否曝光
     */
    private boolean isExposure;
    /**
     * True only after a non-null ad view has loaded; cleared by a new show, a load error or the ad
     * closing.
     */
    private boolean isReady;
    /**
     * Kept across show calls and reapplied whenever an ad view loads, so a visibility set before
     * loading finishes still takes effect.
     */
    private boolean mVisibility = true;

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        // 不实现
    }

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        // The old views and the old native ad are cleared before any new layout is added, so the
        // earlier ad cannot stay in the container next to the new one.
        if (mContainer != null){
            mContainer.removeAllViews();
        }
        if (adUnionNative != null){
            adUnionNative.onAdDestroy();
        }
        // Cleared before the new ad arrives so that isReady() cannot report the previous ad.
        isReady = false;
        mActivity = activity;
        mPosId = posId;
        mContainer = containner;
        mAdListener = adListener;
        // Each size parameter is optional: an absent key or a number that fails to parse keeps the
        // field's current value, which is the default or whatever an earlier show set.
        String yOffsetPercentStr = showParam.optString(Config.Y_OFFSET_PERCENT);
        if (!Ut.isStringEmpty(yOffsetPercentStr)) {
            try {
                mYOffsetPercent = Float.parseFloat(yOffsetPercentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String widthPercentStr = showParam.optString(Config.WIDTH_SIZE_PERCENT);
        if (!Ut.isStringEmpty(widthPercentStr)) {
            try {
                mWidthPercent = Float.parseFloat(widthPercentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String aspectRatioStr = showParam.optString(Config.ASPECT_RATIO);
        if (!Ut.isStringEmpty(aspectRatioStr)) {
            try {
                mWHRate = Float.parseFloat(aspectRatioStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Example: on a 1080x1920 display with width 100, ratio 1.778 and y offset 10, width is
        // 1080, height is (int)(1080/1.778)=607 and bottomMargin is (int)((1920-607)*0.1)=131
        // pixels.
        float wPercent = mWidthPercent / 100.f;
        float yOffsetPercent = mYOffsetPercent / 100.f;
        Ut.logI("wPercent:" + wPercent);
        width = (int) (dm.widthPixels * wPercent);
        height = (int) (width / mWHRate);
        Ut.logI("screen width:" + dm.widthPixels + " view width:" + width + "height:" + height);
        Ut.logI(" screen height:" + dm.heightPixels + "yOffsetPercent:" + yOffsetPercent);
        // The offset is a share of the height left over after the ad, so 0 keeps the ad flush with
        // the bottom and 100 lifts it by the full leftover height.
        bottomMargin = (int) ((dm.heightPixels - height) * (yOffsetPercent));
        Ut.logI(" bottomMargin:" + bottomMargin);
        // The outer layout fills the container, so the host can be centred horizontally and pinned
        // to its bottom with the computed margin.
        RelativeLayout backgroundLayout = new RelativeLayout(mActivity);
        mContainer.addView(backgroundLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final RelativeLayout hostLayout = new RelativeLayout(mActivity);
        final RelativeLayout.LayoutParams rlpView = new RelativeLayout.LayoutParams(width, height);
        rlpView.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlpView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlpView.bottomMargin = bottomMargin;
        backgroundLayout.addView(hostLayout, rlpView);

        // The ad size comes from the same pixel width and height as the host layout, passed
        // through Ut.px2dip.
        NativeAdSize adSize = new NativeAdSize(Ut.px2dip(mActivity, width), Ut.px2dip(mActivity, height));
        // The listener captures hostLayout from this call, but it reads mAdListener and mContainer
        // from fields, so those refer to whatever the latest show stored.
        adUnionNative = new AdUnionNative(mActivity, mPosId, adSize, new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View adView) {
                // A null view is reported as a failure, and isReady stays false.
                if (adView != null){
                    // The close button is added after the ad view, so it is drawn on top in the
                    // RelativeLayout. setVisibility reapplies the stored flag because the host may
                    // have hidden the ad before it loaded.
                    isReady = true;
                    isExposure = false;
                    hostLayout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    addCloseBtn(hostLayout);
                    if (mAdListener != null) {
                        mAdListener.onAdReady();
                    }
                    setVisibility(mVisibility);
                }else {
                    if (mAdListener != null) {
                        mAdListener.onAdFailed(new ECAdError("view is null..."));
                    }
                }
            }

            @Override
            public void onNativeAdError(String s) {
                isReady = false;
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(s));
                }
            }

            @Override
            public void onNativeAdExposure() {
                // Exposure, click and close all mark the ad as exposed; each newly loaded view
                // resets the flag.
                isExposure = true;
                if (mAdListener != null) {
                    mAdListener.onAdShow();
                }
            }

            @Override
            public void onNativeAdClicked() {
                isExposure = true;
                if (mAdListener != null) {
                    mAdListener.onAdClick();
                }
                // A click removes the ad from the container right after it is reported; isReady is
                // left as it is.
                if (mContainer != null){
                    mContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeAdClosed() {
                // Closing clears isReady and the container before the dismiss event is reported.
                isReady = false;
                isExposure = true;
                if (mContainer != null){
                    mContainer.removeAllViews();
                }
                if (mAdListener != null) {
                    mAdListener.onAdDismissed();
                }
            }
        });
    }

    /**
     * Adds a square close button with a white × at the host's top-right corner (the end side in
     * right-to-left layouts); its side is Ut.dip2px(mActivity, 28).
     */
    private void addCloseBtn(ViewGroup hostLayout) {
        final TextView closeBtn = new TextView(mActivity);
        closeBtn.setBackgroundColor(0xFF444444);
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setGravity(Gravity.CENTER);
        closeBtn.setTextSize(20);
        closeBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        closeBtn.setText("×");
        // This drawable replaces the flat background set above, keeping the same colour and adding
        // corners of radius 30.
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(30);
        shape.setColor(0xFF444444);
        closeBtn.setBackground(shape);
        int w = Ut.dip2px(mActivity, 28);
        final RelativeLayout.LayoutParams closelp = new RelativeLayout.LayoutParams(w, w);
        closelp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closelp.addRule(RelativeLayout.ALIGN_PARENT_END);
        hostLayout.addView(closeBtn, closelp);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the UI thread, clears the whole container and sets mVisibility to false.
                // The flag stays false until setVisibility(true), so an ad loaded by a later show
                // hides the container again when it reapplies the flag. isReady is not changed
                // here.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mContainer != null){
                            mContainer.removeAllViews();
                        }
                        mVisibility = false;
                        if (mAdListener != null) {
                            mAdListener.onAdDismissed();
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void entryAdScenario(String scenarioId) {
        //不实现
    }

    /**
     * Stores the flag even when there is no container yet, so the first loaded ad applies it. GONE
     * takes the container out of layout rather than only hiding it.
     */
    @Override
    public void setVisibility(boolean visibility) {
        this.mVisibility = visibility;
        Ut.logI("4399 feed setVisibility=" + visibility);
        if (mContainer == null){
            return;
        }
        if (mVisibility){
            mContainer.setVisibility(View.VISIBLE);
        }else {
            mContainer.setVisibility(View.GONE);
        }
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

    /**
     * Releases the current native ad; views already in the container are left in place.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (adUnionNative != null){
            adUnionNative.onAdDestroy();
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
