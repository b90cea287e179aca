package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * Stand-in for the 4399 ad union splash: its placeholder goes into the given container, its
 * exposure is reported, and it is dismissed three seconds later.
 */
public class AdUnionSplash {

    public void loadSplashAd(final Activity activity, final ViewGroup container, String posId, final OnAuSplashAdListener listener) {
        new StubAd(posId) {
            @Override
            void onLoaded() {
                // The bottom fifth stays free for the app's name and icon.
                ViewGroup.MarginLayoutParams adLayoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adLayoutParams.bottomMargin = activity.getResources().getDisplayMetrics().heightPixels / 5;
                container.addView(placeholder(activity, "AD", 0xFFFB8C00, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashClicked();
                    }
                }), adLayoutParams);
                listener.onSplashExposure();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashDismissed();
                    }
                }, 3000);
            }

            @Override
            void onFailed(String msg) {
                listener.onSplashLoadFailed(msg);
            }
        }.load();
    }
}
