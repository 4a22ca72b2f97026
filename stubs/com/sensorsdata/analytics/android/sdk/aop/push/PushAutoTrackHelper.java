/*
 * Stand-in for the analytics SDK's push/notification auto-tracking hooks (an outside analytics
 * service, not rebuilt): each hook writes the event to the log and sends nothing anywhere.
 */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushAutoTrackHelper {
    private static final String TAG = "AnalyticsStandIn";

    public static void onNotify(Object notificationManager, int id, Object notification) {
        Log.d(TAG, "notify " + id);
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
        Log.d(TAG, "broadcast " + intent);
    }

    public static void onNewIntent(Object activity, Intent intent) {
        Log.d(TAG, "new intent " + intent);
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
        Log.d(TAG, "service start " + intent);
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Object intent, int flags) {
        Log.d(TAG, "activity intent " + requestCode);
    }

    public static void hookPendingIntentGetActivity(Object pendingIntent, Context context, int requestCode, Object intent, int flags) {
        Log.d(TAG, "activity pending intent " + requestCode);
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Object intent, int flags) {
        Log.d(TAG, "broadcast intent " + requestCode);
    }

    public static void hookPendingIntentGetBroadcast(Object pendingIntent, Context context, int requestCode, Object intent, int flags) {
        Log.d(TAG, "broadcast pending intent " + requestCode);
    }
}
