package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Stand-in for the aggregation SDK's ad contract, which each platform's ad class implements.
 */
public interface IECAd {
    void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener);

    void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener);

    boolean isReady();

    void entryAdScenario(String scenarioId);

    void setVisibility(boolean visibility);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
