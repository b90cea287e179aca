/*
 * Platform entry for the 4399 ad union SDK. onActivityCreate checks the init parameters, stores
 * appId and the debug flag in static fields, and reports to the init listener, but it does not
 * start the SDK. Ad classes call the static adInit first. It starts the SDK init only once, queues
 * callers that arrive while it runs, and later answers completed calls at once. The Config flags
 * record the init state between calls, and SDK results are delivered to the listeners on the main
 * thread.
 */
package com.ec.union.m4399ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;

import java.util.ArrayList;

public class Entry extends BaseEntry {
    /**
     * Static so the static adInit can read them. adInit fails while appId is still empty.
     */
    private static String appId = null;
    private static boolean isDebug = false;

    public Entry() {
        this.sdkNm = Config.PLATFORM_NAME;
        this.sdkVer = Config.PLATFORM_VER;
        this.sdkPermission = Config.PLATFORM_PERMISSION;
    }

    public void onApplicationCreate() {

    }

    public void onApplicationConfigurationChanged(Context context, Configuration configuration) {

    }

    public void onApplicationTerminate(Context context) {

    }

    public void onApplicationLowMemory(Context context) {

    }

    /**
     * Callers that arrive while init is running. They are called after the first caller's
     * listener, with the same result.
     */
    private static ArrayList<SisanjiujiuunionIAdInitListener> arrayList = new ArrayList<SisanjiujiuunionIAdInitListener>();

    /**
     * There are three early exits: an empty appId fails at once, a finished init succeeds at once,
     * and a running init queues the listener. Otherwise this call starts the SDK init. For
     * example, when two banners call before init ends, the first call starts it, the second is
     * queued, and both receive onSuccess once it completes.
     */
    public static void adInit(Context context, final SisanjiujiuunionIAdInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                String errMsg = "The appid of 4399 union ad is null...";
                listener.onFail(errMsg);
            }
            return;
        }
        if (Config.AD_IS_INIT_COMPLETE) { //若已成功初始化
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        if (Config.AD_IS_INITING) { //若正在初始化
            arrayList.add(listener);
            return;
        } else {
            // Set before the SDK call so calls arriving while it runs are queued instead of
            // starting a second init.
            Config.AD_IS_INITING = true;
        }

        AdUnionSDK.init(context, appId, isDebug, new OnAuInitListener() {
            // 初始化成功回调
            public void onSucceed() {
                // The flags change on the SDK's callback thread, while the listeners run later on
                // the main thread.
                Config.AD_IS_INITING = false;
                Config.AD_IS_INIT_COMPLETE = true;
                Ut.logI("4399 union ad init succeed");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        // Cleared after notifying, so each queued listener is called only once.
                        if (arrayList.size() > 0) {
                            for (SisanjiujiuunionIAdInitListener l : arrayList) {
                                l.onSuccess();
                            }
                            arrayList.clear();
                        }
                    }
                });
            }

            // 初始化失败回调
            public void onFailed(String s) {
                final String errMsg = "4399 union ad init errorMsg: " + s;
                Ut.logE(errMsg);
                // Only INITING is reset on failure, so the next adInit call tries the init again.
                Config.AD_IS_INITING = false;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFail(errMsg);
                        }
                        // Queued callers get the same error message as the first caller.
                        for (SisanjiujiuunionIAdInitListener l : arrayList) {
                            l.onFail(errMsg);
                        }
                        arrayList.clear();
                    }
                });
            }
        });
    }

    /**
     * Checks the init parameters in order: present, SDK main class loadable through the context's
     * class loader, then a non-empty appId. It reports the first failure only. On success it
     * stores appId and the debug flag; the SDK itself is first initialized by adInit.
     */
    public void onActivityCreate(Activity activity) {
        if (mInitParams == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, Config.AD_PARAM_EMPTY));
            }
            return;
        }

        Class<?> CLS_AdUnionSDK= Ut.getCls(this.mContext.getClassLoader(), Config.CLS_NM);
        if(CLS_AdUnionSDK == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }

        appId = mInitParams.optString(Config.APP_ID);
        if(TextUtils.isEmpty(appId)) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, Config.AD_EMPTY_APPID));
            }
            return;
        }

        // A missing isDebug key counts as false.
        isDebug = mInitParams.optBoolean(Config.IS_DEBUG, false);
        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Result callback for adInit. After an SDK result it runs on the main thread; the early exits
     * call it directly on the caller's thread.
     */
    public interface SisanjiujiuunionIAdInitListener {
        void onSuccess();

        public void onFail(String errMsg);
    }
}
