/*
 * Drives phone-to-screen casting: the user scans the target screen's QR code, the view model binds
 * the parsed id and returns a push URL, a screen-capture permission page opens, and a RecorderCode
 * bus event then starts PushService and the on-screen timer. The button label doubles as session
 * state, so a click while it shows the stop text ends the session through resetScreenState.
 * RunTimerOb ticks feed pushTimeObserver, which updates the timer text and ends non-VIP sessions
 * at two minutes. While PushService runs, back and the toolbar arrow send the task to the
 * background instead of finishing.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.databinding.ActivityPushScreenBinding
import com.selledex.tigerRecorder.ktx.toastTextAny
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.observer.Observer
import com.selledex.tigerRecorder.sdk.WatermarkUntil
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.PushService
import com.selledex.tigerRecorder.service.RunTimerOb
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.selledex.tigerRecorder.viewmodel.PushScreenViewModel
import com.google.zxing.integration.android.IntentIntegrator
import com.welbetec.framekt.network.ResultKT
import com.hudun.sensors.bean.HdTaskResult
import com.jeremyliao.liveeventbus.LiveEventBus

class PushScreenActivity : BaseActivity<PushScreenViewModel, ActivityPushScreenBinding>() {

    private var animationDrawable: AnimationDrawable? = null
    /**
     * Called with the elapsed time in milliseconds on each RunTimerOb tick once onPushFlowStarted
     * has registered it; only a tick of exactly 120000 ends the session.
     */
    private val pushTimeObserver = object : Observer {
        override fun onTime(time: Long) {
            // 非会员投屏满 2 分钟自动停止
            if (time == 120000L && !UserLiveData.instance.value.isUserVip) {
                resetScreenState()
            } else {
                // formatElapsedTime takes seconds, so 65000 ms becomes 65 and shows as 01:05.
                mBinding.tvPushTimer.text = DateUtils.formatElapsedTime(time / 1000)
            }
        }
    }

    /**
     * Push URL from a successful bind, kept until the RecorderCode event so onPushFlowStarted can
     * hand it to PushService.
     */
    private var pushUrl: String = ""
    override fun getLayoutId(): Int = R.layout.activity_push_screen

    override fun createViewModel(): PushScreenViewModel {
        return ViewModelProvider(this).get(PushScreenViewModel::class.java)
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // 启动雷达效果
        mBinding.radarView.start()
        // While PushService runs, the arrow only backgrounds the task so casting continues;
        // otherwise the page closes.
        mBinding.appToolbar.left_image.setQuickClickListener {
            if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.PushService")) {
                moveTaskToBack(true)
            } else {
                finish()
            }
        }
        mBinding.tvVideoPush.setQuickClickListener {
            // Screen capture through MediaProjection needs API 21, so older devices stop here with
            // a toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                toastTextAny(this, getString(R.string.android5_0_text))
                return@setQuickClickListener
            }
            if (UserLiveData.instance.value.isLogin) {
                // Casting is refused while a screen recording is running.
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.the_recording_screen_is_running))
                    return@setQuickClickListener
                }
                // The label is the session state: showing the stop text means a push is active, so
                // this click ends it instead of scanning.
                if (mBinding.tvVideoPush.text == getString(R.string.stop_for_screen)) {
                    resetScreenState()
                    return@setQuickClickListener
                }
                // The cast begins with scanning the screen's QR code; onActivityResult binds it.
                IntentIntegrator(this).initiateScan()
            } else {
                ShowDialog.showPrompt(
                    this,
                    getString(R.string.please_login_first),
                    getString(R.string.cancel),
                    getString(R.string.immediately_login),
                    rightBlock = {
                    OneKeyLoginActivity.startFrom(this)
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = IntentIntegrator.parseActivityResult(
            requestCode, resultCode, data
        )
        // Only non-null scan contents containing the marker string are used; any other scan is
        // ignored without feedback.
        if (result != null && result.contents != null) {
            if (result.contents.contains("xunjieshipin")) {
                // The catch covers exceptions raised before initWatermark returns; a missing '?'
                // or '=' throws an index error that reaches it only if the block runs within that
                // call.
                try {
                    WatermarkUntil.initWatermark(this) {
                        // Takes the value of the first query parameter: for a?b=X&c=Y the query is
                        // b=X&c=Y, its first pair b=X, and X is bound.
                        val contents = result.contents.split("?")
                        val split = contents[1].split("&")[0].split("=")
                        mViewModel.bindUuid(split[1])
                    }
                } catch (e: Exception) {
                    toastTextAny(this, getString(R.string.please_re_scan))
                }
            }
        }
    }

    /**
     * While PushService runs, every key is consumed; the first, non-repeated back press moves the
     * task to the background rather than destroying the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.PushService")) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                moveTaskToBack(true)
                true
            } else {
                true
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        mViewModel.bindResult.observe(this, androidx.lifecycle.Observer {
            when (it) {
                is ResultKT.Success -> {
                    // Stored before the permission page opens, since the push that follows reads
                    // pushUrl.
                    pushUrl = it.data
                    // Opens the capture permission page with request code 202; casting itself
                    // begins only when the RecorderCode event below arrives.
                    Intent(this, MediaProjectionPermissionActivity::class.java).apply {
                        putExtra("requestCode", 202)
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also { startActivity(it) }
                    // sdk上报
                    SCConfig.reportCastStartTask(
                        (System.currentTimeMillis() - SCConfig.userId) / 1000f,
                        HdTaskResult.Success
                    )
                }

                is ResultKT.Error -> {
                    // Binding failed: the user is told, the failure is reported, and the page
                    // stays idle.
                    toastTextAny(this, getString(R.string.cast_screen_failure_toast))
                    // sdk上报
                    SCConfig.reportCastStartTask(
                        (System.currentTimeMillis() - SCConfig.userId) / 1000f,
                        HdTaskResult.Fail
                    )
                }
                else -> {
                }
            }
        })

        // Events are compared by identity, so only the GET_SCREENSHOT_MEDIA_PUSH object itself
        // starts the push.
        LiveEventBus.get<Any>("RecorderCode")
            .observe(this@PushScreenActivity, androidx.lifecycle.Observer<Any> {
                if (it === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PUSH) {
                    if (!UserLiveData.instance.value.isUserVip) {
                        // Non-VIP users choose between continuing under the free limits, which
                        // starts the push, and opening the VIP page, which leaves it unstarted.
                        ShowDialog.showPrompt(
                            this,
                            getString(R.string.push_screen_gratis2),
                            getString(R.string.keep_shooting_screen),
                            getString(R.string.open_vip),
                            {
                                onPushFlowStarted()
                            },
                            {
                                // 跳转会员界面
                                Intent(
                                    this@PushScreenActivity,
                                    OpenVIPActivity::class.java
                                ).apply {
                                    putExtra(
                                        "hd_name",
                                        "免费用户投屏2分钟即自动停止，且有水印添加_开通VIP"
                                    )
                                }.also { startActivity(it) }
                            })
                    } else {
                        onPushFlowStarted()
                    }
                }
            })
    }

    /**
     * Starts casting to the bound screen's pushUrl and shows the pushing state that
     * resetScreenState() undoes: the animated icon, the stop text, the locked switch and the timer.
     */
    private fun onPushFlowStarted() {
        ContextCompat.startForegroundService(this, Intent(this, PushService::class.java).putExtra("pushUrl", pushUrl))
        animationDrawable = ContextCompat.getDrawable(this, R.drawable.anim_video_pushing) as AnimationDrawable
        mBinding.tvVideoPush.setCompoundDrawablesWithIntrinsicBounds(null, animationDrawable, null, null)
        animationDrawable?.start()
        mBinding.tvVideoPush.text = getString(R.string.stop_for_screen)
        mBinding.switchAutomaticRecording.isEnabled = false
        // The timer counts from zero for each push.
        RunTimerOb.reset()
        // Removing before adding keeps a single registration of pushTimeObserver even when a push
        // starts again.
        RunTimerOb.removeObserver(pushTimeObserver)
        RunTimerOb.addObserver(pushTimeObserver)
        RunTimerOb.start()
    }

    /**
     * Stops casting and the animation, returns the button, timer text and switch to idle, reports
     * the session, then restarts timing.
     */
    private fun resetScreenState() {
        stopService(Intent(this, PushService::class.java))
        animationDrawable?.stop()
        // 恢复投屏按钮图标
        mBinding.tvVideoPush.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(this, R.mipmap.video_push_scan),
            null,
            null
        )
        // 计时器显示归零
        mBinding.tvPushTimer.text = getString(R.string._00_00_00)
        mBinding.tvVideoPush.text = getString(R.string.scan_screen_shot)
        // The two reports below read RunTimerOb.getTime() before reset(), so they carry this
        // session's duration in seconds.
        mBinding.switchAutomaticRecording.isEnabled = true
        // sdk上报
        SCConfig.reportCastTask((RunTimerOb.getTime() / 1000f))
        // sdk上报
        SCConfig.reportTask(
            "主功能_手机投屏", (RunTimerOb.getTime() / 1000f)
        )
        // 重置计时器
        RunTimerOb.reset()
        RunTimerOb.addObserver(pushTimeObserver)
    }

    override fun getPageName(): String = "投屏页面"
}
