/*
 * At activity creation, checks that the platform's main class can be found and that the init
 * parameters carry a non-empty gameKey, then reports success or a coded error to the init
 * listener. The key is kept in a static field. The first onResume of any activity other than
 * ECSplashActivity uses it to initialize the anti-addiction SDK with the current screen
 * orientation. A static flag limits that initialization to once while the class stays loaded, so
 * onActivityCreate must run before onResume for it to happen. The other lifecycle hooks do
 * nothing.
 */
package com.ec.union.m4399antiaddiction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import cn.m4399.operate.AdGame;
import cn.m4399.operate.OpeInitedListener;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;

/**
 * 入口类
 */

public class Entry extends BaseEntry {

    /**
     * Set before AdGame.init is called and never reset here, so a slow or failed init is not
     * retried on later resumes.
     */
    private static boolean isGameInited = false;
    /**
     * Static so that onResume can read the key stored by onActivityCreate; while it stays null or
     * empty, onResume skips initialization.
     */
    private static String gameKey = null;

    public Entry() {
        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {

    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // When this lookup returns null, init fails with code 112 and the game key is never read.
        Class OperateCls = Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);
        if (OperateCls == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }

        // optString returns an empty string for a missing key, so an absent key and an empty key
        // both fail below with code 111.
        gameKey = mInitParams.optString(Config.GAME_KEY);

        if (TextUtils.isEmpty(gameKey)) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, Config.AD_EMPTY_GAME_KEY));
            }
            return;
        }

        if (mInitListener != null) {
            mInitListener.onSuccess();
        }

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume(Activity activity) {

        // The splash activity is skipped, so initialization happens on the first ordinary activity
        // that resumes afterwards.
        if(activity instanceof ECSplashActivity){
            return;
        }

        if (!TextUtils.isEmpty(gameKey) && !isGameInited) {
            isGameInited = true;
            Ut.logD("4399防沉迷SDK初始化 " + activity);
            Ut.logD("4399防沉迷SDK gameKey=" + gameKey);

            // 横屏为0，竖屏为1
            int orientation = 1;
            // Orientation is sampled only once, here; a landscape activity gives 0, and later
            // rotations never update the SDK config.
            if (Ut.isScreenOriatationLandscape(activity)) {
                orientation = 0;
            }

            OperateConfig cfg = new OperateConfig.Builder(activity)
                    .setGameKey(gameKey)
                    .setOrientation(orientation)//设置横竖屏模式
                    .compatNotch(true)
                    .build();
            // The finish callback is empty, so nothing waits for init to complete and the version
            // is logged straight after the call.
            AdGame.init(activity, cfg, new OpeInitedListener() {
                @Override
                public void onInitFinished() {
                }
            });

            String platformSdkVer = "4399防沉迷SDK版本：";
            platformSdkVer += OperateCenter.getVersion();
            Ut.logD(platformSdkVer);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {


    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }
}
