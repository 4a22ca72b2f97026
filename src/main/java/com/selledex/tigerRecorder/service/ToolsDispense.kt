/*
 * Routes recording, camera, drawing, GIF and exit commands from any Context, either by posting
 * codes on the shared "RecorderCode" LiveEventBus channel or by starting permission and window
 * activities. Most entry points first return early when ActivityManager still holds
 * ToolsDispenseActivity, and some also check for AuthDialogActivity or
 * MediaProjectionPermissionActivity. Missing permissions launch AuthDialogActivity with boolean
 * extras that name the flow. Granted permissions lead either to a bus post or to
 * WindowPermissionActivity with a ToolsDispenseEnum. Recording settings come from
 * GetLocalParam.recordModelEntity, and running services are found by their fully qualified class
 * name through ProjectUtil.
 */
package com.selledex.tigerRecorder.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.ui.AuthDialogActivity
import com.selledex.tigerRecorder.ui.LoginActivity
import com.selledex.tigerRecorder.ui.MediaProjectionPermissionActivity
import com.selledex.tigerRecorder.ui.OneKeyLoginActivity
import com.selledex.tigerRecorder.ui.QQLoginActivity
import com.selledex.tigerRecorder.ui.ToolsDispenseActivity
import com.selledex.tigerRecorder.ui.WechatLoginActivity
import com.selledex.tigerRecorder.ui.WindowPermissionActivity
import com.selledex.tigerRecorder.util.FinishActivityManager
import com.selledex.tigerRecorder.util.NotificationUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.welbetec.framekt.base.ActivityManager
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import kotlin.system.exitProcess

object ToolsDispense {
    /**
     * Set to true only in exitApp, just before teardown. It is never reset because exitApp ends
     * the process.
     */
    private var isExiting = false

    /**
     * Every command in this object is posted on this one channel, so any subscriber to the
     * "RecorderCode" key receives all of them in posting order.
     */
    private val recorderCodeBus: Observable<Any> = LiveEventBus.get("RecorderCode")

    fun startCamera(context: Context, isNotify: Boolean = false) {
        // Does nothing while ToolsDispenseActivity is open, so a second tool flow cannot start on
        // top of the first.
        if (ActivityManager.instance.findActivity(ToolsDispenseActivity::class.java) != null) return
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (PermissionUtils.hasPermissions(context, permissions)) {
            WindowPermissionActivity.start(context, ToolsDispenseEnum.CAMERA)
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // Context, such as a service or a notification handler.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // isNotify and isCamera tell AuthDialogActivity which request led to the dialog.
            intent.putExtra("isNotify", isNotify)
            intent.putExtra("isCamera", true)
            context.startActivity(intent)
        }
    }

    fun stopRecording(context: Context) {
        // The stop code is posted first. When isRecordCloseFloat is set, SHOW_FLOATING follows,
        // and SHOW_GIF_FLOATING is added only when gif == 1; for example, isRecordCloseFloat=true
        // with gif=0 sends two codes.
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP)
        if (GetLocalParam.recordModelEntity.isRecordCloseFloat) recorderCodeBus.post(LiveDataBusEntity.SHOW_FLOATING)
        if (GetLocalParam.recordModelEntity.isRecordCloseFloat) {
            if (GetLocalParam.recordModelEntity.gif == 1) {
                recorderCodeBus.post(LiveDataBusEntity.SHOW_GIF_FLOATING)
            }
        }
    }

    fun openToolWindow(context: Context) {
        WindowPermissionActivity.start(context, ToolsDispenseEnum.TOOL)
    }

    fun stopRecordingAndDelete(context: Context) {
        // Same sequence as stopRecording, but it begins with RECORDER_STOP_AND_DEL instead of
        // RECORDER_STOP.
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP_AND_DEL)
        if (GetLocalParam.recordModelEntity.isRecordCloseFloat) recorderCodeBus.post(LiveDataBusEntity.SHOW_FLOATING)
        if (GetLocalParam.recordModelEntity.isRecordCloseFloat) {
            if (GetLocalParam.recordModelEntity.gif == 1) {
                recorderCodeBus.post(LiveDataBusEntity.SHOW_GIF_FLOATING)
            }
        }
    }

    fun exitApp(context: Context) {
        val manager = ActivityManager.instance
        if (manager.findActivity(ToolsDispenseActivity::class.java) != null) return
        // Exit is refused while the tool dispatcher or the projection permission screen is open,
        // and while PushService runs, which also shows a toast.
        if (manager.findActivity(MediaProjectionPermissionActivity::class.java) != null) return
        if (ProjectUtil.isServiceRunning(context, "com.selledex.tigerRecorder.service.PushService")) {
            context.toast(context.getString(R.string.the_screen_is_running))
            return
        }
        isExiting = true
        // The projection is cleared before the services stop, then the floating control,
        // projection and recorder services are stopped. The notification is released and
        // cancelled, all activities are finished, and exitProcess(0) ends the process, so no code
        // after this method runs.
        MediaProjectionService.setProjection(null)
        FloatingControlService.stopService(context)
        MediaProjectionService.stop(context)
        RecorderService.stopRecorder(context)
        NotificationTool.instance.release()
        NotificationUtil.cancelNotification(context)
        manager.finishAllActivities()
        exitProcess(0)
    }

    fun startDrawing(context: Context) {
        // Unlike startCamera, no runtime permission is checked here; WindowPermissionActivity
        // receives DRAWING directly.
        if (ActivityManager.instance.findActivity(ToolsDispenseActivity::class.java) != null) return
        WindowPermissionActivity.start(context, ToolsDispenseEnum.DRAWING)
    }

    fun closeDrawing() {
        recorderCodeBus.post(LiveDataBusEntity.CLOSE_DRAWING)
    }

    fun closeCamera() {
        recorderCodeBus.post(LiveDataBusEntity.CLOSE_CAMERA)
    }


    fun syncRecorderState(context: Context) {
        // A running RecorderService is reported as RECORDER_START. Otherwise
        // RECORDER_STOP_ACCIDENT is posted, so listeners learn the recorder ended without a normal
        // stop.
        val running = ProjectUtil.isServiceRunning(context, "com.selledex.tigerRecorder.service.RecorderService")
        if (running) {
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_START)
        } else {
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
        }
    }


    fun pauseRecording(context: Context) {
        val running = ProjectUtil.isServiceRunning(context, "com.selledex.tigerRecorder.service.RecorderService")
        // RECORDER_PAUSE is posted only while RecorderService runs. Otherwise the same
        // accident-stop code as in syncRecorderState is sent.
        if (running) {
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_PAUSE)
        } else {
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
        }
    }

    fun requireStoragePermission(context: Context, success: () -> Unit) {
        if (ActivityManager.instance.findActivity(ToolsDispenseActivity::class.java) != null) return
        val permissions =
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (PermissionUtils.hasPermissions(context, permissions)) {
            // The callback runs at once only when both storage permissions are already granted.
            // Otherwise the dialog opens with isScreenShoot and the callback is not invoked from
            // here.
            success.invoke()
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("isScreenShoot", true)
            context.startActivity(intent)
        }
    }

    fun finishLoginActivities() {
        // Finishes each of the four login screens through FinishActivityManager.
        FinishActivityManager.getInstance().finishActivity(OneKeyLoginActivity::class.java)
        FinishActivityManager.getInstance().finishActivity(LoginActivity::class.java)
        FinishActivityManager.getInstance().finishActivity(QQLoginActivity::class.java)
        FinishActivityManager.getInstance().finishActivity(WechatLoginActivity::class.java)
    }

    fun startRecording(context: Context, isNotify: Boolean = false) {
        val manager = ActivityManager.instance
        // Returns without feedback if the permission dialog or the tool dispatcher is already
        // open. Only a running PushService shows a toast.
        if (manager.findActivity(AuthDialogActivity::class.java) != null) return
        if (manager.findActivity(ToolsDispenseActivity::class.java) != null) return
        if (ProjectUtil.isServiceRunning(context, "com.selledex.tigerRecorder.service.PushService")) {
            context.toast(context.getString(R.string.the_screen_is_running))
            return
        }
        val recordModelEntity = GetLocalParam.recordModelEntity

        // Full set: storage, RECORD_AUDIO and CAMERA. The two reduced sets below omit
        // RECORD_AUDIO.
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.CAMERA,
        )

        val pre10Permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
        val open10Permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )

        // Audio permission is not required when the microphone setting does not record it
        val hasPermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Example: below Android Q with microphone == 1, only storage and camera are checked.
            // On Q or later with microphoneTen == 3, the same three are checked. Any other value
            // also requires RECORD_AUDIO.
            if (recordModelEntity.microphone == 1) {
                PermissionUtils.hasPermissions(context, pre10Permissions)
            } else {
                PermissionUtils.hasPermissions(context, permissions)
            }
        } else {
            if (recordModelEntity.microphoneTen == 3) {
                PermissionUtils.hasPermissions(context, open10Permissions)
            } else {
                PermissionUtils.hasPermissions(context, permissions)
            }
        }

        if (hasPermissions) {
            // The first recording goes through the window permission screen
            if (GetLocalParam.recorderFloatCount == 0) {
                WindowPermissionActivity.start(context, ToolsDispenseEnum.RECORD)
                GetLocalParam.recorderFloatCount = GetLocalParam.recorderFloatCount + 1
            } else {
                recorderCodeBus.post(LiveDataBusEntity.RECORDER_BEGIN)
            }
            // The notification hint is shown on both granted paths, before recording has actually
            // started.
            NotificationTool.instance.showWithHint(context)
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // isNotify is forwarded so the dialog knows whether the request came from the
            // notification.
            intent.putExtra("isNotify", isNotify)
            context.startActivity(intent)
        }
    }

    fun stopGifRecording(context: Context) {
        // Only posts the code; unlike stopRecording, no floating-window codes follow.
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_STOP)
    }

    /**
     * Returns true only when RECORDER_GIF_BEGIN was posted. It returns false when a guard stops it
     * or when the permission dialog is launched instead.
     */
    fun startGifRecording(context: Context): Boolean {
        val manager = ActivityManager.instance
        if (manager.findActivity(ToolsDispenseActivity::class.java) != null) return false
        if (manager.findActivity(AuthDialogActivity::class.java) != null) return false
        if (ProjectUtil.isServiceRunning(context, "com.selledex.tigerRecorder.service.PushService")) {
            context.toast(context.getString(R.string.the_screen_is_running))
            return false
        }
        val recordModelEntity = GetLocalParam.recordModelEntity
        // All three GIF permission sets list storage and camera only, so RECORD_AUDIO is never
        // checked on this path.
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
        val pre10Permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
        val open10Permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )

        val hasPermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (recordModelEntity.microphone == 1) {
                PermissionUtils.hasPermissions(context, pre10Permissions)
            } else {
                PermissionUtils.hasPermissions(context, permissions)
            }
        } else {
            if (recordModelEntity.microphoneTen == 3) {
                PermissionUtils.hasPermissions(context, open10Permissions)
            } else {
                PermissionUtils.hasPermissions(context, permissions)
            }
        }

        if (hasPermissions) {
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_BEGIN)
            return true
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // isGif marks this as a GIF request, and isNotify is always false here, whatever the
            // caller was.
            intent.putExtra("isGif", true)
            intent.putExtra("isNotify", false)
            context.startActivity(intent)
        }

        return false
    }
}
