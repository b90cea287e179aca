package com.mob4399.adunion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mob4399.adunion.listener.OnAuInitListener;

/**
 * Stand-in for the 4399 ad union SDK's entry: init answers on the main thread, failing for an
 * appId with no visible characters.
 */
public class AdUnionSDK {

    public static void init(Context context, final String appId, boolean isDebug, final OnAuInitListener listener) {
        Log.i("AdUnionSDK", "init appId=" + appId + " isDebug=" + isDebug);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || TextUtils.isEmpty(appId.trim())) {
                    listener.onFailed("appId is empty");
                } else {
                    listener.onSucceed();
                }
            }
        });
    }
}
