/*
 * Posts the screenshot notification under id 2, apart from the recording notification's id 1,
 * either as the service's foreground notification or as a plain update. The int argument of each
 * method is a string resource id used as the title. One lazily created instance is shared.
 */
package com.sr.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 截图前台通知栏管理器。
 * 调用api发起截图后，显示截图前台通知
 */
class SRNotificationShotManager {
    /**
     * Id 2 keeps this notification from replacing the recording one, and lets the service cancel
     * each separately.
     */
    private static int NOTIFICATION_ID=2;
    private static SRNotificationShotManager instance;
    public static SRNotificationShotManager getInstance() {
        if (instance == null) {
            instance = new SRNotificationShotManager();
        }
        return instance;
    }

    public void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * text is a string resource id, not a literal string.
     */
    public void startForeground(Service service, int text) {

        Notification notification = buildNotification(service, text);
        service.startForeground(NOTIFICATION_ID, notification);
    }

    public void updateNotification(Context context,int text){
        NotificationManager notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, text);
        notificationManager.notify(NOTIFICATION_ID,notification);
        PushAutoTrackHelper.onNotify(notificationManager,NOTIFICATION_ID, notification);
    }




    public Notification buildNotification(Context context, int text){
        String subText = context.getString(text);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(subText)
                .setSmallIcon(context.getApplicationInfo().icon);
        // Unlike the recording notification, this one is removed when tapped; it has no content
        // intent.
        builder.setAutoCancel(true);

        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setVibrate(new long[]{-1});
        // Uses its own channel "13" with the same quiet settings as the recording channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "13";
            NotificationChannel groupChannel = new NotificationChannel(channelId, "ScreenRecordShot", NotificationManager.IMPORTANCE_MIN);
            groupChannel.enableLights(false);
            groupChannel.setShowBadge(false);
            groupChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(groupChannel);
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        // Overwrites the DEFAULT_LIGHTS set on the builder, as the recording notification does.
        notification.defaults = Notification.DEFAULT_SOUND;
        return notification;
    }
}
