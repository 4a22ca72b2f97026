/*
 * Gates the launch of a floating tool on the overlay permission. start dispatches the tool
 * straight to FloatingControlService when permission is already held; otherwise it opens this
 * activity with the tool type as an extra. Tapping tv_open requests the permission, and onResume
 * re-checks it when the user returns, dispatching and closing once it is granted. A receiver for
 * close-system-dialogs finishes the activity on the home key, and both finish and onDestroy
 * unregister it.
 */
package com.selledex.tigerRecorder.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.databinding.ActivityWindowPermissionBinding
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.FloatingControlService
import com.selledex.tigerRecorder.service.NotificationTool
import com.welbetec.framekt.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class WindowPermissionActivity :
    BaseActivity<BaseViewModel, ActivityWindowPermissionBinding>(true, false) {

    /**
     * Set only by tapping tv_open, so onResume dispatches only after the user has actually been
     * sent to request permission.
     */
    private var overlayRequested = false
    private val closeDialogReceiver = InnerReceiver()
    /**
     * Lets finish followed by onDestroy unregister only once, since unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    /**
     * Stays FLOATING until afterInitView reads the "param_tools" extra that start puts in the
     * intent.
     */
    private var toolsType = ToolsDispenseEnum.FLOATING


    override fun getLayoutId(): Int? {
        return R.layout.activity_window_permission
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(closeDialogReceiver, filter)
        receiverRegistered = true
        mBinding.lifecycleOwner = this
        mBinding.windowPermissionActivity = this
        setFinishOnTouchOutside(true)
        // The non-null cast requires the "param_tools" extra; start always supplies it.
        toolsType = intent.getSerializableExtra("param_tools") as ToolsDispenseEnum
    }

    override fun finish() {
        releaseReceiver()
        // Runs on every way out: the home key, tv_continue, or a granted permission in onResume.
        NotificationTool.instance.showWithButtons(this)
        super.finish()
    }

    override fun onDestroy() {
        releaseReceiver()
        super.onDestroy()
    }

    private fun releaseReceiver() {
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so any later call skips the unregister.
            receiverRegistered = false
            unregisterReceiver(closeDialogReceiver)
        }
    }


    inner class InnerReceiver : BroadcastReceiver() {
        private val reasonKey = "reason"
        private val recentAppsKey = "recentapps"
        private val homeKey = "homekey"

        /**
         * The activity finishes only when the action is ACTION_CLOSE_SYSTEM_DIALOGS and the reason
         * is "homekey". A "recentapps" reason, any other reason, or a missing reason leaves it
         * open.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent!!.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra(reasonKey)
                if (reason != null) {
                    if (reason == homeKey) {
                        finish()
                    } else if (reason == recentAppsKey) {
                        // Recent apps key: nothing to do
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context, toolsDispenseEnum: ToolsDispenseEnum) {
            // When permission is already held, the permission screen is skipped and the tool
            // starts at once.
            if (FloatWindowManagerNoDialog.getInstance().hasPermission(context)) {
                dispatch(context, toolsDispenseEnum)
            } else {
                val intent = Intent(context, WindowPermissionActivity::class.java)
                // NEW_TASK lets start launch the activity from a context that is not itself an
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("param_tools", toolsDispenseEnum)
                context.startActivity(intent)
            }
        }

        /**
         * Each listed type starts FloatingControlService with that same type. RECORD also posts
         * RECORDER_BEGIN on the "RecorderCode" channel, and any other value does nothing.
         */
        fun dispatch(context: Context, toolsDispenseEnum: ToolsDispenseEnum) {
            when (toolsDispenseEnum) {
                ToolsDispenseEnum.RECORD -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_BEGIN)
                }

                ToolsDispenseEnum.FLOATING -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.ALL_FLOATING -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.CAMERA -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.DRAWING -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.TOOL -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.AREA -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.SCREEN_SHOOT -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.NOTIFTION_SCREEN_SHOOT -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                else -> {}
            }
        }
    }


    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_open -> {
                // Marks that permission was requested, so the next onResume checks whether it was
                // granted.
                overlayRequested = true
                FloatWindowManagerNoDialog.getInstance().requestPermission(this)

                SCConfig.reportClick(
                    hd_title = "悬浮窗权限",
                    hd_name = "现在去开启"
                )
            }

            R.id.tv_continue -> {
                // Declining still posts RECORDER_BEGIN for RECORD, but FloatingControlService is
                // not started.
                if (toolsType == ToolsDispenseEnum.RECORD) {
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_BEGIN)
                }
                finish()
                // The click is reported to analytics after finish has been called.
                SCConfig.reportClick(
                    hd_title = "悬浮窗权限",
                    hd_name = "暂不开启"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs when the user comes back from the permission screen. If permission was granted, the
        // stored tool is dispatched and the activity closes; if it was denied, the activity stays
        // open so the user can try again or continue.
        if (overlayRequested && FloatWindowManagerNoDialog.getInstance().hasPermission(this)) {
            dispatch(this, toolsType)
            finish()
        }
    }

    override fun getPageName(): String {
        return "获取悬浮窗权限"
    }
}
