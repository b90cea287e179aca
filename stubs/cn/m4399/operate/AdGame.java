package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the 4399 operate SDK's anti-addiction service: init logs its settings and reports
 * that it has finished.
 */
public class AdGame {

    public static void init(Activity activity, OperateConfig config, OpeInitedListener listener) {
        Log.i("AdGame", "anti-addiction init on " + activity.getClass().getSimpleName() + " gameKey=" + config.gameKey
                + " orientation=" + config.orientation + " compatNotch=" + config.compatNotch);
        listener.onInitFinished();
    }
}
