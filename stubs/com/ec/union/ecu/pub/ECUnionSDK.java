package com.ec.union.ecu.pub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECCustomListener;
import com.ec.union.ecdialog.lib.ButtonClickListener;
import com.ec.union.ecdialog.lib.EcAlertDialog;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the aggregation SDK, an ad, billing and sign-in service. Its host part is real: it
 * reads assets/ec_config.json, creates each platform's Entry by name and hands every lifecycle call
 * on to it. Its service part is plain: login signs in a local guest, pay answers unpaid, there are
 * no missing orders nor subscriptions, and events, reports and the special area are only logged.
 */
public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";

    private static JSONObject sConfig;
    private static final List<BaseEntry> sEntries = new ArrayList<BaseEntry>();

    /**
     * The settings file, read once per process.
     */
    public static synchronized JSONObject getConfig(Context context) {
        if (sConfig == null) {
            try {
                InputStream in = context.getAssets().open("ec_config.json");
                sConfig = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                in.close();
            } catch (Exception e) {
                throw new IllegalStateException("assets/ec_config.json can't be read", e);
            }
        }
        return sConfig;
    }

    /**
     * The platforms are created once per process; each activity that calls this gets each Entry's
     * onActivityCreate.
     */
    public static void onMainActivityCreate(Activity activity) {
        JSONObject platforms = getConfig(activity).optJSONObject("platforms");
        if (sEntries.isEmpty()) {
            for (Iterator<String> it = platforms.keys(); it.hasNext(); ) {
                final String name = it.next();
                Class<?> cls = Ut.getCls(activity.getClassLoader(), "com.ec.union." + name + ".Entry");
                try {
                    BaseEntry entry = (BaseEntry) cls.newInstance();
                    entry.setInitInfo(activity.getApplicationContext(), platforms.optJSONObject(name), new BaseEntry.IInitListener() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "platform " + name + " init success");
                        }

                        @Override
                        public void onFail(ECAdError err) {
                            Log.e(TAG, "platform " + name + " init failed: " + err);
                        }
                    });
                    entry.onApplicationCreate();
                    sEntries.add(entry);
                } catch (Exception e) {
                    Log.e(TAG, "platform " + name + " can't be created: " + e);
                }
            }
        }
        for (BaseEntry entry : sEntries) {
            entry.onActivityCreate(activity);
        }
    }

    public static void onStart(Activity activity) {
        for (BaseEntry entry : sEntries) {
            entry.onStart(activity);
        }
    }

    public static void onRestart(Activity activity) {
        for (BaseEntry entry : sEntries) {
            entry.onRestart(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (BaseEntry entry : sEntries) {
            entry.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (BaseEntry entry : sEntries) {
            entry.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (BaseEntry entry : sEntries) {
            entry.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (BaseEntry entry : sEntries) {
            entry.onDestroy(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (BaseEntry entry : sEntries) {
            entry.onNewIntent(activity, intent);
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (BaseEntry entry : sEntries) {
            entry.onConfigurationChanged(activity, newConfig);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseEntry entry : sEntries) {
            entry.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (BaseEntry entry : sEntries) {
            entry.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Signs in a local guest, whose id is made once and kept on the device.
     */
    public static void login(Activity activity, IECELoginResultListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("ec_union", Context.MODE_PRIVATE);
        String userId = sp.getString("guestId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            sp.edit().putString("guestId", userId).apply();
        }
        Log.i(TAG, "login as guest " + userId);
        listener.onSuccess(new UserInfo(userId, "Guest"));
    }

    /**
     * No billing service stands behind this build: every payment answers unpaid.
     */
    public static void pay(Activity activity, PayInfo info, IECEPayResultListener listener) {
        Log.i(TAG, "pay cpOrderId=" + info.getCpOrderId() + " payCode=" + info.getPayCode());
        listener.onFailure("unpaid: no billing service");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders: none");
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus: none");
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords: none");
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    /**
     * Answers the settings' customData; a null callback only logs the request.
     */
    public static void requestCustomData(Activity activity, IECCustomListener callBack) {
        JSONObject customData = getConfig(activity).optJSONObject("customData");
        Log.i(TAG, "requestCustomData: " + customData);
        if (callBack == null) {
            return;
        }
        if (customData == null) {
            callBack.onFailure("no custom data");
        } else {
            callBack.onSuccess(customData.toString());
        }
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        Log.i(TAG, "reportUserGameInfoData: " + data);
    }

    public static void onEvent(Activity activity, String eventId) {
        Log.i(TAG, "onEvent: " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, Object> data) {
        Log.i(TAG, "onEventObject: " + eventId + " " + data);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> data, int value) {
        Log.i(TAG, "onEventValue: " + eventId + " " + data + " value=" + value);
    }

    /**
     * Asks whether to leave the game: confirm quits, cancel closes the dialog and keeps playing.
     */
    public static void quit(Activity activity, final IECQuitResultListener listener) {
        new EcAlertDialog(activity, EcAlertDialog.TYPE_WARNING)
                .setTitle("Quit")
                .setHtmlContent("Do you want to leave the game?")
                .setCancelText("Cancel")
                .setConfirmText("Quit")
                .setCancelListener(new ButtonClickListener() {
                    @Override
                    public void onClick(EcAlertDialog dialog) {
                        dialog.cancel();
                        listener.onCancel();
                    }
                })
                .setConfirmListener(new ButtonClickListener() {
                    @Override
                    public void onClick(EcAlertDialog dialog) {
                        listener.onQuit();
                    }
                })
                .show();
    }
}
