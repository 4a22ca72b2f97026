/*
 * Turns taps on notification actions into recording commands. Three static factories build
 * immutable broadcast PendingIntents aimed back at this receiver, each with its own action and
 * request code (0, 1, 2). onReceive matches the action and calls SdkEntry: the start action opens
 * full-screen recording and the stop action calls SdkEntry.initRecSdk. The combined pause/continue
 * action toggles between pause and resume using RecSdkManager's flags.
 */
package com.sr.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.uisdk.api.SdkEntry;
import com.alvaza.base.lib.utils.LogUtil;

public class NoticationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics helper sees every broadcast before the action is matched.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Logs the action with both RecSdkManager flags, which decide the pause/continue branch.
        LogUtil.i("NoticationReceiver", "onReceive: " + action +" >"+ RecSdkManager.isRecording() +" >"+ RecSdkManager.isStarted());
        if(NOTIFICATION_ACTION_START.equals(action)){
            SdkEntry.startFullScreenRecording(context);
        }else if(NOTIFICATION_ACTION_STOP.equals(action)){
            SdkEntry.initRecSdk(context);
        }else if((NOTIFICATION_ACTION_CONTINUE_PAUSE.equals(action))
                && RecSdkManager.isRecording()){
            // The toggle runs only while a recording is in progress; there, started false means
            // paused, so it resumes, and started true means running, so it pauses.
            if(!RecSdkManager.isStarted()){
                SdkEntry.resumeRecording(context);
            }else {
                SdkEntry.pauseRecording(context);
            }
        }
    }

    private static final String NOTIFICATION_ACTION_START = "action_sr_start";
    private static final String NOTIFICATION_ACTION_STOP = "action_sr_stop";
    /**
     * One action serves both pause and continue; onReceive picks which from the current state.
     */
    private static final String NOTIFICATION_ACTION_CONTINUE_PAUSE = "action_sr_pause|continue";


    public static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction(NOTIFICATION_ACTION_START);
        // Both hook calls receive exactly the arguments given to PendingIntent.getBroadcast.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // FLAG_IMMUTABLE satisfies Android 12 and later, which reject PendingIntents that declare
        // no mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public static PendingIntent getStopPendingIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction(NOTIFICATION_ACTION_STOP);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        // Request code 1 differs from the start and pause intents, so each factory yields its own
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public static PendingIntent getPausePendingIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction(NOTIFICATION_ACTION_CONTINUE_PAUSE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
        // Request code 2 keeps the toggle intent apart from the start (0) and stop (1) intents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }
}
