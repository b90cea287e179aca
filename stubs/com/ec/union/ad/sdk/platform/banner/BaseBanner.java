package com.ec.union.ad.sdk.platform.banner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

/**
 * Stand-in for the aggregation SDK's banner base. A banner loads when it is shown, so load does
 * nothing; genLayoutParams sizes and places the banner's container from its show params.
 */
public abstract class BaseBanner implements IECAd {

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void entryAdScenario(String scenarioId) {
    }

    /**
     * widthSizePercent is the share of the screen width (all of it by default), aspectRatio the
     * width to height ratio (wrap content when absent) and YOffsetPercent the share of the height
     * left over that lies below the banner (0: on the bottom edge).
     */
    protected void genLayoutParams(ViewGroup containner, JSONObject showConfig) {
        DisplayMetrics dm = containner.getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * showConfig.optDouble("widthSizePercent", 100) / 100);
        double aspectRatio = showConfig.optDouble("aspectRatio", 0);
        int height = aspectRatio > 0 ? (int) (width / aspectRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (height > 0) {
            lp.bottomMargin = (int) ((dm.heightPixels - height) * showConfig.optDouble("YOffsetPercent", 0) / 100);
        }
        containner.setLayoutParams(lp);
    }
}
