/*
 * Requests runtime permissions, then dispatches one tool launch. initView registers a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS, reads the tool type and permission list from the intent, and asks
 * ProjectPermission for those permissions. On success it opens WindowPermissionActivity for the
 * tool, or posts RECORDER_BEGIN on the "RecorderCode" LiveEventBus channel for a repeat RECORD. On
 * cancel it posts RECORDER_CENCEL. The success and cancel paths end in finish, which unregisters
 * the receiver and shows the notification with buttons.
 */
package com.selledex.tigerRecorder.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.util.ProjectPermission
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ToolsDispenseActivity : BaseActivity<BaseViewModel, ViewDataBinding>(true, false) {

    private val receiver = InnerReceiver()
    /**
     * This flag guards releaseReceiver, which both finish and onDestroy call. Unregistering a
     * receiver that is no longer registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    /**
     * This is only a default. initView replaces it from the "param_tools" extra before the
     * permission callbacks read it.
     */
    private var toolType = ToolsDispenseEnum.FLOATING

    override fun getLayoutId(): Int? {
        return R.layout.activity_tools_dispense
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        this.registerReceiver(receiver, intentFilter)
        receiverRegistered = true

        // The launching intent must carry a ToolsDispenseEnum under "param_tools" and a string
        // array under "param_permission".
        toolType = intent.getSerializableExtra("param_tools") as ToolsDispenseEnum

        val permission = intent.getStringArrayExtra("param_permission")
        val permissionUtils =
            ProjectPermission.setOnPermissionsListener(
                this, {
                    // succeed
                    when (toolType) {
                        ToolsDispenseEnum.FLOATING -> {
                            WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
                        }
                        ToolsDispenseEnum.CAMERA -> {
                            WindowPermissionActivity.start(this, ToolsDispenseEnum.CAMERA)
                        }
                        ToolsDispenseEnum.SCREEN_SHOOT -> {
                            WindowPermissionActivity.start(this, ToolsDispenseEnum.SCREEN_SHOOT)
                        }
                        ToolsDispenseEnum.NOTIFTION_SCREEN_SHOOT -> {
                            WindowPermissionActivity.start(
                                this,
                                ToolsDispenseEnum.NOTIFTION_SCREEN_SHOOT
                            )
                        }
                        ToolsDispenseEnum.RECORD -> {
                            // The count gates only the first RECORD request. At 0 it opens
                            // WindowPermissionActivity and the count becomes 1; every later RECORD
                            // request skips that screen and posts RECORDER_BEGIN instead.
                            if (GetLocalParam.recorderFloatCount == 0) {
                                WindowPermissionActivity.start(this, ToolsDispenseEnum.RECORD)
                                GetLocalParam.recorderFloatCount = GetLocalParam.recorderFloatCount + 1
                            } else {
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.RECORDER_BEGIN)
                            }
                        }
                        else -> {
                        }
                    }
                    // This runs for every tool type, including those in the empty else branch, so
                    // the activity closes once permissions are granted.
                    finish()
                }, {
                    // cancel
                    finish()
                    // On cancel, the activity finishes before the cancel event is posted.
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.RECORDER_CENCEL)
                })

        permissionUtils.requestPermissions(this, permission!!)
    }

    override fun getPageName(): String {
        return "功能分发"
    }

    override fun finish() {
        // The receiver is released before super.finish, so a later home-key broadcast cannot call
        // finish again. The notification is shown on each call.
        releaseReceiver()
        NotificationTool.instance.showWithButtons(this)
        super.finish()
    }

    override fun onDestroy() {
        releaseReceiver()
        super.onDestroy()
    }

    private fun releaseReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false
            unregisterReceiver(receiver)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result posts RECORDER_CENCEL before PermissionUtils handles it.
        LiveEventBus.get<Any>("RecorderCode")
            .post(LiveDataBusEntity.RECORDER_CENCEL)
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each permission result posts PERMISSION_STATUS_CHANGE and then RECORDER_CENCEL, both
        // before the result is forwarded to PermissionUtils.
        LiveEventBus.get<Any>("RecorderCode")
            .post(LiveDataBusEntity.PERMISSION_STATUS_CHANGE)
        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_CENCEL)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     *  Monitor the home key of Android
     */
    inner class InnerReceiver : BroadcastReceiver() {
        private val reasonKey = "reason"
        private val recentAppsKey = "recentapps"
        private val homeKey = "homekey"
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each broadcast goes to PushAutoTrackHelper before it is handled here.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent!!.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                // Acquisition system keystroke events
                val reason = intent.getStringExtra(reasonKey)
                if (reason != null) {
                    // Only the reason value "homekey" ends the activity, through the overridden
                    // finish. "recentapps" and every other reason leave it open.
                    if (reason == homeKey) {
                        this@ToolsDispenseActivity.finish()
                    } else if (reason == recentAppsKey) {
                        // long press the Home key / Recent App key
                    }
                }
            }
        }
    }
}
