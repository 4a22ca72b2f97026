/*
 * Shows and edits the recorder's settings, mostly kept in the GetLocalParam store and its
 * RecordModelEntity. initView sets the standalone flag switches once; afterInitView binds the user
 * and calls refreshSwitches for the switches backed by RecordModelEntity. onClickView handles each
 * click by view id: many branches first refuse changes while RecorderService runs, then write the
 * new value back to GetLocalParam and report it with SCConfig.reportClick. Entity edits follow a
 * read, mutate and assign-back pattern, so the changed object must always be stored again.
 * onResume re-derives the views that depend on VIP status, the watermark and GIF switches, and the
 * late notification setup.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivitySettingBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.ktx.toastTextAny
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.FloatingControlService
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.ui.view.RecorderParamDialog
import com.selledex.tigerRecorder.util.ImageUtil
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.selledex.tigerRecorder.viewmodel.SettingViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sr.uisdk.utils.ValueUtils
import com.hd.rectificationlib.dialog.SpUtil

/**
 * 设置界面
 */
class SettingActivity :
    BaseActivity<SettingViewModel, ActivitySettingBinding>() {
    /**
     * Taken in initView and set once the tool is set up; onResume compares it with the current state so the notification tool
     * is set up only when permission is granted after the page opened.
     */
    private var notificationEnabled: Boolean = false //是否打开了通知权限

    /**
     * Copies the stored RecordModelEntity into the countdown label and three switches. It runs
     * after afterInitView and again after branches that change the countdown or GIF state, so
     * those views follow the saved values. titleCountdown is used as a string resource id, not as
     * literal text.
     */
    private fun refreshSwitches() {
        val getLocalParam = GetLocalParam
        val recordModelEntity: RecordModelEntity = getLocalParam.recordModelEntity
        mBinding.tvVideoCountdown.setText(getString(recordModelEntity.titleCountdown))
        mBinding.swVideoFloating.isChecked = recordModelEntity.isRecordCloseFloat
        mBinding.swVideoShake.isChecked = recordModelEntity.isShakeCloseRecord
        mBinding.swNoiseReduction.isChecked = recordModelEntity.isNoiseReduction
    }

    /**
     * Sets the switches backed by standalone GetLocalParam flags, which are read only here. The
     * RecordModelEntity switches are left to refreshSwitches.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Hands this activity to the data-binding layout as its settingActivity variable.
        mBinding.settingActivity = this
        // The tracking call runs after onClickView even when a branch there returns early, because
        // that return only leaves onClickView.
        mBinding.appToolbar.right_text.setQuickClickListener {
            onClickView(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // The cancel-account entry appears only when SpUtil reports agreement and the user is
        // logged in. The logout confirmation hides it again.
        if (SpUtil.create(this).isAgreed && UserLiveData.instance.value.isLogin) {
            mBinding.tvCancelAccount.visibility = View.VISIBLE
        } else {
            mBinding.tvCancelAccount.visibility = View.GONE
        }
        mBinding.swOffScreen.isChecked = GetLocalParam.screenOffState
        mBinding.swVideoPhone.isChecked = GetLocalParam.phoneState
        mBinding.swVideoHide.isChecked = GetLocalParam.screenHideApp
        mBinding.swCloseDialog.isChecked = GetLocalParam.screenCloseDialog
        mBinding.swVideoShakeBegin.isChecked = GetLocalParam.screenShakeBegin
        mBinding.swDoubleclick.isChecked = GetLocalParam.floatDoubleClick
        mBinding.swLongFloat.isChecked = GetLocalParam.floatLongStop
        notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    /**
     * ViewModelProvider scoped to this activity returns the same SettingViewModel instance across
     * configuration changes.
     */
    override fun createViewModel(): SettingViewModel? {
        return ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    /**
     * Keeps the layout's userInfo variable in step with UserLiveData, so views bound to it update
     * on login, logout or a VIP change.
     */
    override fun afterInitView(savedInstanceState: Bundle?) {
        UserLiveData.instance.observe(this) { userInfo -> mBinding.userInfo = userInfo }
        refreshSwitches()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getPageName(): String {
        return "设置"
    }

    /**
     * The entity is read once per click, and branches mutate this local object before assigning it
     * back. For switches, isChecked already holds the new position when the click arrives, so a
     * refused change undoes it with setChecked(!isChecked).
     */
    fun onClickView(view: View) {
        val getLocalParam = GetLocalParam
        val recordModelEntity: RecordModelEntity = getLocalParam.recordModelEntity
        when (view.id) {
            R.id.cl_auth -> {
                // Settings are refused with a toast while RecorderService is running. The service
                // is matched by its fully qualified class name as a string.
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                startActivity(Intent(this, AuthManageActivity::class.java))
            }
            R.id.close_login -> {
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // The trailing lambda holds the logout steps. The same argument order in
                // tv_cancel_account suggests it is the confirm action.
                ShowDialog.showPrompt(
                    this,
                    getString(R.string.close_toast),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null,
                    {
                        // Logout resets the user to a blank UserInfo and the non-VIP recording
                        // counter to 0.
                        UserLiveData.instance.value = UserInfo()
                        getLocalParam.recorderNotVipCount = 0
                        toast(getString(R.string.log_out))
                        // A fresh default entity replaces the stored one, carrying over only area.
                        // For example, a stored countdown and watermark revert to their defaults
                        // while area is kept.
                        val recordModelEntity: RecordModelEntity = RecordModelEntity()
                        recordModelEntity.area = getLocalParam.recordModelEntity.area
                        getLocalParam.recordModelEntity = recordModelEntity
                        // Hides the cancel-account entry, matching the login check made in
                        // initView.
                        mBinding.tvCancelAccount.visibility = View.GONE
                    }
                )
            }
            R.id.rl_cust_float -> {
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // VIP users open the float-icon editor and the click is reported. Everyone else
                // goes to OpenVIPActivity, with hd_name naming the entry point.
                if (UserLiveData.instance.value.isUserVip) {
                    val intent = Intent(this, CustFloatActivity::class.java)
                    SCConfig.reportClick("", "设置", "", "", "自定义悬浮窗", "")
                    startActivity(intent)
                    return
                }
                val intent: Intent = Intent(this, OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "设置_自定义悬浮窗图片")
                startActivity(intent)
            }
            R.id.rl_cust_watermark -> {
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // For VIP users, a custom watermark that already has images needs both storage
                // permissions before the editor opens. With no images, the editor opens directly.
                if (UserLiveData.instance.value.isUserVip) {
                    val water = getLocalParam.waterCust
                    if (water.images != null && water.images!!.size > 0) {
                        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        val hasPermission = PermissionUtils.hasPermissions(this, permissions)
                        if (!hasPermission) {
                            val list = ArrayList<AuthorityEntity>()
                            val name: AuthorityEntity.AuthorityName = AuthorityEntity.AuthorityName.EXTERNAL_STORAGE
                            val explain: String = resources.getString(R.string.auth_album)
                            // hasPermission is false on this path, so the entry lists external
                            // storage as not yet granted, with the album explanation.
                            list.add(AuthorityEntity(name, hasPermission, explain))
                            ShowDialog.showAuthority(
                                this,
                                false,
                                false,
                                list
                            ) {
                                // The editor opens only from the granted callback of the
                                // permission request started by the dialog's action.
                                ProjectPermission.setOnPermissionsListener(this, {
                                    val intent = Intent(this, CustWatermarkActivity::class.java)
                                    SCConfig.reportClick("", "设置", "", "", "自定义水印", "")
                                    startActivity(intent)
                                }).requestPermissions(
                                    this@SettingActivity, permissions
                                )
                            }
                        } else {
                            val intent = Intent(this, CustWatermarkActivity::class.java)
                            SCConfig.reportClick("", "设置", "", "", "自定义水印", "")
                            startActivity(intent)
                            return
                        }
                    } else {
                        val intent: Intent = Intent(this, CustWatermarkActivity::class.java)
                        SCConfig.reportClick("", "设置", "", "", "自定义水印", "")
                        startActivity(intent)
                    }
                    return
                }
                val intent: Intent = Intent(this, OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "设置_自定义水印")
                startActivity(intent)
            }
            R.id.rl_notification_bar -> {
                val intent = Intent()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                } else {
                    // Before Android O, the screen is the app's details page, addressed by a
                    // package: URI.
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.parse("package:$packageName")
                }
                startActivity(intent)
            }
            R.id.rl_video_countdown -> {
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // The dialog starts at the current countdown value and offers the entries of
                // RecordModelEntity.countdownList.
                val dialog = RecorderParamDialog(
                    this,
                    getString(R.string.video_countdown),
                    recordModelEntity.countdown,
                    RecordModelEntity.countdownList
                )
                dialog.show()
                // The callback stores the chosen value on the entity read at click time, saves it
                // and dismisses the dialog. refreshSwitches then updates the countdown label.
                dialog.setClickListener { data, name ->
                    recordModelEntity.countdown = data
                    getLocalParam.recordModelEntity = recordModelEntity
                    dialog.dismiss()
                    refreshSwitches()
                    // The report uses the text of toolsVideoCountdown, not the tvVideoCountdown
                    // label that refreshSwitches sets.
                    SCConfig.reportClick(
                        "",
                        "设置",
                        mBinding.toolsVideoCountdown.text.toString(),
                        "",
                        "开始录屏倒计时",
                        "设置"
                    )
                }
            }
            R.id.rl_video_segment -> {
                val intent = Intent(this, SegmentSaveActivity::class.java)
                startActivity(intent)
            }
            R.id.rl_video_track -> {
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // Below Android M, the track page opens through an ACTION_VIEW intent. From M on
                // it opens in WebActivity with a title, and only that path is reported.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    val uri: Uri = Uri.parse(AppConfig.showTrackUrl)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    return
                }
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.video_track))
                intent.putExtra("url", AppConfig.showTrackUrl)
                startActivity(intent)
                SCConfig.reportClick("", "设置", "", "", "显示点击轨迹", "")
            }
            R.id.rl_voice_changer -> {
                val intent = Intent(this, VoiceSettingActivity::class.java)
                // Request code 1. onResume re-reads the stored voice index, so the voice label
                // changes when this screen returns.
                startActivityForResult(intent, 1)
            }
            R.id.rl_volume -> {
                val intent = Intent(this, VolumeActivity::class.java)
                startActivity(intent)
            }
            // These flag switches have no running-service guard and save the new position at once.
            R.id.sw_close_dialog -> {
                getLocalParam.screenCloseDialog = mBinding.swCloseDialog.isChecked
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (mBinding.swCloseDialog.isChecked) "开" else "关",
                    "",
                    "录制结束后不弹出提示窗",
                    "设置"
                )
            }
            // In the watermark value as used here, 1 shows the switch off, and 0 or 2 show it on
            // (see onResume).
            R.id.sw_cust_water -> {
                val isChecked = mBinding.swCustWater.isChecked
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    mBinding.swCustWater.setChecked(!isChecked)
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // Non-VIP users are sent to the VIP page and the switch is put back. onResume
                // later forces it on for them anyway.
                if (!UserLiveData.instance.value.isUserVip) {
                    val intent: Intent = Intent(this, OpenVIPActivity::class.java)
                    intent.putExtra("hd_name", "设置_录屏水印")
                    startActivity(intent)
                    mBinding.swCustWater.setChecked(!isChecked)
                    return
                } else if (isChecked) {
                    // Turning it on restores lastwatermark. For example, a lastwatermark of 2
                    // gives watermark 2 and clears vipNotChooseWatermark, so onResume then uses
                    // its last branch and shows the switch on.
                    recordModelEntity.watermark = recordModelEntity.lastwatermark
                    if (recordModelEntity.watermark == 2) {
                        getLocalParam.vipNotChooseWatermark = false
                    }
                } else {
                    // Turning it off stores 1 and also clears vipNotChooseWatermark, so onResume
                    // reads the watermark value directly.
                    recordModelEntity.watermark = 1
                    getLocalParam.vipNotChooseWatermark = false
                }
                refreshSwitches()
                getLocalParam.recordModelEntity = recordModelEntity
            }
            // The stored flag follows the switch, but a report is sent only when it is turned on.
            R.id.sw_doubleclick -> {
                if (mBinding.swDoubleclick.isChecked) {
                    SCConfig.reportClick(
                        "", "设置", "", "启用双击悬浮窗暂停录屏", "打开", ""
                    )
                    getLocalParam.floatDoubleClick = true
                } else {
                    getLocalParam.floatDoubleClick = false
                }
                // FloatingControlService.start is called with SHAKE after every change, on or off.
                FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
            }
            R.id.sw_gif_screen -> {
                // GIF changes are refused while either RecorderService or GifService is running.
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService") || ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.GifService")) {
                    mBinding.swGifScreen.setChecked(!mBinding.swGifScreen.isChecked)
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                if (!UserLiveData.instance.value.isUserVip) {
                    val intent: Intent =
                        Intent(this, OpenVIPActivity::class.java)
                    intent.putExtra("hd_name", "GIF录制")
                    startActivity(intent)
                    mBinding.swGifScreen.setChecked(!mBinding.swGifScreen.isChecked)
                    return
                }
                val recordModel = getLocalParam.recordModelEntity
                val gifChecked = mBinding.swGifScreen.isChecked
                if (gifChecked) {
                    // The switch is set off before the request, and turns on only in the granted
                    // callback once overlay permission is also present.
                    mBinding.swGifScreen.setChecked(false)
                    ProjectPermission.setOnPermissionsListener(this, {
                        if (FloatWindowManagerNoDialog.getInstance().hasPermission(this)) {
                            mBinding.swGifScreen.setChecked(true)
                            // All conditions are met, so gif becomes 1, is saved and the GIF float
                            // is started.
                            recordModel.gif = 1
                            getLocalParam.recordModelEntity = recordModel
                            FloatingControlService.start(this, ToolsDispenseEnum.GIF_FLOATING)
                        } else {
                            mBinding.swGifScreen.setChecked(false)
                            // Storage is granted but overlay permission is missing, so gif stays 0
                            // and WindowPermissionActivity asks for it for GIF_FLOATING.
                            recordModel.gif = 0
                            WindowPermissionActivity.start(
                                this@SettingActivity, ToolsDispenseEnum.GIF_FLOATING
                            ) //权限申请弹窗
                        }
                    }, {
                        // Second callback, apparently for a denied storage request: gif stays 0
                        // and the switch stays off.
                        recordModel.gif = 0
                        mBinding.swGifScreen.setChecked(false)
                    }).requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                } else {
                    recordModel.gif = 0
                    // Turning it off stores 0 and posts HIDE_GIF_FLOATING on the RecorderCode bus.
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.HIDE_GIF_FLOATING)
                }
                // This save runs as soon as the request is made. The granted callback saves again
                // after setting gif to 1.
                getLocalParam.recordModelEntity = recordModel
                // gifChecked holds the switch position from before it was reset, so the report
                // shows the user's choice.
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (gifChecked) "开" else "关",
                    "",
                    "Gif录制",
                    "设置"
                )
                refreshSwitches()
            }
            R.id.sw_long_float -> {
                // Works like the double-click switch: a report only when turned on, a saved flag,
                // then a restart with SHAKE.
                if (mBinding.swLongFloat.isChecked) {
                    SCConfig.reportClick(
                        "", "设置", "", "启用长按悬浮窗停止并删除视频", "打开", ""
                    )
                    getLocalParam.floatLongStop = true
                } else {
                    getLocalParam.floatLongStop = false
                }
                FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
            }
            R.id.sw_noise_reduction -> {
                val isChecked = mBinding.swNoiseReduction.isChecked
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    mBinding.swNoiseReduction.setChecked(!isChecked)
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // Noise reduction is stored on the entity, so refreshSwitches shows it the next
                // time this screen opens.
                recordModelEntity.isNoiseReduction = isChecked
                getLocalParam.recordModelEntity = recordModelEntity
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (isChecked) "开" else "关",
                    "",
                    "降噪",
                    "设置"
                )
            }
            R.id.sw_off_screen -> {
                val isChecked = mBinding.swOffScreen.isChecked
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    mBinding.swOffScreen.setChecked(!isChecked)
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (isChecked) "开" else "关",
                    "",
                    "灭屏不停止录屏", "设置"
                )
                // The screen-off flag is saved only after the report, and only when no recording
                // is running.
                getLocalParam.screenOffState = isChecked
            }
            R.id.sw_video_floating -> {
                val isChecked = mBinding.swVideoFloating.isChecked
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    mBinding.swVideoFloating.setChecked(!isChecked)
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // isRecordCloseFloat lives on the entity, not in a standalone flag.
                recordModelEntity.isRecordCloseFloat = isChecked
                getLocalParam.recordModelEntity = recordModelEntity
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (isChecked) "开" else "关",
                    "",
                    "录制过程中隐藏悬浮窗",
                    "设置"
                )
            }
            R.id.sw_video_hide -> {
                // Saved with no running-service guard.
                getLocalParam.screenHideApp = mBinding.swVideoHide.isChecked
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (mBinding.swVideoHide.isChecked) "开" else "关",
                    "",
                    "点击录制按钮后应用切到后台",
                    "设置"
                )
            }
            R.id.sw_video_phone -> {
                val isChecked = mBinding.swVideoPhone.isChecked
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    mBinding.swVideoPhone.setChecked(!isChecked)
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // The incoming-call pause flag is a standalone GetLocalParam value, set in
                // initView.
                getLocalParam.phoneState = isChecked
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (isChecked) "开" else "关",
                    "",
                    "来电时暂停录屏",
                    "设置"
                )
            }
            R.id.sw_video_shake -> {
                val isChecked = mBinding.swVideoShake.isChecked
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    mBinding.swVideoShake.setChecked(!isChecked)
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                // Shake-to-stop is saved on the entity, while shake-to-start below is a standalone
                // flag.
                recordModelEntity.isShakeCloseRecord = isChecked
                getLocalParam.recordModelEntity = recordModelEntity
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (isChecked) "开" else "关",
                    "",
                    "启动摇一摇结束录屏",
                    "设置"
                )
            }
            R.id.sw_video_shake_begin -> {
                getLocalParam.screenShakeBegin = mBinding.swVideoShakeBegin.isChecked
                SCConfig.reportClick(
                    "",
                    "设置",
                    if (mBinding.swVideoShakeBegin.isChecked) "开" else "关",
                    "",
                    "启用摇一摇开始录屏",
                    "设置"
                )
                // Like the floating-window switches, this restarts FloatingControlService with
                // SHAKE after each change.
                FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
            }
            R.id.tv_cancel_account -> {
                if (ProjectUtil.isServiceRunning(this, "com.selledex.tigerRecorder.service.RecorderService")) {
                    toastTextAny(this, getString(R.string.is_record_setting_toast))
                    return
                }
                val contentString: String = getString(R.string.confirm_logout)
                val titleString: String = getString(R.string.confirm_logout_title)
                val okString: String = getString(R.string.confirm)
                val cancelString: String = getString(R.string.cancel)
                // On confirm, the account page opens in WebActivity at h5BaseUrl plus a fixed
                // path. Unlike close_login, no local user state is cleared here.
                ShowDialog.showPrompt(
                    this,
                    contentString,
                    cancelString,
                    okString,
                    null,
                    {
                    val intent: Intent = Intent(this@SettingActivity, WebActivity::class.java)
                    intent.putExtra(
                        "url",
                        AppConfig.h5BaseUrl + "/user/account_login_out.html"
                    )
                    startActivity(intent)
                })
            }
            else -> {}
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // super runs first, then PermissionUtils receives the results so its pending requests can
        // finish.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        val getLocalParam = GetLocalParam
        // The stored voice value is used as a position in the effect list, and that entry's name
        // is shown.
        mBinding.tvVoiceType.text = ValueUtils.getEffectInfoList(this).get(getLocalParam.recordModelEntity.voice).name
        if (UserLiveData.instance.value.isUserVip) {
            val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            val hasPermission = PermissionUtils.hasPermissions(this, permissions)
            val float = getLocalParam.float2
            // For VIP users without storage access, floatIndex is reset to 0 and saved, so the
            // stored icon files are not read. Index 0 selects the built-in icon.
            if (!hasPermission) {
                float.floatIndex = 0
                getLocalParam.float2 = float
            }
            //设置浮窗显示的图标
            if (float.floatIndex != 0 && float.floatIco != null) {
                // For example, with floatIndex 3 and icons present, the file at position 3 is
                // decoded, scaled to 80 by 80 and shown through Glide.
                val bitmap: Bitmap = ImageUtil.scaleBitmap(BitmapFactory.decodeFile(float.floatIco!!.get(float.floatIndex)), 80.0, 80.0)
                Glide.with(this).load(bitmap).into(mBinding.tvCustFloat)
            } else {
                mBinding.tvCustFloat.setImageResource(R.mipmap.ico_float_static)
            }
            // VIP users see no VIP badges on the custom float and watermark entries.
            mBinding.tvCustWatermark.visibility = View.GONE
            mBinding.ivCustFloatWatermarkVip.visibility = View.GONE
        } else {
            mBinding.tvCustFloat.setImageResource(R.mipmap.ico_vip_info)
            mBinding.tvCustWatermark.visibility = View.VISIBLE
            mBinding.ivCustFloatWatermarkVip.visibility = View.VISIBLE
        }
        if (!UserLiveData.instance.value.isUserVip) {
            // The watermark switch is always shown on for non-VIP users.
            mBinding.swCustWater.isChecked = true
        } else if (UserLiveData.instance.value.isUserVip && GetLocalParam.vipNotChooseWatermark) {
            // While vipNotChooseWatermark is set, a watermark of 1 shows off and 2 shows on. Any
            // other value leaves the switch unchanged. watermarktext is copied from float2 and the
            // entity is saved.
            run {
                val recordModelEntity: RecordModelEntity = GetLocalParam.recordModelEntity
                if (recordModelEntity.watermark == 1) {
                    mBinding.swCustWater.isChecked = false
                } else if (recordModelEntity.watermark == 2) {
                    mBinding.swCustWater.isChecked = true
                }
                if (GetLocalParam.float2 != null) {
                    recordModelEntity.watermarktext = GetLocalParam.float2.watermarktext
                }
                GetLocalParam.recordModelEntity = recordModelEntity
            }
        } else {
            // Otherwise, for VIP users, 0 or 2 show on and 1 or any other value shows off.
            if (GetLocalParam.recordModelEntity.watermark == 0 || GetLocalParam.recordModelEntity.watermark == 2) {
                mBinding.swCustWater.isChecked = true
            } else {
                mBinding.swCustWater.isChecked = false
            }
        }
        val water = GetLocalParam.waterCust
        // The custom watermark's landscape and full-screen flags go back to false and are saved on
        // every resume.
        water.landscape = false
        water.isScreenFull = false
        GetLocalParam.waterCust = water
        // The GIF badge is shown only to non-VIP users, and the switch is on only when the stored
        // gif value is 1.
        mBinding.ivGifScreenVip.visibility = if (!UserLiveData.instance.value.isUserVip) View.VISIBLE else View.GONE
        mBinding.swGifScreen.setChecked(GetLocalParam.recordModelEntity.gif == 1)
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (!notificationEnabled) { //进入本页时未开启、之后才开启了通知权限，初始化通知
                NotificationTool.instance.init(this)
                notificationEnabled = true
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Listens to the same RecorderCode bus that the GIF branch posts to. RECORDER_BEGIN does
        // nothing, and other values match no branch.
        LiveEventBus.get<Any>("RecorderCode").observeForever { `object` ->
            when (`object`) {
                LiveDataBusEntity.RECORDER_BEGIN -> {}
            }
        }
    }

}
