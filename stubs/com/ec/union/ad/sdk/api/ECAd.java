package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the aggregation SDK's ad object. The ad of its type comes from the first platform
 * in the settings that has com.ec.union.&lt;platform&gt;.&lt;Class&gt;; its views go into a container
 * laid over the activity's content.
 */
public class ECAd {
    private final Activity mActivity;
    private final IECAdListener mAdListener;
    private final ECAdType mType;
    private final ViewGroup mContainer;
    private IECAd mAd;

    public ECAd(Activity activity, IECAdListener adListener, ECAdType type) {
        mActivity = activity;
        mAdListener = adListener;
        mType = type;
        JSONArray platforms = ECUnionSDK.getConfig(activity).optJSONObject("platforms").names();
        for (int i = 0; platforms != null && i < platforms.length() && mAd == null; i++) {
            Class<?> cls = Ut.getCls(activity.getClassLoader(), "com.ec.union." + platforms.optString(i) + "." + type.clsNm);
            try {
                mAd = cls == null ? null : (IECAd) cls.newInstance();
            } catch (Exception e) {
                Ut.logE("create " + cls + " failed: " + e);
            }
        }
        Ut.logI("ECAd " + type + " -> " + (mAd == null ? "no platform" : mAd.getClass().getName()));
        mContainer = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mContainer,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private boolean isServed() {
        if (mAd == null && mAdListener != null) {
            mAdListener.onAdFailed(new ECAdError("No platform serves " + mType));
        }
        return mAd != null;
    }

    private JSONObject getShowParam(String posId) {
        JSONObject param = ECUnionSDK.getConfig(mActivity).optJSONObject("positions").optJSONObject(posId);
        return param == null ? new JSONObject() : param;
    }

    public void loadAd(String posId) {
        if (isServed()) {
            mAd.load(mActivity, mContainer, posId, getShowParam(posId), mAdListener);
        }
    }

    public void showAd(String posId) {
        if (isServed()) {
            mAd.show(mActivity, mContainer, posId, getShowParam(posId), mAdListener);
        }
    }

    public boolean isReady() {
        return mAd != null && mAd.isReady();
    }

    public void setVisibility(boolean visibility) {
        if (mAd != null) {
            mAd.setVisibility(visibility);
        }
    }

    public void onStart() {
        if (mAd != null) {
            mAd.onStart(mActivity);
        }
    }

    public void onRestart() {
        if (mAd != null) {
            mAd.onRestart(mActivity);
        }
    }

    public void onResume() {
        if (mAd != null) {
            mAd.onResume(mActivity);
        }
    }

    public void onPause() {
        if (mAd != null) {
            mAd.onPause(mActivity);
        }
    }

    public void onStop() {
        if (mAd != null) {
            mAd.onStop(mActivity);
        }
    }

    public void onDestroy() {
        if (mAd != null) {
            mAd.onDestroy(mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mAd != null) {
            mAd.onNewIntent(mActivity, intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mAd != null) {
            mAd.onSaveInstanceState(mActivity, outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mAd != null) {
            mAd.onConfigurationChanged(mActivity, newConfig);
        }
    }
}
