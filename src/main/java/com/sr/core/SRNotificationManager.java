/*
 * Builds and posts the recording notification under one fixed id, both as the service's foreground
 * notification and as later refreshes. Every call rebuilds it from scratch. It uses a custom
 * RemoteViews layout with start, stop and pause buttons wired to NoticationReceiver pending
 * intents. Which parts are visible follows RecSdkManager's recording state, and tapping the
 * notification opens ScreenRecordActivity. A single lazily created instance is shared and holds no
 * other state.
 */
package com.sr.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.uisdk.R;
import com.sr.uisdk.ScreenRecordActivity;

/**
 * 录屏通知栏管理器，发起录制之后，显示或者更新录屏通知
 */
class SRNotificationManager {

    /**
     * Id 1 is shared by startForeground, updateNotification and cancelNotification, so an update
     * replaces the foreground notification in place; screenshots use id 2.
     */
    private static int NOTIFICATION_ID=1;
    private static SRNotificationManager instance;

    // 根据状态创建notification
    private Notification buildNotification(Context context, int duration) {
        String subText = context.getString(R.string.sr_notification_info);
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext());

        builder.setContentTitle(subText)
                .setSmallIcon(context.getApplicationInfo().icon);
        // 创建自定义的通知栏UI
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_nitification);
        // 开始录制按钮
        remoteViews.setOnClickPendingIntent(R.id.notification_start, NoticationReceiver.getStartPendingIntent(context));
        // 停止录制按钮
        remoteViews.setOnClickPendingIntent(R.id.notification_stop, NoticationReceiver.getStopPendingIntent(context));
        // 暂停录制按钮
        remoteViews.setOnClickPendingIntent(R.id.notification_pause, NoticationReceiver.getPausePendingIntent(context));

        // setCustomContentView exists from API 24; older releases take the same RemoteViews
        // through setContent.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            builder.setCustomContentView(remoteViews);
        }else {
            builder.setContent(remoteViews);
        }

        // While recording, the start button is hidden and the record controls and duration are
        // shown. The pause button shows the resume icon when RecSdkManager.isStarted() is false
        // and the pause icon otherwise. When not recording, only the start button shows.
        if (RecSdkManager.isRecording()) {

            remoteViews.setViewVisibility(R.id.notification_start, View.GONE);
            remoteViews.setViewVisibility(R.id.recordLayout, View.VISIBLE);
            if (!RecSdkManager.isStarted()) {
                remoteViews.setImageViewResource(R.id.notification_pause,R.drawable.icon_notification_record_resume);
            } else {
                remoteViews.setImageViewResource(R.id.notification_pause,R.drawable.icon_notification_record_pause);
            }

            remoteViews.setTextViewText(R.id.notification_duration, DateTimeUtils.formatDuration(duration,false, true));

        } else {
            remoteViews.setViewVisibility(R.id.notification_start, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.recordLayout, View.GONE);

        }

        Intent activityIntent = new Intent(context, ScreenRecordActivity.class);
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        // A mutability flag is mandatory for PendingIntents from Android 12. The surrounding
        // PushAutoTrackHelper calls only report the intent for tracking.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        // Not auto-cancelled, so tapping the notification does not remove it while recording.
        builder.setAutoCancel(false);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setVibrate(new long[]{-1});

        // The channel is created on every build. Re-creating an existing id does not reset its
        // settings: minimum importance, no badge and hidden on the lock screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "12";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "ScreenRecordVideo", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        // Assigning defaults after build replaces the DEFAULT_LIGHTS value set on the builder.
        notification.defaults = Notification.DEFAULT_SOUND;
        return notification;
    }

    public static SRNotificationManager getInstance() {
        if (instance == null) {
            instance = new SRNotificationManager();
        }
        return instance;
    }

    public void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Posts under id 1 and promotes the service to foreground in one call.
     */
    public void startForeground(Service service, int duration) {
        Notification notification = buildNotification(service, duration);
        service.startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Rebuilds the notification from the current recording state and duration, then reposts it
     * under the same id.
     */
    public void updateNotification(Context context,int duration){
        NotificationManager notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, duration);
        notificationManager.notify(NOTIFICATION_ID,notification);
        PushAutoTrackHelper.onNotify(notificationManager,NOTIFICATION_ID, notification);
    }
}
