/*
 * Stand-in for the analytics SDK's push/notification auto-tracking helper (an outside analytics service, not
 * rebuilt): each hook writes the event to the log and sends nothing anywhere.
 */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushAutoTrackHelper {
    private static final String TAG = "AnalyticsStandIn";

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d(TAG, "broadcast " + receiver + " " + intent);
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "getBroadcast " + intent);
    }

    public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "pending broadcast " + pendingIntent);
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "getActivity " + intent);
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "pending activity " + pendingIntent);
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
        Log.d(TAG, "notify " + id);
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
        Log.d(TAG, "start command " + service + " " + intent);
    }

    public static void onNewIntent(Object activity, Intent intent) {
        Log.d(TAG, "new intent " + activity + " " + intent);
    }
}
