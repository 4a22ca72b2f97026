/*
 * Keeps one ongoing notification (id 103) whose custom layout of recording, camera, brush, home,
 * exit and screenshot buttons follows the recorder's state, and routes taps on those buttons back
 * into the app. State changes arrive as objects posted on the "RecorderCode" LiveEventBus channel.
 * For each change, the observer replaces the RemoteViews, rebinds every button, rebuilds the
 * Notification, sets which views are visible and reposts it. Each button tap sends a broadcast
 * carrying a "ButtonId" extra to ClickBroadcastReceiver, which dispatches on that id. init must
 * run before the receiver, the observer or release are used, because it fills the fields they all
 * share.
 */
package com.selledex.tigerRecorder.service

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.ktx.toastTextAny
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.AuthDialogActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.ToolsDispenseActivity
import com.selledex.tigerRecorder.util.NotificationUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.welbetec.framekt.util.PermissionUtils
import com.hd.rectificationlib.dialog.SpUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * A process-wide singleton reached through instance. All state lives in mutable fields that the
 * observer, the receiver and the public methods all read and replace, so the latest assignment
 * wins.
 */
class NotificationTool private constructor() {

    /**
     * Starts null and is first set by init or startForeground. Each state change then replaces it
     * with a freshly built Notification.
     */
    var notification: Notification? = null
    /**
     * Assigned only in init. onReceive reads it first thing, so a broadcast handled before init
     * would throw for an uninitialised lateinit property.
     */
    private lateinit var spUtil: SpUtil
    /**
     * Remains null until init, and every notify or cancel goes through ?. so those calls do
     * nothing before then.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * The layout currently in use. buildNotification and both binding methods read this field
     * rather than taking a parameter, so it must be assigned before they are called.
     */
    private var remoteViews: RemoteViews? = null
    /**
     * A single receiver instance, so the same object that init registers is the one that release
     * unregisters.
     */
    private val clickBroadcastReceiver = ClickBroadcastReceiver()
    /**
     * The channel that init observes and release detaches from. The observer posts to the same
     * channel name itself when permissions change.
     */
    private val recorderCodeBus = LiveEventBus.get<Any>("RecorderCode")

    /**
     * Every branch rebuilds from a new RemoteViews, which starts from the layout's own defaults.
     * Any visibility not set in that branch goes back to the default, so a camera or brush state
     * set by an earlier event is not carried over. Values that match no branch are ignored.
     */
    private val observer = Observer<Any> {
        when(it){
            // Hides both hint views that the receiver's permission-failure paths make visible,
            // then reposts.
            LiveDataBusEntity.PERMISSION_STATUS_CHANGE-> { //权限状态变化--->重新加载按钮
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.hint, View.GONE)
                remoteViews?.setViewVisibility(R.id.hintshot, View.GONE)
                // Id 103 is used for every notify, for startForeground and for cancel, so each
                // post replaces the one entry instead of adding another.
                notificationManager?.notify(103, notification)
                // Posts to the same "RecorderCode" channel that this observer listens on, so the
                // observer is called again with RECORDER_CENCEL.
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_CENCEL)
            }
            // While recording, stop and pause are shown, and begin, continue (notify_start) and
            // exit are hidden.
            LiveDataBusEntity.RECORDER_BEGIN_SUCCESS -> { //录制开始成功-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_begin, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.GONE)
                notificationManager?.notify(103, notification)
            }
            // While paused, continue replaces pause and stop stays visible.
            LiveDataBusEntity.RECORDER_PAUSE_SUCCESS -> { //录制暂停成功-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_begin, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.GONE)
                notificationManager?.notify(103, notification)
            }
            // This branch sets the same visibilities as RECORDER_BEGIN_SUCCESS.
            LiveDataBusEntity.RECORDER_START_SUCCESS-> { //录制继续成功--执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_begin, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.GONE)
                notificationManager?.notify(103, notification)
            }
            // After stopping, only begin and exit are visible among the recording controls.
            LiveDataBusEntity.RECORDER_STOP_SUCCESS -> { //录制结束成功-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_begin, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.VISIBLE)
                notificationManager?.notify(103, notification)
            }
            // An interrupted recording leaves the same buttons as a normal stop.
            LiveDataBusEntity.RECORDER_STOP_ACCIDENT -> { //录制意外中断-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_begin, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.VISIBLE)
                notificationManager?.notify(103, notification)
            }
            // Only the two camera toggle views change here. All other views keep their layout
            // defaults.
            LiveDataBusEntity.SHOW_CAMERA -> { //打开摄像头-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_camera_open, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_camera_close, View.VISIBLE)
                notificationManager?.notify(103, notification)
            }
            // This undoes SHOW_CAMERA. Open is visible again and close is hidden.
            LiveDataBusEntity.CLOSE_CAMERA -> { //关闭摄像头-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_camera_open, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_camera_close, View.GONE)
                notificationManager?.notify(103, notification)
            }
            // Swaps the brush toggle so the close view is shown.
            LiveDataBusEntity.SHOW_DRAWING -> { //打开画笔-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_brush_open, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_brush_close, View.VISIBLE)
                notificationManager?.notify(103, notification)
            }
            // Restores the brush open view and hides the close view.
            LiveDataBusEntity.CLOSE_DRAWING -> { //关闭画笔-->执行按钮显示逻辑
                remoteViews = createRemoteViews(MyApplication.instance)
                bindAllButtonClicks(MyApplication.instance)
                notification = buildNotification(MyApplication.instance)
                remoteViews?.setViewVisibility(R.id.notify_brush_open, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_brush_close, View.GONE)
                notificationManager?.notify(103, notification)
            }
        }
    }

    /**
     * 构建RemoteViews视图
     */
    private fun createRemoteViews(context: Context): RemoteViews {
        // Returns a new object on every call. Callers assign the result to remoteViews before
        // binding clicks or building the notification.
        return RemoteViews(context.packageName, R.layout.notification_tool_layout)
    }

    /**
     * 创建Notification
     */
    private fun buildNotification(context: Context): Notification {
        // Uses the "NotificationRecording" channel id. Ongoing keeps the notification from being
        // swiped away, and only-alert-once keeps reposts under id 103 from alerting again. If
        // remoteViews is still null, as when startForeground runs before init, the notification
        // has no custom content view.
        val builder = NotificationCompat.Builder(context, "NotificationRecording")
            .setSmallIcon(R.mipmap.hudun_rs_logo)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setCustomContentView(remoteViews)
            .setContentIntent(null)

        // The content intent is null, so only the individual button PendingIntents respond to
        // taps.
        return builder.build()
    }

    /**
     * 绑定所有按钮点击事件
     */
    private fun bindAllButtonClicks(context: Context) {
        // Each button gets a broadcast with the shared action and its own ButtonId. The request
        // code matches the ButtonId, and that matters: PendingIntent matching ignores extras, so
        // buttons sharing the same action and request code would get back one PendingIntent with
        // the first extra.
        remoteViews?.let {
            // Id 101 is attached to the logo image. The receiver opens MainActivity for this id.
            val intent = Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId", 101)
            val pendingIntent = PendingIntent.getBroadcast(context,101,intent,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_image_app, pendingIntent)
        }
        // Id 102 is attached to the begin button. The receiver checks permissions before starting
        // a recording.
        remoteViews?.let {
            val intent_to_app =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",102)
            val pendingIntent = PendingIntent.getBroadcast(context,102,intent_to_app,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_begin, pendingIntent)
        }
        // The notify_start (continue) button sends 104, and the receiver maps 104 to
        // syncRecorderState.
        remoteViews?.let {
            val intent_to_stop =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",104)
            val pendingIntent = PendingIntent.getBroadcast(context,104,intent_to_stop,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_start, pendingIntent)
        }
        // The pause button sends 105.
        remoteViews?.let {
            val intent_to_pause =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",105)
            val pendingIntent = PendingIntent.getBroadcast(context,105,intent_to_pause,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_pause, pendingIntent)
        }
        // The stop button sends 103.
        remoteViews?.let {
            val intent_to_finish =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",103)
            val pendingIntent = PendingIntent.getBroadcast(context,103,intent_to_finish,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_stop, pendingIntent)
        }
        // The camera open view sends 106 and the camera close view sends 107.
        remoteViews?.let {
            val closeCamera =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",106)
            val pendingIntent = PendingIntent.getBroadcast(context,106,closeCamera,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_camera_open, pendingIntent)
        }
        remoteViews?.let {
            val closeCamera =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",107)
            val pendingIntent = PendingIntent.getBroadcast(context,107,closeCamera,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_camera_close, pendingIntent)
        }
        // The brush open view sends 108, which the receiver handles by calling openToolWindow. The
        // brush close view sends 109.
        remoteViews?.let {
            val showPen =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",108)
            val pendingIntent = PendingIntent.getBroadcast(context,108,showPen,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_brush_open, pendingIntent)
        }
        remoteViews?.let {
            val hidePen =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",109)
            val pendingIntent = PendingIntent.getBroadcast(context,109,hidePen,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_brush_close, pendingIntent)
        }
        // The home view sends 110, which the receiver handles with the same MainActivity launch as
        // the logo.
        remoteViews?.let {
            val intent_to_app =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",110)
            val pendingIntent = PendingIntent.getBroadcast(context,110,intent_to_app,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_app, pendingIntent)
        }
        // The exit view sends 111.
        remoteViews?.let {
            val intent_to_finish =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",111)
            val pendingIntent = PendingIntent.getBroadcast(context,111,intent_to_finish,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_close, pendingIntent)
        }
        // Only this method binds the screenshot view, with id 112.
        remoteViews?.let {
            val intent_to_shoot =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",112)
            val pendingIntent = PendingIntent.getBroadcast(context,112,intent_to_shoot,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_screen_shot, pendingIntent)
        }
    }

    /**
     * 所有按钮统一绑定同一个点击ID（截屏按钮除外）
     */
    private fun bindButtonClicks(context: Context) {
        // Every button here gets ButtonId 16 with request code 16. Because the action, the extra
        // and the code are identical, all the buttons can share one PendingIntent. The receiver's
        // when has no branch for 16, so a tap only collapses the status bar. notify_screen_shot is
        // not bound here.
        remoteViews?.let {
            val intent = Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId", 16)
            val pendingIntent = PendingIntent.getBroadcast(context,16,intent,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_image_app, pendingIntent)
        }

        remoteViews?.let {
            val intent_to_app =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(context,16,intent_to_app,PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_begin, pendingIntent)
        }
        remoteViews?.let {
            val intent_to_stop =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                intent_to_stop,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_start, pendingIntent)
        }
        remoteViews?.let {
            val intent_to_pause =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                intent_to_pause,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_pause, pendingIntent)
        }
        remoteViews?.let {
            val intent_to_finish =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                intent_to_finish,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_stop, pendingIntent)
        }
        remoteViews?.let {
            val closeCamera =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                closeCamera,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_camera_open, pendingIntent)
        }
        remoteViews?.let {
            val closeCamera =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                closeCamera,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_camera_close, pendingIntent)
        }
        remoteViews?.let {
            val showPen =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                showPen,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_brush_open, pendingIntent)
        }
        remoteViews?.let {
            val hidePen =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                hidePen,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_brush_close, pendingIntent)
        }
        remoteViews?.let {
            val intent_to_app =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                intent_to_app,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_app, pendingIntent)
        }
        remoteViews?.let {
            val intent_to_finish =Intent("com.selledex.tigerRecorder.intent.action.NotificationClick").putExtra("ButtonId",16)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                16,
                intent_to_finish,
                PendingIntent.FLAG_IMMUTABLE)
            it.setOnClickPendingIntent(R.id.notify_close, pendingIntent)
        }
    }

    /**
     * 检查权限
     */
    private fun hasPermissions(context: Context?): Boolean{
        // Starts from all four permissions. RECORD_AUDIO is dropped according to the saved record
        // model settings.
        var perms = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        val recorderBean = GetLocalParam.recordModelEntity
        // Below Android 10 the microphone field decides. From Android 10 on, the microphoneTen
        // field decides. For example, on API 28 with microphone == 1, only the three storage and
        // camera permissions are checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            if (recorderBean.microphone ==1){
                perms = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }else{
            if (recorderBean.microphoneTen == 3){
                perms = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }
        // Returns true only when every permission in the chosen array is granted, as reported by
        // PermissionUtils.
        return PermissionUtils.hasPermissions(context, perms)
    }

    /**
     * 启动前台服务时调用
     */
    fun startForeground(service: Service) {
        // On versions below O nothing happens, not even a notification post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Builds a notification if init has not run yet. Otherwise the existing one, including
            // its custom layout, is reused for the foreground service.
            if (notification == null){
                notification = buildNotification(MyApplication.instance)
            }
            // Uses the same id 103, so the foreground notification and the one posted by init and
            // the observer are a single entry.
            service.startForeground(103, notification)
        }
    }

    /**
     * 仅显示通知
     */
    fun show() {
        // Reposts the current notification unchanged. This does nothing until init has set both
        // the notification and the manager.
        notification?.let {
            notificationManager?.notify(103, it)
        }
    }

    /**
     * 显示通知+按钮
     */
    fun showWithButtons(context: Context) {
        // Rebinds distinct ids on the current remoteViews without creating a new Notification,
        // then reposts the existing one.
        bindAllButtonClicks(context)
        notification?.let {
            notificationManager?.notify(103, it)
        }
    }

    /**
     * 显示通知+统一绑定的按钮
     */
    fun showWithHint(context: Context) {
        // Binds the shared id 16 to the buttons on the current remoteViews, then reposts. Taps
        // then reach no action branch in the receiver.
        bindButtonClicks(context)
        notification?.let {
            notificationManager?.notify(103, it)
        }
    }

    /**
     * 移除全部点击事件和通知
     */
    fun release() {
        // The receiver must have been registered by init. Unregistering a receiver that is not
        // registered, including a second call to release, throws IllegalArgumentException.
        MyApplication.instance.unregisterReceiver(clickBroadcastReceiver)
        recorderCodeBus.removeObserver(observer)
        // Removes the posted notification. The fields keep their last values, so show would post
        // it again.
        notificationManager?.cancel(103)
    }


    /**
     * 初始化配置
     */
    fun init(context: Context) {
        // Assigned first, so spUtil is ready before the receiver is registered and can receive a
        // broadcast.
        spUtil = SpUtil.create(context)
        // observeForever has no lifecycle owner, so the observer stays attached until release
        // removes it.
        recorderCodeBus.observeForever(observer)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.selledex.tigerRecorder.intent.action.NotificationClick")
        // Registers on the application instance rather than the passed context, so the
        // registration is not tied to that context's lifetime. RECEIVER_NOT_EXPORTED is passed
        // through ContextCompat so the same call works on every API level.
        ContextCompat.registerReceiver(
            MyApplication.instance,
            clickBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The layout must exist before binding and building, because both read the field.
        remoteViews = createRemoteViews(context)
        bindAllButtonClicks(context)
        notification = buildNotification(context)
        // Posts right away, so the notification is visible as soon as init returns, even before
        // any recorder event.
        notificationManager?.notify(103, notification)
    }

    companion object{
        /**
         * Reads the holder object's value. The JVM initialises that object once and thread-safely,
         * so every caller gets the same instance.
         */
        val instance: NotificationTool = NotificationToolHolder.holder
    }
    private object NotificationToolHolder {
        val holder = NotificationTool()
    }

    /**
     * Declared inner so it can read and replace the outer instance's remoteViews, notification and
     * manager.
     */
    inner class ClickBroadcastReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Until isAgreed returns true every tap is ignored, including the status-bar collapse
            // at the end.
            if (!spUtil.isAgreed()){
                return
            }
            // Throws if the intent is null. Any other action falls through without collapsing the
            // status bar.
            if ("com.selledex.tigerRecorder.intent.action.NotificationClick" == intent!!.action){
                // A missing extra reads as 0 and so does id 16 from bindButtonClicks. Neither
                // matches a branch, so only the collapse at the end runs.
                when(intent.getIntExtra("ButtonId", 0)){
                    101->{
                        val toApp = Intent(context,MainActivity::class.java)
                        // Starts MainActivity by wrapping the intent in an immutable activity
                        // PendingIntent with request code 0 and sending it at once, instead of
                        // calling startActivity.
                        val pi = PendingIntent.getActivity(context, 0, toApp, PendingIntent.FLAG_IMMUTABLE)
                        pi.send()
                        SCConfig.reportButtonClick(hd_module = "通知栏", hd_name = "logo")
                    }
                    102->{
                        // When a permission is missing, the notification is rebuilt with the hint
                        // view shown. The return then skips the status-bar collapse.
                        if (hasPermissions(context)){
                            ToolsDispense.startRecording(context!!, true)
                            SCConfig.reportButtonClick(hd_module = "录制", hd_name = "开始录制", hd_title = "通知栏")
                        }else{
                            //控制显示
                            remoteViews = createRemoteViews(MyApplication.instance)
                            bindAllButtonClicks(MyApplication.instance)
                            notification = buildNotification(MyApplication.instance)
                            // Only the hint visibility is set. Every other view takes its layout
                            // default because the layout was just recreated.
                            remoteViews?.setViewVisibility(R.id.hint, View.VISIBLE)
                            notificationManager?.notify(103, notification)
                            return
                        }
                    }
                    // Each action branch calls ToolsDispense first, then reports the click through
                    // SCConfig with a module, a name and, where given, the "通知栏" title.
                    103->{
                        ToolsDispense.stopRecording(context!!)
                        SCConfig.reportButtonClick(hd_module = "录制", hd_name = "停止录制", hd_title = "通知栏")
                    }
                    105->{
                        ToolsDispense.pauseRecording(context!!)
                        SCConfig.reportButtonClick(hd_module = "录制", hd_name = "暂停录制", hd_title = "通知栏")
                    }
                    // Id 104 comes from the notify_start (continue) button.
                    104->{
                        ToolsDispense.syncRecorderState(context!!)
                        SCConfig.reportButtonClick(hd_module = "录制", hd_name = "继续录制", hd_title = "通知栏")
                    }
                    // Opening the camera passes the context and true. Closing the camera needs no
                    // context.
                    106->{
                        ToolsDispense.startCamera(context!!, true)
                        SCConfig.reportButtonClick(hd_module = "摄像头", hd_name = "打开摄像头", hd_title = "通知栏")
                    }
                    107->{
                        ToolsDispense.closeCamera()
                        SCConfig.reportButtonClick(hd_module = "摄像头", hd_name = "关闭摄像头", hd_title = "通知栏")
                    }
                    // Id 108 comes from the brush open view but calls openToolWindow. Id 109 calls
                    // closeDrawing.
                    108->{
                        ToolsDispense.openToolWindow(context!!)
                        SCConfig.reportButtonClick(hd_module = "通知栏", hd_name = "工具")
                    }
                    109->{
                        ToolsDispense.closeDrawing()
                        SCConfig.reportButtonClick(hd_module = "通知栏", hd_name = "关闭画笔")
                    }
                    // Does the same as the logo branch and differs only in the reported fields.
                    110->{
                        val toApp = Intent(context,MainActivity::class.java)
                        val pi = PendingIntent.getActivity(context, 0, toApp, PendingIntent.FLAG_IMMUTABLE)
                        pi.send()
                        SCConfig.reportButtonClick(hd_module = "主页", hd_name = "点击主页", hd_title = "通知栏")
                    }
                    // The only action branch that reports the click before calling ToolsDispense.
                    111->{
                        SCConfig.reportButtonClick(hd_module = "退出", hd_name = "点击退出", hd_title = "通知栏")
                        ToolsDispense.exitApp(context!!)
                    }
                    112->{
                        SCConfig.reportButtonClick(hd_module = "截屏", hd_name = "点击截屏", hd_title = "通知栏")
                        // Screenshots check only the two storage permissions, not the recording
                        // set used by hasPermissions.
                        val perms = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        // PermissionUtils is passed the nullable context as received. The !! on
                        // the next line throws if the context is null.
                        if (PermissionUtils.hasPermissions(context, perms)) {
                            // 执行实际操作
                            if(ProjectUtil.isServiceRunning(context = context!!, serviceName = "com.selledex.tigerRecorder.service.RecorderService"))
                            {
                                // While RecorderService is reported as running, a toast is shown
                                // and the return skips the collapse, so the panel stays open.
                                toastTextAny(context, "请先停止录屏", 0)
                                return
                            }else{
                                // NEW_TASK is set because this context belongs to a broadcast
                                // receiver, not an activity. The tool type and the permission list
                                // are sent as extras.
                                val intent = Intent(context, ToolsDispenseActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    putExtra("param_tools", ToolsDispenseEnum.NOTIFTION_SCREEN_SHOOT)
                                    putExtra("param_permission", arrayOf(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ))
                                }
                                if (intent.getBooleanExtra("isNotify",false)){
                                    val pi = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
                                    pi.send()
                                }else{
                                    context.startActivity(intent)
                                }
                            }
                        } else {
                            // Without storage access, AuthDialogActivity is opened with
                            // isScreenShoot set to true. NEW_TASK is added whenever the context is
                            // not an Activity.
                            val intent = Intent(context, AuthDialogActivity::class.java).apply {
                                if (context !is Activity) {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                putExtra("isScreenShoot",true)
                            }
                            if (context != null) {
                                context.startActivity(intent)
                            }
                            //控制显示
                            remoteViews = createRemoteViews(MyApplication.instance)
                            bindAllButtonClicks(MyApplication.instance)
                            notification = buildNotification(MyApplication.instance)
                            // Shows the screenshot hint on a freshly created layout.
                            // PERMISSION_STATUS_CHANGE hides it again later.
                            remoteViews?.setViewVisibility(R.id.hintshot, View.VISIBLE)
                            notificationManager?.notify(103, notification)
                        }
                    }
                }
                // Runs after every branch that does not return early, including ids that match no
                // branch. Throws if the context is null.
                NotificationUtil.collapseStatusBar(context!!)
            }

        }
    }
}
