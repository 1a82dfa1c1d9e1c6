// Stand-in for the outside union SDK (sign-in, billing, events, quit): a local guest, nothing is
// ever paid, and what the game reports is written to the log under this class's tag.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Map;

public class ECUnionSDK {
    private static final String TAG = ECUnionSDK.class.getSimpleName();

    public static void onMainActivityCreate(Activity activity) {
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        listener.onSuccess(new UserInfo("guest", "Guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        listener.onFailure("unpaid: no payment for " + payInfo.getPayCode() + ", order " + payInfo.getCpOrderId());
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        listener.onFailure("no missing order");
    }

    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus");
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords");
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> infoMap) {
        Log.i(TAG, "reportUserGameInfoData " + infoMap);
    }

    public static void onEvent(Activity activity, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + map + " " + value);
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
