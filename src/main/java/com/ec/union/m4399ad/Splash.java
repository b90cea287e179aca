/*
 * Shows a splash ad. show first waits for the platform init callback. splash then inflates an
 * optional background layout into the given container, fills its title and icon with the app's
 * label and icon, and loads the ad into that background, or into the container itself when there
 * is none. Ad events go to the caller's listener, and both dismissal and load failure report
 * onAdDismissed and clear the container. load does nothing and isReady returns true, so all the
 * work happens through show; the lifecycle hooks are empty.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import org.json.JSONObject;

/**
 * 开屏类
 */
public class Splash implements IECAd {
	@Override
	public void load(Activity activity, final ViewGroup containner, String posId, final JSONObject showParam,
			final IECAdListener adListener) {
	}

	@Override
	public void show(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam,
			final IECAdListener adListener) {

		// The splash request runs only from the success callback, so nothing is added to
		// containner until init succeeds; on failure the listener gets an error and the container
		// is left untouched.
		Entry.adInit(activity.getApplicationContext(), new Entry.SisanjiujiuunionIAdInitListener() {

			@Override
            public void onSuccess() {
				splash(activity, containner, posId, showParam, adListener);
			}

			@Override
			public void onFail(String errMsg) {
				if (adListener != null) {
					adListener.onAdFailed(new ECAdError(errMsg));
				}
			}
		});
	}

	private void splash(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam,
			final IECAdListener adListener) {

		// An empty or null posId ends the request as a dismissal rather than an error, so callers
		// move on exactly as they do when an ad closes.
		if (TextUtils.isEmpty(posId)) {
			Ut.logD("splash posId is null.");
			adListener.onAdDismissed();
			return;
		}

		RelativeLayout bgContainer = null;

		// A layout id of zero or less leaves bgContainer null, the title and icon steps below
		// are skipped, and the ad is loaded straight into containner.
		int layoutId = Ut.getLayoutId(activity, "ec_splash_bg");
		if (layoutId > 0) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			bgContainer = (RelativeLayout) inflater.inflate(layoutId, null);
		}
		Ut.logI("ec_splash_bg ===" + bgContainer);
		if (bgContainer != null) {
			// The background is attached before the ad loads, so the ad views end up inside it,
			// and the later removeAllViews on containner clears both at once.
			containner.addView(bgContainer);
		}

		// Any failure while reading the package label or icon is caught and printed, so the ad
		// still loads, only with whatever title and icon the layout already holds.
		try {
			PackageManager packageManager = activity.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
			Drawable icon = applicationInfo.loadIcon(packageManager);
			String name = applicationInfo.loadLabel(packageManager).toString();
			// Both views are filled only when the app has an icon and a non-empty label; if either
			// is missing, neither view is changed.
			if (icon != null && !TextUtils.isEmpty(name)) {
				if (bgContainer != null) {
					TextView splashTitle = bgContainer.findViewById(Ut.getId(activity, "ec_title"));
					splashTitle.setText(name);
				}

				if (bgContainer != null) {
					ImageView splashIcon = bgContainer.findViewById(Ut.getId(activity, "ec_icon"));
					splashIcon.setBackground(icon);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		AdUnionSplash mSplashAd = new AdUnionSplash();

		// With a background the ad renders inside bgContainer; without one, for example when the
		// layout id was zero, it renders straight into containner.
		mSplashAd.loadSplashAd(activity, bgContainer != null ? bgContainer : containner, posId, new OnAuSplashAdListener() {

			@Override
			public void onSplashExposure() {
				if (adListener != null) {
					adListener.onAdShow();
				}
			}

			@Override
			public void onSplashDismissed() {
				if (adListener != null) {
					adListener.onAdDismissed();
				}
				// The listener is notified first, then the container is emptied, which removes the
				// background and the ad together.
				containner.removeAllViews();
			}

			@Override
			public void onSplashLoadFailed(String msg) {
				Ut.logD("onSplashLoadFailed = " + msg);
				// A load failure is reported as a dismissal, not through onAdFailed, so the caller
				// continues as if the ad had closed normally.
				if (adListener != null) {
					adListener.onAdDismissed();
				}
				containner.removeAllViews();
			}

			@Override
			public void onSplashClicked() {
				if (adListener != null) {
					adListener.onAdClick();
				}
			}
		});
	}

	@Override
	public boolean isReady() {
		// Always true because load does no work; whether anything can be shown is only settled
		// when show runs.
		return true;
	}

	@Override
	public void entryAdScenario(String sceneId) {
	}

	@Override
	public void setVisibility(boolean isVisibility) {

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
