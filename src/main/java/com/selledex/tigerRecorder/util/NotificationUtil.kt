/*
 * Reports a recording's outcome through a system notification and wraps related settings and
 * status bar actions. notifyRecordingResult is the entry point: on Android 8 and later it checks
 * the NotificationGeneral channel and, if that channel is switched off, sends the user to its
 * settings instead; otherwise showNotification posts a bus event, then builds and shows the
 * notification. Every notification uses id 100, the same id cancelNotification removes, so a new
 * result replaces the previous one. Permission checking below Android 7 and status bar collapsing
 * both go through reflection.
 */
package com.selledex.tigerRecorder.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.MainActivity
import com.welbetec.framekt.util.AppUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.lang.reflect.Method

object NotificationUtil {


    /**
     * The bus event TO_VIDEO or TO_PICTURE on RecorderCode is posted before anything is built, so
     * listeners hear of the result even if showing the notification fails later; only the video
     * case also reports an analytics view.
     */
    private fun showNotification(context: Context, text: String, isVideo: Boolean) {
        //发送LiveEventBus消息
        if (isVideo) {
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)
            SCConfig.reportView(null, "通知栏", "录制成功", null)
        } else {
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)
        }

        //构建通知消息
        val intent = Intent(context, MainActivity::class.java)
        // The tracking helper receives the same context, request code 4, intent and immutable flag
        // as the real PendingIntent.getActivity call, once before it and once after with the
        // result.
        PushAutoTrackHelper.hookIntentGetActivity(context, 4, intent, PendingIntent.FLAG_IMMUTABLE)
        val pendingIntent = PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_IMMUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 4, intent, PendingIntent.FLAG_IMMUTABLE)

        //创建通知

        var builder = NotificationCompat.Builder(context, "NotificationGeneral")
                .setContentTitle(context.resources.getString(R.string.app_name))
                .setContentText(text)
                .setSmallIcon(R.mipmap.hudun_rs_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.hudun_rs_logo))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)//设置点击通知后回到 APP
                .setAutoCancel(true)
                .build()

        //获取通知管理器
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 通知
        notificationManager.notify(100, builder)
        // Given the same id 100 and built notification after it is shown.
        PushAutoTrackHelper.onNotify(notificationManager, 100, builder)
    }


    /**
     * From Android 7 the compat call answers directly. Below that, checkOpNoThrow and the
     * OP_POST_NOTIFICATION constant are looked up on AppOpsManager by reflection and the result
     * for this app's uid and package is compared with MODE_ALLOWED; any reflection failure is
     * printed and the method returns false.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android  7.0
            return NotificationManagerCompat.from(context).areNotificationsEnabled()  //android 的Support包中提供的兼容方式
        }
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val appOpsClass: Class<*>
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String::class.java)
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            val value = opPostNotificationValue.get(Integer.TYPE) as Int
            return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * On Android 8 and later, importance 0 means the channel is turned off: a toast is posted to
     * the main looper, so this can be called from any thread, and the channel settings page opens
     * as a new task kept out of recents. The text is dropped and nothing is shown in that case.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun notifyRecordingResult(context: Context, text: String, isVideo: Boolean) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var noti = notificationManager.getNotificationChannel("NotificationGeneral")

            if (noti.importance == 0) {
                //没有通知权限，前往开启
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "请手动将通知打开", Toast.LENGTH_SHORT).show()
                }
                val intent = Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, noti.id)
                context.startActivity(intent)
            } else {
                showNotification(context, text, isVideo)
            }
        } else {
            //非8.0版本
            showNotification(context, text, isVideo)
        }
    }

    /**
     * The data URI carries this app's package name, so the system opens its own details page; the
     * new-task flag is added before starting.
     */
    fun openAppSettings(activity: Activity) {
        // 跳到应用详情设置页：
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    /**
     * Returns quietly if there is no statusbar service. At or below Android 4.1 the method name is
     * collapse, later collapsePanels; it is found by name, made accessible and invoked, and any
     * failure is printed rather than thrown.
     */
    fun collapseStatusBar(context: Context) {
        try {
            @SuppressLint("WrongConstant") val statusBarService = context.getSystemService("statusbar") ?: return
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            val collapse: Method
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getMethod("collapse")
            } else {
                collapse = statusBarManager.getMethod("collapsePanels")
            }
            collapse.isAccessible = true
            collapse.invoke(statusBarService)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Removes only id 100, the one showNotification posts.
     */
    fun cancelNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(100)
    }

}
