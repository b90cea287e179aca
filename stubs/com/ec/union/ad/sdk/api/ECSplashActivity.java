package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;

import org.json.JSONObject;

/**
 * Stand-in for the aggregation SDK's launcher: it initialises the platforms, shows the splash ad
 * for the settings' splashPosId full screen and, once the splash is over, opens the settings'
 * mainActivity and finishes.
 */
public class ECSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECUnionSDK.onMainActivityCreate(this);
        final JSONObject config = ECUnionSDK.getConfig(this);
        new ECAd(this, new IECAdListener() {
            @Override
            public void onAdShow() {
                Ut.logI("splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError err) {
                Ut.logI("splash onAdFailed: " + err);
                openMainActivity(config);
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdClick() {
                Ut.logI("splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Ut.logI("splash onAdDismissed");
                openMainActivity(config);
            }

            @Override
            public void onAdReward() {
            }
        }, ECAdType.SPLASH).showAd(config.optString("splashPosId"));
    }

    private void openMainActivity(JSONObject config) {
        if (!isFinishing()) {
            startActivity(new Intent().setClassName(this, config.optString("mainActivity")));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ECUnionSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        ECUnionSDK.onDestroy(this);
        super.onDestroy();
    }
}
