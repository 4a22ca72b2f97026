/*
 * Drives the home screen for screen recording. It shows and edits the saved recording settings,
 * starts, pauses and stops recordings through ToolsDispense and the recorder services, and keeps
 * its widgets in step with events posted under the "RecorderCode" bus key. Settings live in
 * GetLocalParam.recordModelEntity: each handler reads it, changes it, writes it back and then
 * calls refreshParamViews to redraw the labels and VIP badges. A tap on begin goes to
 * ToolsDispense, while beginRecording and startScreenRecord run when RECORDER_BEGIN arrives on the
 * bus. The floating-window and area toggles keep their state in view tags and in GetLocalParam,
 * and user, VIP and free-trial changes rewrite the microphone and watermark choices.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.FragmentRecordingScreenBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.ktx.toastResAny
import com.selledex.tigerRecorder.ktx.toastTextAny
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.AreaRect
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.permission.rom.MiuiUtils
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.GifService
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.service.RecorderService
import com.selledex.tigerRecorder.service.RunTimerOb
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.ui.AuthorityMindActivity
import com.selledex.tigerRecorder.ui.FreeTestActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OneKeyLoginActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.ui.PushScreenActivity
import com.selledex.tigerRecorder.ui.SettingActivity
import com.selledex.tigerRecorder.ui.VoiceSettingActivity
import com.selledex.tigerRecorder.ui.WebActivity
import com.selledex.tigerRecorder.ui.WindowPermissionActivity
import com.selledex.tigerRecorder.ui.view.RecorderEffectDialog
import com.selledex.tigerRecorder.ui.view.RecorderParamDialog
import com.selledex.tigerRecorder.util.AuditCheckUtils
import com.selledex.tigerRecorder.util.NotificationUtil
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.view.PartTransparencyView
import com.selledex.tigerRecorder.view.SlideTab
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.selledex.tigerRecorder.viewmodel.fragment.RecordingScreenViewModel
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionUtils
import com.welbetec.framekt.view.SafeDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sr.uisdk.utils.ValueUtils
import com.sr.uisdk.widget.FloatCropWindow
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * 录屏
 */
class RecordingScreenFragment : BaseFragment<RecordingScreenViewModel, FragmentRecordingScreenBinding>() {

    /**
     * Created only below Android N, when RECORDER_STOP arrives, and shown while the video is
     * merged. It is dismissed on RECORDER_STOP_SUCCESS under the same version check.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds the last orientation, microphone or watermark dialog, so the RECORDER_BEGIN handler
     * can dismiss it when recording begins. The recording-effect dialog is a local value and is
     * not kept here.
     */
    private var paramDialog: RecorderParamDialog? = null
    /**
     * Index of the selected tool tab, in the same order as tabTitles: 0 is full screen, 1 is area
     * and 2 is camera plus screen. The tab listener updates it, and so do the SHOW_AREA,
     * SHOW_CAMERA and CLOSE_CAMERA events.
     */
    var currentTab: Int = 0

    /**
     * Loaded on first use, so it must first be read while the fragment is attached, because
     * requireActivity throws otherwise. updateFloatSwitch uses it for the off state.
     */
    private val floatCloseImage: Drawable? by lazy {
        ContextCompat.getDrawable(requireActivity(), R.mipmap.switch_float_close)
    }
    /**
     * Image for the on state of the floating-window switch, loaded lazily in the same way as
     * floatCloseImage.
     */
    private val floatOpenImage: Drawable? by lazy {
        ContextCompat.getDrawable(requireActivity(), R.mipmap.switch_float_open)
    }
    /**
     * The three banner images are loaded lazily and force-unwrapped in initBanner, so a missing
     * drawable would throw there.
     */
    private val banner1: Drawable? by lazy {
        ContextCompat.getDrawable(requireActivity(), R.mipmap.ico_home_banner)
    }
    private val banner2: Drawable? by lazy {
        ContextCompat.getDrawable(requireActivity(), R.mipmap.home_banner_02)
    }
    private val banner3: Drawable? by lazy {
        ContextCompat.getDrawable(requireActivity(), R.mipmap.home_banner_03)
    }


    /**
     * Receives the elapsed recording time from RunTimerOb and shows it as hours, minutes and
     * seconds. It is attached on RECORDER_BEGIN_SUCCESS and detached in resetRecordView and
     * onDestroyView.
     */
    private val recorderTimeObserver = object : com.selledex.tigerRecorder.observer.Observer {
        // Time passed in the previous callback. It starts at 0 once per fragment instance, not
        // once per recording.
        private var lastTime: Long = 0
        override fun onTime(time: Long) {
            mBinding.tvTimer.text = FormatUtil.formatHms(time)
            // Only a jump of more than 60000 ms since the previous callback triggers the service
            // check. With ticks at 5000 and then 70000, the gap is 65000 and the floating-control
            // service is looked up; steady one-second ticks never reach the check. If that service
            // is no longer running, the recording is treated as ended by accident.
            if (time - lastTime > 60000) {
                //悬浮窗控制服务已不在运行
                if (!ProjectUtil.isServiceRunning(
                        requireActivity(),
                        "com.selledex.tigerRecorder.service.FloatingControlService"
                    )
                ) {
                    // Posting RECORDER_STOP_ACCIDENT makes this fragment's own bus observer reset
                    // the view and post REFRESH_LIST_VIDEO.
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
                    requireActivity().toast(getString(R.string.screen_save_toast))
                }
            }
            // Updated on every tick, so the gap is always measured against the previous callback,
            // never against the start of the recording.
            lastTime = time
        }
    }

    /**
     * Uses the same bus key as the observer in initListeners. Both observers receive every event,
     * so RECORDER_BEGIN_SUCCESS and RECORDER_STOP_SUCCESS are handled in two places.
     */
    private val recorderCodeBus: Observable<Any> =
        LiveEventBus.get("RecorderCode")
    /**
     * Events are matched by identity with ===, so only the exact LiveDataBusEntity objects take a
     * branch, and any other value is ignored.
     */
    private val recorderCodeObserver: Observer<Any> =
        Observer {
            // The floating switch and bottom tool bar are hidden once recording begins and shown
            // again when the stop succeeds.
            if (it === LiveDataBusEntity.RECORDER_BEGIN_SUCCESS) {
                mBinding.switchOpenFloating.visibility = View.GONE
                mBinding.clBottomTool.visibility = View.GONE
            } else if (it === LiveDataBusEntity.RECORDER_STOP_SUCCESS) {
                mBinding.switchOpenFloating.visibility = View.VISIBLE
                mBinding.clBottomTool.visibility = View.VISIBLE
            } else if (it === LiveDataBusEntity.SHOW_DRAWING) {
                // The drawing label follows the drawing tool: SHOW_DRAWING sets the open text and
                // CLOSE_DRAWING the closed text.
                mBinding.drawSwitchText.text = resources.getText(R.string.open)
            } else if (it === LiveDataBusEntity.CLOSE_DRAWING) {
                mBinding.drawSwitchText.text = resources.getText(R.string.switch_close)
            }
        }

    /**
     * The indexes match the toolTabs positions and currentTab. The start, pause and stop reports
     * look up a title by the current tab, so this order must match the three pages built in
     * initTab.
     */
    var tabTitles = arrayOf("全屏录制", "区域录制", "摄像头+屏幕")
        private set

    /**
     * 是否已自定义参数
     * */
    internal var customized = true

    /**
     * Scopes the view model to this fragment.
     */
    override fun createViewModel(): RecordingScreenViewModel? =
        ViewModelProvider(this).get(RecordingScreenViewModel::class.java)

    override fun getPageName(): String = "录屏页面"

    /**
     * Registers the observers that keep settings and widgets in step: user info, the cloud audit
     * state and the recorder event bus. The user-info and cloud observers are bound to the
     * fragment's lifecycle, and the recorder observer is bound to the view's lifecycle.
     */
    override fun initListeners() {
        super.initListeners()

        /**
         * 监听用户信息变化
         * */
        UserLiveData.instance.observe(this) { userInfo ->
            if (UserLiveData.instance.value.isUserVip) {
                // A VIP gets no VIP toolbar icon here, but refreshParamViews shows the icon again
                // for anyone who is not a lifetime member.
                mBinding.appToolbar.right_image.visibility = View.GONE
                //如果是vip，则开启开始录音
                val recordModelEntity = GetLocalParam.recordModelEntity
                // For a VIP on Android Q or later who has not picked a microphone setting,
                // microphoneTen is forced to 2, which refreshParamViews shows with the open_all
                // label. Choosing any nonzero option in the sound dialog clears
                // vipNotChooseMicrophone and stops this.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && GetLocalParam.vipNotChooseMicrophone) {
                    recordModelEntity.microphoneTen = 2
                    GetLocalParam.recordModelEntity = recordModelEntity
                    refreshParamViews()
                }
            } else {
                mBinding.appToolbar.right_image.visibility = View.VISIBLE
                //非vip 则重置录屏参数
                val recordModelEntity = GetLocalParam.recordModelEntity
                // A non-VIP loses the watermark and microphone choices. Depending on the running
                // version, either the pre-Q field microphone or the Q-and-later field
                // microphoneTen is set to 0.
                recordModelEntity.watermark = 0
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    recordModelEntity.microphone = 0
                } else {
                    recordModelEntity.microphoneTen = 0
                }
                // While a free trial remains (a count above 0 on a device that AppConfig.isHuawei
                // accepts), the paid options are switched on instead: microphone 1, microphoneTen
                // 2 and watermark 1.
                if (hasFreeTrial()) {
                    recordModelEntity.microphone = 1
                    recordModelEntity.microphoneTen = 2
                    recordModelEntity.watermark = 1
                }
                //如果免费次数已经用完
                if (GetLocalParam.restFreeTimes == 0) {
                    GetLocalParam.restFreeTimes -= 1
                    val entity = GetLocalParam.recordModelEntity
                    entity.microphone = 0
                    entity.microphoneTen = 0
                    entity.watermark = 0
                    GetLocalParam.recordModelEntity = entity
                    refreshParamViews()
                }
                // Saves the entity read at the top of this branch, with the non-VIP reset and any
                // trial values applied, then redraws.
                GetLocalParam.recordModelEntity = recordModelEntity
                refreshParamViews()
            }
            // Sets a default watermark for a VIP who has not chosen one in the watermark dialog.
            // The watermark becomes 1, or 2 with lastwatermark 2 when float2 supplies non-empty
            // watermark text. Picking 1 or 2 in that dialog clears vipNotChooseWatermark and ends
            // this default.
            if (userInfo.isUserVip) {
                if (GetLocalParam.vipNotChooseWatermark) {
                    //更新水印显示
                    val entity = GetLocalParam.recordModelEntity
                    entity.watermark = 1
                    //默认水印
                    if (GetLocalParam.float2 != null) {
                        // Text is copied only when float2 is not null; otherwise the entity keeps
                        // its own watermarktext, which the next check tests.
                        entity.watermarktext = GetLocalParam.float2.watermarktext
                    }
                    if (entity.watermarktext != null && entity.watermarktext!!.length > 0) {
                        //自定义水印
                        entity.watermark = 2
                        entity.lastwatermark = 2
                    }
                    GetLocalParam.recordModelEntity = entity
                    refreshParamViews()
                }
            }
        }

        //监听活动变成审核
        LiveEventBus.get<Any>("CloudActivityCode").observe(this, Observer<Any> {
            // The audit state is recomputed only when the cloud's sumbit_audit differs from the
            // auditChange stored on the entity. The new value is then stored, so the same value
            // does not trigger again.
            val cloudActivity = MyApplication.cloudActivity
            val stringBuilder = StringBuilder()
            stringBuilder.append(cloudActivity.sumbit_audit.toString()).append(" ")
            stringBuilder.append(GetLocalParam.recordModelEntity.auditChange.toString())
            val recordModelEntity = GetLocalParam.recordModelEntity
            if (GetLocalParam.recordModelEntity.auditChange != cloudActivity.sumbit_audit) {
                val checkAudit = AuditCheckUtils.checkAudit(requireActivity(), MyApplication.cloudActivity)
                // When AuditCheckUtils reports audit mode, recordingMode becomes 1 and audit is
                // set to true; otherwise recordingMode returns to 0 and audit to false. In both
                // cases the new sumbit_audit is saved and the labels are refreshed.
                if (checkAudit) {
                    recordModelEntity.recordingMode = 1
                    recordModelEntity.audit = true
                    recordModelEntity.auditChange = cloudActivity.sumbit_audit
                    GetLocalParam.recordModelEntity = recordModelEntity
                    refreshParamViews()
                } else {
                    recordModelEntity.recordingMode = 0
                    recordModelEntity.audit = false
                    recordModelEntity.auditChange = cloudActivity.sumbit_audit
                    GetLocalParam.recordModelEntity = recordModelEntity
                    refreshParamViews()
                }
            }
        })

        // Requests the cloud activity data through the view model after the audit observer above
        // has been registered.
        viewModel.fetchCloudActivity()
        // The main recorder event handler. Each event is compared by identity with the
        // LiveDataBusEntity constants, and only the first matching branch runs.
        LiveEventBus.get<Any>("RecorderCode")
            .observe(viewLifecycleOwner, Observer { it: Any? ->
                if (it === LiveDataBusEntity.RECORDER_BEGIN) {
                    // Any RecorderService still running is stopped before beginRecording, which
                    // may start it again.
                    if (ProjectUtil.isServiceRunning(
                            requireContext(),
                            "com.selledex.tigerRecorder.service.RecorderService"
                        )
                    ) {
                        requireContext().stopService(
                            Intent(
                                getContext(),
                                RecorderService::class.java
                            )
                        )
                    }
                    beginRecording()
                    // Closes any open orientation, microphone or watermark dialog, since
                    // onClickParamSetting refuses changes while the recorder service runs.
                    paramDialog?.dismiss()
                } else if (it === LiveDataBusEntity.RECORDER_COUNTDOWN) {
                    // During the countdown, both begin and the floating switch are disabled.
                    // RECORDER_BEGIN_SUCCESS re-enables both, while RECORDER_DESTROY and
                    // RECORDER_CENCEL re-enable only begin.
                    mBinding.tvRecordBegin.isEnabled = false
                    mBinding.switchOpenFloating.isEnabled = false
                } else if (it === LiveDataBusEntity.RECORDER_DESTROY) {
                    mBinding.tvRecordBegin.isEnabled = true
                } else if (it === LiveDataBusEntity.RECORDER_BEGIN_SUCCESS) {//开始录制成功
                    // Switches to the recording state: the timer and recording label appear, begin
                    // and the radar are hidden, pause and stop appear, and the timer observer is
                    // attached. resetRecordView undoes each of these steps.
                    mBinding.tvTimer.visibility = View.VISIBLE
                    mBinding.tvRecording.visibility = View.VISIBLE
                    mBinding.tvRecordBegin.isEnabled = true
                    mBinding.switchOpenFloating.isEnabled = true

                    mBinding.tvRecordBegin.visibility = View.INVISIBLE

                    mBinding.radarView.visibility = View.INVISIBLE
                    mBinding.radarView.stop()
                    mBinding.tvRecordStart.visibility = View.VISIBLE
                    mBinding.tvRecordStop.visibility = View.VISIBLE
                    RunTimerOb.addObserver(recorderTimeObserver)
                } else if (it === LiveDataBusEntity.RECORDER_START_SUCCESS) {
                    // The pause/resume button's text doubles as its state: onClickView compares it
                    // with pause_record to decide whether to pause or resume.
                    mBinding.tvRecordStart.text = getString(R.string.pause_record)
                    mBinding.tvRecordStart.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.record_pause),
                        null,
                        null
                    )
                } else if (it === LiveDataBusEntity.RECORDER_CENCEL) {//录制返回
                    mBinding.tvRecordBegin.isEnabled = true
                } else if (it === LiveDataBusEntity.RECORDER_START_CANNOT) {
                    // activity?.let skips the toast when the fragment is no longer attached.
                    activity?.let { it1 ->
                        toastTextAny(
                            it1,
                            getString(R.string.start_recorder_fail)
                        )
                    }
                } else if (it === LiveDataBusEntity.RECORDER_PAUSE_CANNOT) {
                    activity?.let { it1 ->
                        toastTextAny(
                            it1,
                            getString(R.string.stop_recorder_fail)
                        )
                    }
                } else if (it === LiveDataBusEntity.RECORDER_PAUSE_SUCCESS) {
                    // After a pause the button reads go_on_record, so the next tap in onClickView
                    // takes the resume branch.
                    mBinding.tvRecordStart.text = getString(R.string.go_on_record)
                    mBinding.tvRecordStart.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.record_start),
                        null,
                        null
                    )
                } else if (it === LiveDataBusEntity.RECORDER_STOP) {
                    // A merge dialog is shown during stop only below Android N. The same version
                    // check guards its dismissal in RECORDER_STOP_SUCCESS.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        loadingDialog = LoadingDialog(
                            requireActivity(),
                            requireActivity().getString(R.string.video_merge)
                        )
                        loadingDialog?.show()
                    }
                } else if (it === LiveDataBusEntity.RECORDER_STOP_SUCCESS) {
                    // Returns to the idle view, then applies the same exhausted-count handling as
                    // the user observer: at exactly 0, the count is moved below 0 and microphone,
                    // microphoneTen and watermark are cleared once.
                    resetRecordView()
                    if (GetLocalParam.restFreeTimes == 0) {
                        GetLocalParam.restFreeTimes -= 1
                        val recordModelEntity = GetLocalParam.recordModelEntity
                        recordModelEntity.microphone = 0
                        recordModelEntity.microphoneTen = 0
                        recordModelEntity.watermark = 0
                        GetLocalParam.recordModelEntity = recordModelEntity
                        refreshParamViews()
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        loadingDialog?.dismiss()
                    }
                } else if (it === LiveDataBusEntity.RECORDER_STOP_ACCIDENT) {
                    // Also posted by recorderTimeObserver when the floating-control service has
                    // stopped during a recording.
                    resetRecordView()
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                } else if (it === LiveDataBusEntity.SHOW_FLOATING) {
                    // SHOW_FLOATING, HIDE_FLOATING and CLOSE_FLOATING each redraw the switch and
                    // re-evaluate the permission hint, which may switch the floating window and
                    // area mode off again.
                    updateFloatSwitch(true)
                    updateAuthorityHint()
                } else if (it === LiveDataBusEntity.SHOW_AREA) {
                    // The tab is set here and set again inside updateAreaTab(true), which also
                    // stores area = true and flips the area switch tag.
                    mBinding.toolTabs.currentTab = 1
                    currentTab = mBinding.toolTabs.currentTab
                    updateAreaTab(true)
                } else if (it === LiveDataBusEntity.SHOW_CAMERA) {
                    // Order matters here. updateAreaTab(false) stores area = false and selects tab
                    // 0, and only then is tab 2 selected; swapping the two lines would leave the
                    // full-screen tab showing.
                    updateAreaTab(false)
                    mBinding.toolTabs.currentTab = 2
                    currentTab = mBinding.toolTabs.currentTab
                } else if (it === LiveDataBusEntity.CLOSE_CAMERA) {
                    // Returns to the full-screen tab without changing the stored area flag.
                    mBinding.toolTabs.currentTab = 0
                    currentTab = mBinding.toolTabs.currentTab
                } else if (it === LiveDataBusEntity.HIDE_FLOATING) {
                    updateFloatSwitch(false)
                    updateAuthorityHint()
                } else if (it === LiveDataBusEntity.CLOSE_FLOATING) {
                    updateFloatSwitch(false)
                    updateAuthorityHint()
                } else if (it === LiveDataBusEntity.BEGIN_RECORDER_FROM_LIBRARY) {
                    // Starts a recording through ToolsDispense, the same entry point the begin
                    // button uses.
                    ToolsDispense.startRecording(requireActivity())
                } else if (it === LiveDataBusEntity.REFRESH_AREA) {
                    // Reapplies the stored area flag to the tab and the switch tag; updateAreaTab
                    // also writes the flag back unchanged.
                    updateAreaTab(GetLocalParam.recordModelEntity.area)
                } else if (it === LiveDataBusEntity.WATER_MARK) {
                    refreshParamViews()
                } else if (it === LiveDataBusEntity.RECORDER_GIF_BEGIN) {//gif录制
                    // Follows the same pattern as RECORDER_BEGIN for GIF recording: a running
                    // GifService is stopped before startGifRecord.
                    if (ProjectUtil.isServiceRunning(
                            requireContext(),
                            "com.selledex.tigerRecorder.service.GifService"
                        )
                    ) {
                        requireContext().stopService(
                            Intent(
                                getContext(),
                                GifService::class.java
                            )
                        )
                    }
                    startGifRecord()
                } else if (it === LiveDataBusEntity.RECORDER_GIF_STOP) {
                }
            })
    }

    /**
     * Builds the screen once the view exists. It starts the radar animation, hands this fragment
     * to the binding, sets up the banner and tabs, attaches the second bus observer, wires the
     * toolbar, and shows the first-run guide when flagged.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.radarView.start()
        // Exposes this fragment to the layout's data-binding variable.
        mBinding.fragment = this

        initBanner()
        initTab()
        // Bound to viewLifecycleOwner, so the registration ends with the view and a re-created
        // view registers again.
        recorderCodeBus.observe(viewLifecycleOwner, recorderCodeObserver)

        //已有悬浮窗及录制所需权限时，直接打开悬浮窗
        if (FloatWindowManagerNoDialog.getInstance().hasPermission(getContext()) &&
            PermissionUtils.hasPermissions(
                getContext(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            )
        ) {
            // When the floating-window permission and all four runtime permissions are already
            // granted, the floating switch is toggled through the same path as a tap, including
            // the check for a running recorder.
            onClickView(mBinding.switchOpenFloating)
        }
        mBinding.appToolbar.right_image.setQuickClickListener {
            SCConfig.reportButtonClick(null, "会员图标", null, null, "会员图标", "首页录屏")
            // For a non-VIP, screenCloseDialog is cleared and the current user value is set again.
            // LiveData delivers even a set of the same value to its observers, so the user-info
            // observer in initListeners runs again.
            if (!UserLiveData.instance.value.isUserVip) {
                GetLocalParam.screenCloseDialog = false
                UserLiveData.instance.value = UserLiveData.instance.value
            }
            startActivity(
                Intent(
                    requireActivity(),
                    OpenVIPActivity::class.java
                ).apply { putExtra("hd_name", "首页_会员图标") })//点击会员图标
        }
        mBinding.appToolbar.left_image.setQuickClickListener {
            // Sets GetLocalParam.customized to true before the settings screen opens.
            GetLocalParam.customized = true
            SCConfig.reportButtonClick(null, "设置", null, null, "设置", "首页录屏")
            startActivity(Intent(getContext(), SettingActivity::class.java))
        }
        mBinding.appToolbar.right_image2.setQuickClickListener {
            SCConfig.reportButtonClick(null, "客服", null, null, "客服", "首页录屏")
            // The customer-service button hands off to ProjectUtil with the host activity.
            ProjectUtil.openCustomerService(requireActivity())
        }
        // The toolbar's pictures: 设置 on the left, 客服 and 会员 on the right.
        mBinding.appToolbar.left_image.setImageResource(R.drawable.home_toolbar_setting)
        // right_image2 is made visible here, while the visibility of right_image is managed by the
        // user observer and by refreshParamViews.
        mBinding.appToolbar.right_image2.setImageResource(R.drawable.home_toolbar_service)
        mBinding.appToolbar.right_image2.visibility = View.VISIBLE
        mBinding.appToolbar.right_image.setImageResource(R.drawable.home_toolbar_vip)
        // 手机投屏: the toolbar's text opens casting.
        mBinding.appToolbar.right_text.setText(R.string.push_screen_title)
        mBinding.appToolbar.right_text.visibility = View.VISIBLE
        mBinding.appToolbar.right_text.setQuickClickListener {
            startActivity(Intent(requireContext(), PushScreenActivity::class.java))
        }
        // The guide is shown whenever firstGuideJson is true, and nothing in this method clears
        // the flag.
        if (GetLocalParam.firstGuideJson) {
            showFirstGuide()
        }
    }

    //广告条
    fun initBanner() {
        // The banner pages come from the three lazy drawables, each of which is force-unwrapped.
        var imageTitleList: ArrayList<Drawable> = ArrayList()
        imageTitleList.add(banner1!!)
        imageTitleList.add(banner2!!)
        imageTitleList.add(banner3!!)
        val adapter = object : BannerImageAdapter<Drawable>(imageTitleList) {
            // The holder is filled from imageTitleList by position, and that list holds the same
            // drawables the adapter was given.
            override fun onBindView(holder: BannerImageHolder, data: Drawable, position: Int, size: Int) {
                holder.imageView.setImageDrawable(imageTitleList[position])
            }
        }
        //轮播图
        mBinding.banner.setAdapter(adapter)
        // Passes the activity's lifecycle to the banner.
        mBinding.banner.addBannerLifecycleObserver(requireActivity())
        mBinding.banner.setIndicator(RectangleIndicator(requireActivity()))
        mBinding.banner.setIndicatorSelectedColor(resources.getColor(R.color.indicator_selected_color))
        mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.indicator_unselected_color))
        mBinding.banner.setIndicatorSpace(6)
        mBinding.banner.setBannerRound(20f)
        // Any banner tap opens the VIP page tagged with the "首页_banner" source, except for
        // lifetime members, for whom the tap does nothing.
        mBinding.banner.setOnBannerListener(OnBannerListener<Any> { _: Any?, _: Int ->
            val intent = Intent(requireActivity(), OpenVIPActivity::class.java)
            intent.putExtra("hd_name", "首页_banner") //点击banner
            if (!GetLocalParam.userInfo.isLifeMember) {
                startActivity(intent)
            }
        })
    }

    //tab页
    fun initTab() {
        //添加fragment
        var fragmentList: ArrayList<Fragment> = ArrayList()
        // The three pages are empty placeholders that give the tab strip a ViewPager to bind to.
        // Their count must not exceed tabTitles.size, because getPageTitle indexes that array by
        // position.
        fragmentList.add(SimpleCardFragment())
        fragmentList.add(SimpleCardFragment())
        fragmentList.add(SimpleCardFragment())

        mBinding.tabvp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = fragmentList.size

            override fun getItem(position: Int): Fragment = fragmentList[position]

            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }

        //TabLayout的监听
        mBinding.toolTabs.setOnTabSelectListener(object : OnTabSelectListener {
            // Keeps currentTab in step when the user taps a tab; tapping the selected tab again
            // changes nothing.
            override fun onTabSelect(position: Int) {
                currentTab = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Binding the pager last lets the tab strip read the adapter's count and titles once both
        // are set.
        mBinding.toolTabs.setViewPager(mBinding.tabvp)


    }

    /**
     * Entry point for the four settings rows. It opens a choice dialog for the tapped row, writes
     * the chosen index into the entity, saves it and refreshes the labels. While RecorderService
     * runs, it only shows a toast.
     */
    fun onClickParamSetting(v: View) {
        if (ProjectUtil.isServiceRunning(requireActivity(), "com.selledex.tigerRecorder.service.RecorderService")) {
            toastTextAny(requireActivity(), getString(R.string.is_record_toast))
            return
        }

        // The entity is read once and captured by each dialog callback, so a callback changes this
        // object and then writes it back.
        val entity: RecordModelEntity = GetLocalParam.recordModelEntity

        when (v.id) {
            R.id.ll_video_definition -> {//录屏效果
                val dialog = RecorderEffectDialog(
                    requireActivity(),
                    getString(R.string.recording_mode),
                    entity.recordingMode,
                    RecordModelEntity.definitionXGList
                )
                dialog.show()
                dialog.setClickListener { index: Int, _: RecordModelEntity.RecordParam ->
                    entity.recordingMode = index
                    GetLocalParam.recordModelEntity = entity
                    // Choosing index 3 also opens the custom parameter sheet. When
                    // MyApplication.widths.upper is below 2000, the normal layout is used; at 2000
                    // or above, the 2K layout is used. For example, 1920 opens customDialog and
                    // 2560 opens custom2KDialog.
                    if (index == 3) {
                        if (MyApplication.widths.upper < 2000) {
                            customDialog(entity)
                        } else {
                            custom2KDialog(entity)
                        }
                    }
                    dialog.dismiss()
                    refreshParamViews()
                    // The report title is taken from definitionXGList at the chosen index, so the
                    // index must lie within that list.
                    SCConfig.reportButtonClick(null, "录屏效果", null, null, getString(
                        RecordModelEntity.definitionXGList[index].title), "首页录屏")
                }
            }
            R.id.ll_video_orientation -> {
                // Stored in paramDialog so that RECORDER_BEGIN can close it.
                paramDialog = RecorderParamDialog(
                    requireActivity(),
                    getString(R.string.video_orientation),
                    entity.orientation,
                    RecordModelEntity.orientationList
                )
                paramDialog!!.show()
                paramDialog!!.setClickListener { index: Int, _: RecordModelEntity.RecordParam ->
                    entity.orientation = index
                    GetLocalParam.recordModelEntity = entity
                    paramDialog!!.dismiss()
                    refreshParamViews()
                    SCConfig.reportButtonClick(
                        null,
                        "录屏方向",
                        null,
                        null,
                        getString(RecordModelEntity.orientationList[index].title),
                        "首页录屏"
                    )

                }
            }
            R.id.ll_video_record -> {
                val dialog: RecorderParamDialog
                // Below Android Q, the dialog edits microphone using microphoneList. From Q on, it
                // edits microphoneTen using microphoneTenList and an extra flag, and the saved
                // index must match the list that was shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    dialog = RecorderParamDialog(
                        requireActivity(),
                        getString(R.string.recording_setting_window),
                        entity.microphone,
                        RecordModelEntity.microphoneList,
                        getString(R.string.recording_setting_toast)
                    )
                    paramDialog = dialog
                    paramDialog!!.show()
                    paramDialog!!.setClickListener { index: Int, _: RecordModelEntity.RecordParam ->
                        entity.microphone = index
                        GetLocalParam.recordModelEntity = entity
                        SCConfig.reportButtonClick(
                            null,
                            "录屏声音",
                            null,
                            null,
                            getString(RecordModelEntity.microphoneList[index].title),
                            "首页录屏"
                        )
                        paramDialog!!.dismiss()
                        refreshParamViews()
                    }
                } else {
                    dialog = RecorderParamDialog(
                        requireActivity(),
                        getString(R.string.recording_setting_window),
                        entity.microphoneTen,
                        RecordModelEntity.microphoneTenList,
                        getString(R.string.recording_setting_toast_ten),
                        true
                    )
                    paramDialog = dialog
                    paramDialog!!.show()
                    paramDialog!!.setClickListener { index: Int, _: RecordModelEntity.RecordParam ->
                        entity.microphoneTen = index
                        GetLocalParam.recordModelEntity = entity
                        SCConfig.reportButtonClick(
                            null,
                            "录屏声音",
                            null,
                            null,
                            getString(RecordModelEntity.microphoneTenList[index].title),
                            "首页录屏"
                        )
                        paramDialog!!.dismiss()
                        refreshParamViews()
                        // Any nonzero choice on Q or later marks the microphone as chosen, so the
                        // VIP default in the user observer no longer forces microphoneTen to 2.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && index != 0) {
                            //选择了麦克风
                            GetLocalParam.vipNotChooseMicrophone = false
                        }
                    }
                }
            }
            R.id.ll_video_watermark -> {
                // Offers watermarkListCust, and the chosen index is stored directly as
                // entity.watermark.
                paramDialog = RecorderParamDialog(
                    requireActivity(),
                    getString(R.string.record_the_screen_watermark),
                    entity.watermark,
                    RecordModelEntity.watermarkListCust,
                    null,
                    true
                )
                paramDialog!!.show()
                paramDialog!!.setClickListener { index: Int, _: RecordModelEntity.RecordParam ->
                    entity.watermark = index
                    // Choosing 1 or 2 marks the watermark as chosen and ends the VIP default
                    // applied in the user observer.
                    if (index == 1 || index == 2) {
                        //选择了水印
                        GetLocalParam.vipNotChooseWatermark = false
                    }
                    // lastwatermark records only 0 or 2 from this dialog; choosing 1 leaves its
                    // previous value in place.
                    if (index == 0 || index == 2) {
                        entity.lastwatermark = index
                    }
                    GetLocalParam.recordModelEntity = entity
                    paramDialog!!.dismiss()
                    refreshParamViews()
                    SCConfig.reportButtonClick(
                        null,
                        "录屏水印",
                        null,
                        null,
                        getString(RecordModelEntity.watermarkListCust[index].title),
                        "首页录屏"
                    )
                }
            }
            else -> {}
        }
    }

    //刷新
    internal fun refreshParamViews() {
        // Redraws every settings label and VIP badge from the stored entity. It runs after each
        // settings change, from the bus and user observers, and on resume.
        val recordModelEntity = GetLocalParam.recordModelEntity
        mBinding.tvVideoOrientation.text = getString(recordModelEntity.recordParamOrientation.title)
        mBinding.tvVideoDefinition.text = getString(recordModelEntity.recordParamRecordingMode.title)
        mBinding.tvVideoWatermark.text = getString(recordModelEntity.recordParamWatermark.title)
        // Long watermark labels are shortened: a label longer than 4 characters keeps only its
        // first 3. A 5-character title therefore shows 3 characters, while a 4-character title
        // stays whole.
        if (mBinding.tvVideoWatermark.text.length > 4) {
            mBinding.tvVideoWatermark.text = mBinding.tvVideoWatermark.text.subSequence(0, 3).toString()
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q there is no VIP badge on the sound row, and the label comes from the pre-Q
            // microphone field.
            mBinding.tvVideoRecord.text = getString(recordModelEntity.recordParamMicrophone.title)
            mBinding.ivVideoRecordVip.visibility = View.GONE
        } else {
            // A microphoneTen value of 2 gets the fixed open_all label instead of its list title.
            if (recordModelEntity.microphoneTen != 2) {
                mBinding.tvVideoRecord.text =
                    getString(recordModelEntity.recordParamMicrophoneTen.title)
            } else {
                mBinding.tvVideoRecord.text = getString(R.string.open_all)
            }
            if (recordModelEntity.recordParamMicrophoneTen.isShowVip) {
                mBinding.ivVideoRecordVip.visibility = View.VISIBLE
            } else mBinding.ivVideoRecordVip.visibility = View.GONE
        }

        // The definition badge follows the entity's combined VIP check rather than a single list
        // entry.
        if (recordModelEntity.isVipRecordParam) {
            mBinding.ivVideoDefinitionVip.visibility = View.VISIBLE
        } else {
            mBinding.ivVideoDefinitionVip.visibility = View.GONE
        }

        if (recordModelEntity.recordParamWatermark.isShowVip) {
            mBinding.ivVideoWatermarkVip.visibility = View.VISIBLE
        } else {
            mBinding.ivVideoWatermarkVip.visibility = View.GONE
        }
        // Lifetime members override all three badges and have the VIP toolbar icon hidden. For
        // everyone else the icon is shown again here, even after the user observer has hidden it
        // for a VIP.
        val isLifeMember = GetLocalParam.userInfo.isLifeMember
        if (isLifeMember) {
            mBinding.ivVideoRecordVip.visibility = View.GONE
            mBinding.ivVideoWatermarkVip.visibility = View.GONE
            mBinding.ivVideoDefinitionVip.visibility = View.GONE

            mBinding.appToolbar.right_image.visibility = View.GONE
        } else {
            mBinding.appToolbar.right_image.visibility = View.VISIBLE
        }
    }


    //录屏·功能按钮
    fun onClickView(v: View) {
        // Handles taps on the tool buttons, which are routed here by view id.
        when (v.id) {
            R.id.ll_voice -> {
                // The RdPro SDK is initialised before the voice settings screen opens.
                RdProSdkStart.init(requireActivity())
                startActivity(Intent(requireActivity(), VoiceSettingActivity::class.java))
                SCConfig.reportButtonClick(null, "小虎录屏", null, null, "变声", null)
            }
            R.id.ll_float_window -> {
                // The toggle runs only in the callback given to ProjectPermission after the four
                // permissions are requested. The switch tag holds the next action: "open" means
                // the window is off, so a tap asks WindowPermissionActivity to show it; "close"
                // means the window is on, so a tap posts HIDE_FLOATING.
                ProjectPermission.setOnPermissionsListener(requireActivity(), {
                    val tag = mBinding.ivFloatSwitch.tag
                    if (tag == "open") {
                        WindowPermissionActivity.dispatch(
                            requireActivity(),
                            ToolsDispenseEnum.FLOATING
                        )
                        SCConfig.reportButtonClick(null, "小虎录屏", null, null, "打开录屏悬浮窗", null)
                    } else if (tag == "close") {
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.HIDE_FLOATING)
                        SCConfig.reportButtonClick(null, "小虎录屏", null, null, "关闭录屏悬浮窗", null)
                    }
                    // Reapplies the stored area flag to the area tag and tab after the toggle.
                    updateAreaTab(GetLocalParam.recordModelEntity.area)
                }).requestPermissions(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
            }
            R.id.ll_draw -> {//画笔
                context?.let { ToolsDispense.startDrawing(it) }
                SCConfig.reportButtonClick(null, "小虎录屏", null, null, "画笔", null)
            }
            R.id.ll_video_area_record -> {//开启区域录制 1
                if (ProjectUtil.isServiceRunning(
                        requireActivity(),
                        "com.selledex.tigerRecorder.service.RecorderService"
                    )
                ) {
                    toastResAny(
                        requireActivity(),
                        R.string.is_record_toast
                    )
                    return
                }
                // The area tag works like the float tag. "open" sends the user through
                // WindowPermissionActivity to enable area mode, and "close" turns area mode off
                // and stores area = false.
                val area = mBinding.ivAreaSwitch.tag
                if (area == "open") {
                    WindowPermissionActivity.dispatch(requireActivity(), ToolsDispenseEnum.AREA)
                } else if (area == "close") {
                    updateAreaTab(false)
                    val entity = GetLocalParam.recordModelEntity
                    entity.area = false
                    GetLocalParam.recordModelEntity = entity
                }
            }
            // Handles a second view in the same way as ll_video_area_record.
            R.id.area_record -> { //开启区域录制 2
                if (ProjectUtil.isServiceRunning(
                        requireActivity(),
                        "com.selledex.tigerRecorder.service.RecorderService"
                    )
                ) {
                    toastResAny(
                        requireActivity(),
                        R.string.is_record_toast
                    )
                    return
                }
                val areaTag = mBinding.ivAreaSwitch.tag
                if (areaTag == "open") {
                    WindowPermissionActivity.dispatch(requireActivity(), ToolsDispenseEnum.AREA)
                } else if (areaTag == "close") {
                    updateAreaTab(false)
                    val entity = GetLocalParam.recordModelEntity
                    entity.area = false
                    GetLocalParam.recordModelEntity = entity
                }
            }
            // Works like ll_float_window, but shows a toast and stops while RecorderService runs.
            R.id.switch_open_floating -> {
                if (ProjectUtil.isServiceRunning(
                        requireActivity(),
                        "com.selledex.tigerRecorder.service.RecorderService"
                    )
                ) {
                    toastResAny(
                        requireActivity(),
                        R.string.is_record_toast
                    )
                    return
                }
                ProjectPermission.setOnPermissionsListener(requireActivity(), {
                    val tag = mBinding.ivFloatSwitch.tag
                    if (tag == "open") {
                        WindowPermissionActivity.dispatch(
                            requireActivity(),
                            ToolsDispenseEnum.FLOATING
                        )
                        SCConfig.reportButtonClick(null, "小虎录屏", null, null, "打开录屏悬浮窗", null)
                    } else if (tag == "close") {
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.HIDE_FLOATING)
                        SCConfig.reportButtonClick(null, "小虎录屏", null, null, "关闭录屏悬浮窗", null)
                    }
                    updateAreaTab(GetLocalParam.recordModelEntity.area)
                }).requestPermissions(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
            }
            R.id.tv_record_begin -> {//开始录屏 1
                ToolsDispense.startRecording(requireActivity())
                // Reports using the title of the tab currently shown, so that index must lie
                // within tabTitles.
                SCConfig.reportStartRecordClick(
                    tabTitles[mBinding.toolTabs.currentTab]
                )
            }
            R.id.tv_record_start -> {//开始录屏 2,暂停，继续
                // When the text equals pause_record, recording is running and the tap pauses it.
                // Any other text, such as go_on_record, resumes through syncRecorderState.
                if (mBinding.tvRecordStart.text == getString(R.string.pause_record)) {
                    ToolsDispense.pauseRecording(requireActivity())
                    SCConfig.reportPauseRecordClick(
                        tabTitles[mBinding.toolTabs.currentTab]
                    )
                } else {
                    ToolsDispense.syncRecorderState(requireActivity())
                }
            }
            R.id.tv_record_stop -> {//结束录屏
                // Stop is only dispatched here; the view resets when RECORDER_STOP_SUCCESS or
                // RECORDER_STOP_ACCIDENT arrives.
                ToolsDispense.stopRecording(requireActivity())
                SCConfig.reportStopRecordClick(
                    tabTitles[mBinding.toolTabs.currentTab]
                )
            }
            else -> {}
        }
    }

    /**
     * Starts the recorder service, either for the full screen or after the user picks a rectangle.
     * Each start adds one to recorderNotVipCount, which beginRecording reads so that the
     * notification is shown only while the count is still 0.
     */
    private fun startScreenRecord() {
        // With screenHideApp on and the user logged in, a home intent moves the app behind the
        // launcher before recording starts.
        if (GetLocalParam.screenHideApp && GetLocalParam.userInfo.isLogin) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        }
        // Begin stays disabled until a bus event or the crop window's onHide re-enables it.
        mBinding.tvRecordBegin.isEnabled = false
        if (GetLocalParam.recordModelEntity.area) {
            val window = FloatCropWindow(activity, object : FloatCropWindow.FloatWindowListener {
                //确认
                override fun onRectConfirmed(context: Context?, rect: RectF) {
                    // The confirmed rectangle is copied field by field into an AreaRect and stored
                    // in MyApplication.areaRect before the service is started.
                    val areaRect = AreaRect()
                    areaRect.left = rect.left
                    areaRect.top = rect.top
                    areaRect.right = rect.right
                    areaRect.bottom = rect.bottom
                    MyApplication.areaRect = areaRect
                    GetLocalParam.recorderNotVipCount += 1
                    RecorderService.startRecorderService(
                        requireContext(),
                        Intent(context, RecorderService::class.java)
                    )
                    SCConfig.reportStartRecordClick("确定并开始录制")
                }

                // Closing the crop window without confirming re-enables begin and starts nothing.
                override fun onHide() {
                    SCConfig.reportButtonClick(null, "区域录制", null, null, "返回首页", "首页录屏")
                    mBinding.tvRecordBegin.isEnabled = true
                }
            })
            window.show()
        } else {
            GetLocalParam.recorderNotVipCount += 1
            RecorderService.startRecorderService(requireContext(), Intent(getContext(), RecorderService::class.java))
        }
    }


    /**
     * 开始录制
     */
    private fun beginRecording() {

        // Decides how recording starts. A running PushService blocks it with a toast and the
        // notification. A VIP starts directly, and a non-VIP whose settings need VIP goes to
        // checkVipRecord. Anyone else starts, with the notification shown first when
        // recorderNotVipCount is 0.
        val recordModelEntity = GetLocalParam.recordModelEntity
        if (ProjectUtil.isServiceRunning(requireContext(), "com.selledex.tigerRecorder.service.PushService")) {
            requireContext().toast(getString(R.string.the_screen_is_running))
            val notificationTool = NotificationTool.instance
            notificationTool.showWithButtons(requireContext())
        } else {
            if (UserLiveData.instance.value.isUserVip) {
                startScreenRecord()
            } else if (recordModelEntity.isVipRecord) {
                checkVipRecord(recordModelEntity)
            } else {
                if (GetLocalParam.recorderNotVipCount == 0) {
                    val notificationTool = NotificationTool.instance
                    notificationTool.showWithButtons(requireActivity())
                    startScreenRecord()
                } else {
                    startScreenRecord()
                }
            }
        }
    }

    //开始gif录制
    private fun startGifRecord() {
        // GIF counterpart of startScreenRecord: in area mode a rectangle is picked first, and then
        // GifService starts. Only the area branch increments recorderNotVipCount, and closing the
        // crop window does nothing.
        if (GetLocalParam.recordModelEntity.area) {
            val window = FloatCropWindow(activity, object : FloatCropWindow.FloatWindowListener {
                //确认
                override fun onRectConfirmed(context: Context?, rect: RectF) {
                    val areaRect = AreaRect()
                    areaRect.left = rect.left
                    areaRect.top = rect.top
                    areaRect.right = rect.right
                    areaRect.bottom = rect.bottom
                    MyApplication.areaRect = areaRect
                    GetLocalParam.recorderNotVipCount += 1
                    GifService.start(requireContext(), Intent(context, GifService::class.java))
                }

                override fun onHide() {
                }
            })
            window.show()
        } else GifService.start(requireContext(), Intent(getContext(), GifService::class.java))
    }

    //恢复到未录制状态
    private fun resetRecordView() {
        // Reverses the RECORDER_BEGIN_SUCCESS branch. Begin and the radar return, and pause and
        // stop are hidden. The pause label and icon are reset so the next recording starts in the
        // pause state, the timer text returns to zero, and the timer observer is detached.
        mBinding.tvRecordBegin.visibility = View.VISIBLE
        mBinding.radarView.visibility = View.VISIBLE
        mBinding.radarView.start()
        mBinding.tvRecordStart.visibility = View.GONE
        mBinding.tvRecordStart.text = getString(R.string.pause_record)
        mBinding.tvRecordStart.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(requireContext(), R.mipmap.record_pause),
            null,
            null
        )
        mBinding.tvRecordStop.visibility = View.GONE
        mBinding.tvTimer.text = getString(R.string._00_00_00)
        mBinding.tvTimer.visibility = View.GONE
        mBinding.tvRecording.visibility = View.GONE
        RunTimerOb.removeObserver(recorderTimeObserver)
    }

    override fun onDestroyView() {
        // The timer observer writes to mBinding, so it is detached before the view is destroyed.
        RunTimerOb.removeObserver(recorderTimeObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The voice label is looked up by the stored voice index in the effect list from
        // ValueUtils, so that index must lie within the list.
        mBinding.tvVoiceSwitch.text =
            ValueUtils.getEffectInfoList(context)[GetLocalParam.recordModelEntity.voice].name
        updateAuthorityHint()
        // Refreshing on resume picks up setting and membership changes made while another screen
        // was in front.
        refreshParamViews()
    }

    /**
     * 是否有免费试用
     */
    fun hasFreeTrial(): Boolean {
        // True only when more than zero free uses remain and AppConfig.isHuawei accepts the
        // device. A count of 0, or the negative value left after the count runs out, gives false.
        return GetLocalParam.restFreeTimes > 0 && AppConfig.isHuawei(requireContext())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one checkVipRecord uses for FreeTestActivity. Only result code 100
        // counts here; it spends one free use and then starts the recording.
        if (requestCode == 1 && resultCode == 100) {
            //免费试用
            GetLocalParam.restFreeTimes -= 1
            startScreenRecord()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recording_screen
    }

    /**
     * 授权提示
     */
    private fun updateAuthorityHint() {
        // Counts three independent problems: notifications turned off, no floating-window
        // permission, and a MIUI device. For example, notifications off on MIUI with the
        // permission granted gives 2, so the hint reads auth_more and opens AuthorityMindActivity.
        // A single problem gets its own text and action.
        val isNotUseNotice = !NotificationUtil.isNotificationPermissionGranted(requireActivity())
        val hasPermission = FloatWindowManagerNoDialog.getInstance().hasPermission(getContext())
        val isMiui = MiuiUtils.isMiui(getContext())

        val issueCount = (if (isNotUseNotice) 1 else 0) + (if (hasPermission) 0 else 1) + if (isMiui) 1 else 0

        mBinding.tvXiaomi.visibility = View.VISIBLE
        // With a count of 0 the hint is hidden. With exactly one problem, only one of the later
        // branches can match.
        if (issueCount == 0) {
            mBinding.tvXiaomi.visibility = View.GONE
        } else if (issueCount >= 2) {
            mBinding.tvXiaomi.setOnClickListener {
                startActivity(
                    Intent(
                        requireActivity(),
                        AuthorityMindActivity::class.java
                    )
                )
            }
            mBinding.tvAuth.text = resources.getString(R.string.auth_more)
        } else if (!hasPermission) {
            mBinding.tvAuth.text = resources.getString(R.string.open_float_h5)
            mBinding.tvXiaomi.setOnClickListener {
                WindowPermissionActivity.dispatch(
                    requireActivity(),
                    ToolsDispenseEnum.FLOATING
                )
            }
        } else if (isNotUseNotice) {
            mBinding.tvAuth.text = resources.getString(R.string.open_notice)
            mBinding.tvXiaomi.setOnClickListener {
                // The cast requires the host activity to be MainActivity; with any other host, the
                // tap throws ClassCastException.
                NotificationUtil.openAppSettings(context as MainActivity)
            }
        } else if (isMiui) {
            mBinding.tvAuth.text = resources.getString(R.string.float_not_use_content_fix)
            mBinding.tvXiaomi.setOnClickListener {
                val intent = Intent(getContext(), WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.floating_window_notice))
                intent.putExtra("url", AppConfig.homePageUrl)
                startActivity(intent)
                SCConfig.reportButtonClick(null, "小虎录屏", null, null, "小米提示", null)
            }
        }

        //没有悬浮窗权限时，关闭悬浮窗开关并切换为全屏录制
        if (!FloatWindowManagerNoDialog.getInstance().hasPermission(getContext())) {
            updateFloatSwitch(false)
            updateAreaTab(false)

            val recordModelEntity = GetLocalParam.recordModelEntity
            recordModelEntity.area = false
            GetLocalParam.recordModelEntity = recordModelEntity
        }
    }

    /**
     * 打开 录制悬窗
     * @param open boolean
     */
    private fun updateFloatSwitch(open: Boolean) {
        // The tag is set to the opposite action: an open switch gets "close" so the next tap
        // closes it, and a closed switch gets "open". The state is also saved as screenFloatShow.
        if (open) {//打开，
            mBinding.ivFloatSwitch.setImageDrawable(floatOpenImage)
            mBinding.ivFloatSwitch.tag = "close"
            mBinding.floatingWindowSwitchText.text = resources.getText(R.string.open)
        } else {//关闭
            mBinding.ivFloatSwitch.setImageDrawable(floatCloseImage)
            mBinding.ivFloatSwitch.tag = "open"
            mBinding.floatingWindowSwitchText.text = resources.getText(R.string.switch_close)
        }
        GetLocalParam.screenFloatShow = open
    }

    //打开录屏区域图标
    private fun updateAreaTab(open: Boolean) {
        // Keeps the stored area flag, the selected tab and the area switch tag consistent. true
        // gives area = true, tab 1 and tag "close"; false gives area = false, tab 0 and tag
        // "open".
        if (open) { //   打开，切换为区域录制
            val recordModelEntity = GetLocalParam.recordModelEntity
            recordModelEntity.area = true
            GetLocalParam.recordModelEntity = recordModelEntity
            mBinding.toolTabs.currentTab = 1
            mBinding.ivAreaSwitch.tag = "close"
        } else { //  关闭，切切换为全屏录制
            val recordModelEntity = GetLocalParam.recordModelEntity
            recordModelEntity.area = false
            mBinding.toolTabs.currentTab = 0
            GetLocalParam.recordModelEntity = recordModelEntity
            mBinding.ivAreaSwitch.tag = "open"
        }
    }


    /**
     * Used when a non-VIP's settings include VIP-only options. With a free trial left, a logged-in
     * user goes to FreeTestActivity for result 1, and anyone else goes to login. Without a trial,
     * the VIP page opens with hd_name naming which options triggered it.
     */
    fun checkVipRecord(recordModelEntity: RecordModelEntity) {
        if (hasFreeTrial()) {
            if (UserLiveData.instance.value.isLogin) {
                startActivityForResult(
                    Intent(
                        requireContext(),
                        FreeTestActivity::class.java
                    ), 1
                )
            } else {
                OneKeyLoginActivity.launch(requireContext())
            }
        } else {
            val intent = Intent(requireActivity(), OpenVIPActivity::class.java)
            intent.putExtra("notify", true)
            intent.putExtra("fromRecorder", true)
            val hdName = StringBuffer()
            hdName.append("")
            // Each VIP-only setting appends its label followed by a comma. Definition, frame rate
            // and bit rate share one label, so it can repeat. For example, definition plus
            // watermark gives "录屏效果，录屏水印", and microphone alone gives "录屏声音，".
            if (recordModelEntity.recordParamDefinition.isShowVip) {
                hdName.append("录屏效果").append("，")
            }
            if (recordModelEntity.recordParamMicrophoneTen.isShowVip) {
                hdName.append("录屏声音").append("，")
            }
            if (recordModelEntity.recordParamFps.isShowVip) {
                hdName.append("录屏效果").append("，")
            }
            if (recordModelEntity.recordParamBit.isShowVip) {
                hdName.append("录屏效果").append("，")
            }
            if (recordModelEntity.recordParamWatermark.isShowVip) {
                hdName.append("录屏水印")
            }
            intent.putExtra("hd_name", hdName.toString())
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Factory that creates the fragment with no arguments.
         */
        fun newInstance(): RecordingScreenFragment {
            return RecordingScreenFragment()
        }
    }

    /**
     * Bottom sheet for custom resolution, frame rate and bit rate. Moving a tab writes straight
     * into entity and updates the default icon, but GetLocalParam receives the values only when
     * confirm copies each tab's selectIndex.
     */
    private fun customDialog(entity: RecordModelEntity) {
        val picDialog = SafeDialog(requireActivity(), R.style.dialog_style_bottom)
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.dialog_parameter_setting, null)
        val definitionTab = view.findViewById<SlideTab>(R.id.st_resolution)
        val fpsTab = view.findViewById<SlideTab>(R.id.st_fps)
        val bitRateTab = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)

        val iv_selected = view.findViewById<ImageView>(R.id.iv_selected)
        // Lifetime members see the tabs without VIP icons.
        if (GetLocalParam.userInfo.isLifeMember) {
            definitionTab.clearIcons()
            fpsTab.clearIcons()
            bitRateTab.clearIcons()
        }
        // customized decides whether the sheet starts from the entity's current values or from its
        // defaults. It starts as true, and confirm sets it to true again.
        if (!customized) {
            definitionTab.setSelectLocation(entity.defaultDefinition)
            fpsTab.setSelectLocation(entity.defaultFps)
            bitRateTab.setSelectLocation(entity.defaultMbps)
        } else {
            definitionTab.setSelectLocation(entity.definition)
            fpsTab.setSelectLocation(entity.frameRate)
            bitRateTab.setSelectLocation(entity.bitRate)
        }
        // The first time the sheet opens, the default icon is shown as selected whatever the
        // values are. On later openings it follows equalsDefaultParam, and the flag is cleared
        // right after this check.
        if (!GetLocalParam.firstInRecordModeActivity) {
            if (entity.equalsDefaultParam()) {
                iv_selected.setImageResource(R.mipmap.ico_selected)
            } else {
                iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
            }
        } else {
            iv_selected.setImageResource(R.mipmap.ico_selected)
        }
        GetLocalParam.firstInRecordModeActivity = false
        definitionTab.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                // Each tab listener updates one field and then re-evaluates whether all three
                // values still equal the defaults.
                entity.definition = position
                if (entity.equalsDefaultParam()) {
                    iv_selected.setImageResource(R.mipmap.ico_selected)
                } else {
                    iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
                }
                SCConfig.reportButtonClick(null, "参数设置", null, "分辨率",
                    getString(entity.recordParamCustomDefinition.title), null)
            }
        })

        fpsTab.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                entity.frameRate = position
                if (entity.equalsDefaultParam()) {
                    iv_selected.setImageResource(R.mipmap.ico_selected)
                } else {
                    iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
                }
                SCConfig.reportButtonClick(null, "参数设置", null, "帧数",
                    getString(entity.recordParamCustomFps.title), null)
            }
        })

        bitRateTab.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                entity.bitRate = position
                if (entity.equalsDefaultParam()) {
                    iv_selected.setImageResource(R.mipmap.ico_selected)
                } else {
                    iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
                }
                SCConfig.reportButtonClick(null, "参数设置", null, "码率",
                    getString(entity.recordParamCustomBit.title), null)
            }
        })
        // Confirm reads the final positions from all three tabs, so the saved values do not depend
        // on whether each listener fired.
        confirm.setOnClickListener {
            entity.definition = definitionTab.selectIndex
            entity.frameRate = fpsTab.selectIndex
            entity.bitRate = bitRateTab.selectIndex
            GetLocalParam.recordModelEntity = entity
            customized = true
            picDialog.dismiss()
        }
        //恢复默认参数
        iv_selected.setOnClickListener {
            // Tapping the default icon moves all three tabs back to their defaults and marks the
            // icon selected; nothing is saved until confirm.
            definitionTab.setSelectLocation(entity.defaultDefinition)
            fpsTab.setSelectLocation(entity.defaultFps)
            bitRateTab.setSelectLocation(entity.defaultMbps)
            iv_selected.setImageResource(R.mipmap.ico_selected)
        }

        picDialog.setOnDismissListener { }
        picDialog.setContentView(view)
        picDialog.show() //显示对话框
        val window = picDialog.window
        // The sheet is anchored to the bottom and, after show, widened to the display width, with
        // its height left to fit the content.
        window!!.setGravity(Gravity.BOTTOM) //底部显示

        //dialog宽度设为屏幕宽度
        val windowManager = requireActivity().windowManager
        val display = windowManager.defaultDisplay
        val windowParams = picDialog.window!!.attributes
        windowParams.width = display.width
        //高度也可以设置，如果不设置代表自适应
        picDialog.window!!.attributes = windowParams
    }

    /**
     * Follows the same flow as customDialog but with the 2K layout. Here the lifetime-member icons
     * are cleared after the tabs' starting positions are set.
     */
    private fun custom2KDialog(entity: RecordModelEntity) {
        val picDialog = SafeDialog(requireActivity(), R.style.dialog_style_bottom)
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.dialog_parameter_setting_2k, null)
        val definitionTab = view.findViewById<SlideTab>(R.id.st_resolution)
        val fpsTab = view.findViewById<SlideTab>(R.id.st_fps)
        val bitRateTab = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val iv_selected = view.findViewById<ImageView>(R.id.iv_selected)

        if (!customized) {
            definitionTab.setSelectLocation(entity.defaultDefinition)
            fpsTab.setSelectLocation(entity.defaultFps)
            bitRateTab.setSelectLocation(entity.defaultMbps)
        } else {
            definitionTab.setSelectLocation(entity.definition)
            fpsTab.setSelectLocation(entity.frameRate)
            bitRateTab.setSelectLocation(entity.bitRate)
        }

        if (GetLocalParam.userInfo.isLifeMember) {
            definitionTab.clearIcons()
            fpsTab.clearIcons()
            bitRateTab.clearIcons()
        }
        if (!GetLocalParam.firstInRecordModeActivity) {
            if (entity.equalsDefaultParam()) {
                iv_selected.setImageResource(R.mipmap.ico_selected)
            } else {
                iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
            }
        } else {
            iv_selected.setImageResource(R.mipmap.ico_selected)
        }
        // As in customDialog, the first-open flag is cleared once, whichever sheet is opened
        // first.
        GetLocalParam.firstInRecordModeActivity = false
        definitionTab.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                entity.definition = position
                if (entity.equalsDefaultParam()) {
                    iv_selected.setImageResource(R.mipmap.ico_selected)
                } else {
                    iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
                }
                SCConfig.reportButtonClick(null, "参数设置", null, "分辨率",
                    getString(entity.recordParamCustomDefinition.title), null)
            }
        })

        fpsTab.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                entity.frameRate = position
                if (entity.equalsDefaultParam()) {
                    iv_selected.setImageResource(R.mipmap.ico_selected)
                } else {
                    iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
                }
                SCConfig.reportButtonClick(null, "参数设置", null, "帧数",
                    getString(entity.recordParamCustomFps.title), null)
            }
        })

        bitRateTab.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                entity.bitRate = position
                if (entity.equalsDefaultParam()) {
                    iv_selected.setImageResource(R.mipmap.ico_selected)
                } else {
                    iv_selected.setImageResource(R.mipmap.ico_vip_unselect)
                }
                SCConfig.reportButtonClick(null, "参数设置", null, "码率",
                    getString(entity.recordParamCustomBit.title), null)
            }
        })
        confirm.setOnClickListener {
            entity.definition = definitionTab.selectIndex
            entity.frameRate = fpsTab.selectIndex
            entity.bitRate = bitRateTab.selectIndex
            GetLocalParam.recordModelEntity = entity
            customized = true
            picDialog.dismiss()
        }
        //恢复默认参数
        iv_selected.setOnClickListener {
            definitionTab.setSelectLocation(entity.defaultDefinition)
            fpsTab.setSelectLocation(entity.defaultFps)
            bitRateTab.setSelectLocation(entity.defaultMbps)
            iv_selected.setImageResource(R.mipmap.ico_selected)
        }

        picDialog.setOnDismissListener { }
        picDialog.setContentView(view)
        picDialog.show() //显示对话框
        val window = picDialog.window
        window!!.setGravity(Gravity.BOTTOM) //底部显示

        //dialog宽度设为屏幕宽度
        val windowManager = requireActivity().windowManager
        val display = windowManager.defaultDisplay
        val windowParams = picDialog.window!!.attributes
        windowParams.width = display.width
        picDialog.window!!.attributes = windowParams
    }

    /**
     * First-run guide over the window: it first shows the bottom tools through its hole, then the
     * floating switch, then two animations; FirstGuideClickListener steps it on each tap.
     */
    private fun showFirstGuide() {
        // Adds the guide layout on top of the activity's content view, so it covers the whole
        // window rather than only this fragment.
        val container = requireActivity().findViewById<ViewGroup>(android.R.id.content)
        val guide = layoutInflater.inflate(R.layout.layout_first_guide, container, false)
        container.addView(guide)
        val partView = guide.findViewById<PartTransparencyView>(R.id.ptv_first_guide)
        val imageFirst = guide.findViewById<ImageView>(R.id.iv_first_guide_first)
        val imageSecond = guide.findViewById<ImageView>(R.id.iv_first_guide_second)
        // Positions are taken after layout, relative to the guide's see-through view.
        mBinding.clBottomTool.post {
            // Coordinates are converted to the see-through view's frame by subtracting its window
            // position. For example, a tool bar at window y 1500 with the guide at y 100 gives
            // toolTop 1400.
            val origin = IntArray(2).also { partView.getLocationInWindow(it) }
            val tool = IntArray(2).also { mBinding.clBottomTool.getLocationInWindow(it) }
            val switch = IntArray(2).also { mBinding.switchOpenFloating.getLocationInWindow(it) }
            val toolTop = (tool[1] - origin[1]).toFloat()
            val switchX = (switch[0] - origin[0]).toFloat()
            val switchY = (switch[1] - origin[1]).toFloat()
            // Each task is posted to its own view, so it runs after that view's pending layout.
            partView.post(FirstGuideTransparentRectTask(this, (tool[0] - origin[0]).toFloat(), partView, toolTop))
            imageFirst.post(FirstGuideImageFirstTask(imageFirst, toolTop, partView))
            imageSecond.post(FirstGuideImageSecondTask(this, partView, imageSecond, switchY))
            guide.setOnClickListener(
                FirstGuideClickListener(
                    switchX, this, guide.findViewById(R.id.iv_first_guide_fourthly_bg),
                    guide.findViewById(R.id.lav_first_guide_thirdly), imageSecond, imageFirst, guide,
                    guide.findViewById(R.id.lav_first_guide_fourthly), container, partView, switchY
                )
            )
        }
    }

    //重置参数对话框 或者 提示付费使用对话框 展示
    internal fun showFirstConfirmParameter() {
        // Shows the parameter prompt and handles each choice. fhd refreshes the labels for a
        // logged-in VIP and otherwise opens the VIP page. hd and sd refresh and start recording,
        // customize only refreshes, and unlock opens the VIP page.
        ShowDialog.showFirstConfirmParameter(requireActivity(),
            fhd = {
                val userInfo = UserLiveData.instance.value
                if (userInfo.isLogin && userInfo.isUserVip) {
                    refreshParamViews()
                } else {
                    val vp = Intent(requireActivity(), OpenVIPActivity::class.java)
                    vp.putExtra("fromRecorder", true)
                    startActivity(vp)
                }
            },
            hd = {
                refreshParamViews()
                ToolsDispense.startRecording(requireActivity())
            },
            sd = {
                refreshParamViews()
                ToolsDispense.startRecording(requireActivity())
            },
            customize = {
                refreshParamViews()
            },
            unlock = {
                val vp = Intent(requireActivity(), OpenVIPActivity::class.java)
                vp.putExtra("fromRecorder", true)
                startActivity(vp)
            })
    }

    /**
     * Runs toEdit at once if the camera permission is granted. Otherwise it shows an authority
     * dialog with a single camera entry; that dialog's action requests the permission, and toEdit
     * runs in the grant callback.
     */
    internal fun externalCameraCheck(toEdit: () -> Unit) {
        val filter = arrayOf(Manifest.permission.CAMERA)
        val isAllGranted = PermissionUtils.hasPermissions(requireActivity(), filter)
        if (!isAllGranted) {
            val authList: ArrayList<AuthorityEntity> = arrayListOf<AuthorityEntity>()
            authList.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.CAMERA,
                    isAllGranted,
                    requireActivity().getString(R.string.get_camera)
                )
            )
            ShowDialog.showAuthority(requireActivity(), false, false, authList) {
                ProjectPermission.setOnPermissionsListener(requireActivity(), { toEdit() })
                    .requestPermissions(requireActivity(), filter)
            }
        } else {
            toEdit()
        }
    }

}
