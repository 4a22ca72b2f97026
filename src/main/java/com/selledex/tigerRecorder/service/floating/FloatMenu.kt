/*
 * Runs the full-screen overlay menu of the floating recorder control, with buttons for recording,
 * pausing, camera, screenshots, drawing and opening the app, and switches for recording options.
 * initViews finds the views, adds the overlay to the WindowManager hidden, and then wires every
 * click handler. showMenuAt places the panel next to the floating button and reloads its switches.
 * The record, pause and camera buttons keep their current mode in their view tags, which the
 * show*State and showCamera* methods set and the click handlers read. Most switches write to the
 * shared GetLocalParam.recordModelEntity and undo the user's toggle while RecorderService is
 * running.
 */
package com.selledex.tigerRecorder.service.floating

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.ktx.toastTextAny
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.FloatingControlService
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.ui.CustFloatActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.ui.VoiceSettingActivity
import com.selledex.tigerRecorder.util.ActivityStartCheckUtils
import com.selledex.tigerRecorder.util.ImageUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.welbetec.customview.CircleLayout
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sr.uisdk.utils.ValueUtils

class FloatMenu(context: Context, windowManager: WindowManager) : BaseFloating(context, windowManager) {
    /**
     * Inflated with no parent, so its window size comes from floatMenuLayoutParams when initViews
     * adds it (MATCH_PARENT both ways).
     */
    private val floatMenu: View = LayoutInflater.from(context).inflate(R.layout.floating_control, null)
    /**
     * This is the "RecorderCode" channel; some handlers below look up the same key again inline
     * instead of using this field.
     */
    private val eventBus: Observable<Any> = LiveEventBus.get<Any>("RecorderCode")

    //菜单
    private lateinit var clMenu: View
    /**
     * Its reverse flag is set in positionMenu, depending on which half of the screen the button is
     * on.
     */
    private lateinit var btnMenu: CircleLayout
    /**
     * The main ring of buttons; circleMenu2 is the tool panel. refreshMenuState makes exactly one
     * of them visible.
     */
    private lateinit var circleMenu1: View
    private lateinit var clFloat: View
    /**
     * Shows the user's custom floating icon, the default icon, or a VIP prompt icon, chosen in
     * showMenuAt.
     */
    private lateinit var floatImave: ImageView
    private lateinit var floatWatermarkVip: ImageView
    private lateinit var swWindow: Switch
    private lateinit var swShake: Switch
    private lateinit var swWatermark: Switch
    private lateinit var swGif: Switch
    private lateinit var tvVoiceType: TextView
    private lateinit var circleMenu2: View
    private lateinit var swArea: Switch
    private lateinit var swNoise: Switch
    private lateinit var rlVoiceChanger: RelativeLayout
    private lateinit var recorderBeginStop: ImageView
    private lateinit var recorderStartPause: ImageView
    private lateinit var recorderCamera: ImageView


    /**
     * Stays null until setOnFloatMenuListener is called; until then, hide and action notifications
     * are dropped.
     */
    private var listener: OnFloatMenuListener? = null
    private lateinit var floatMenuLayoutParams: WindowManager.LayoutParams

    /**
     * Must run only after initViews has assigned every lateinit view field; initViews calls it as
     * its last step.
     */
    private fun initViewListeners() {
        recorderBeginStop.setOnClickListener { view: View? ->
            hideMenu()
            // The tag is set by showIdleState (begin) or showRecordingState (stop). If neither has
            // run, the tag matches no branch and the click only hides the menu.
            if (recorderBeginStop.tag == context.getString(R.string.begin)) {
                //vip第一次开启录屏不弹窗
                if (GetLocalParam.recorderNotVipCount == 0) {
                    if (!UserLiveData.instance.value?.isUserVip!!) {
                        val intent = Intent(context, MainActivity::class.java)
                        // Request code 0 with an immutable flag, and it is sent right away.
                        val pendingIntent = PendingIntent.getActivity(
                            context, 0, intent, PendingIntent.FLAG_IMMUTABLE
                        )
                        pendingIntent.send()
                    }
                }
                ToolsDispense.startRecording(context, true)
                SCConfig.reportButtonClick(
                    null,
                    "录制",
                    null,
                    null,
                    "开始录制",
                    "悬浮窗"
                )
            } else if (recorderBeginStop.tag == context.getString(R.string.stop)) {
                // 停止录屏
                if (ProjectUtil.isServiceRunning(
                        context,
                        "com.selledex.tigerRecorder.service.RecorderService"
                    )
                ) {
                    ToolsDispense.stopRecording(context)
                    SCConfig.reportButtonClick(
                        null,
                        "录制",
                        null,
                        null,
                        "停止录制",
                        "悬浮窗"
                    )
                } else {
                    // The button says stop but no recorder service exists, so this posts
                    // RECORDER_STOP_ACCIDENT on the bus for observers to handle.
                    eventBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
                }
            }
        }

        recorderStartPause.setOnClickListener { view: View? ->
            hideMenu()
            // The pause tag comes from showRecordingState or showPausedState, and go_on comes from
            // showGoOnState.
            if (recorderStartPause.tag == context.getString(R.string.pause)) { // 暂停按钮
                ToolsDispense.pauseRecording(context)
                SCConfig.reportButtonClick(
                    null,
                    "录制",
                    null,
                    null,
                    "暂停录制",
                    "悬浮窗"
                )
            } else if (recorderStartPause.tag == context.getString(R.string.go_on)) { //继续按钮
                // The continue action goes through syncRecorderState rather than a dedicated
                // resume call.
                ToolsDispense.syncRecorderState(context)
            }
        }


        // A Switch has already flipped when onClick runs, so isChecked is the new value. If
        // recording is active, the flip is undone: off → tap → checked true → reset to false, and
        // nothing is saved.
        swArea.setOnClickListener {
            if (ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.RecorderService"
                )
            ) {
                toastTextAny(context, context.getString(R.string.is_record_toast))
                swArea.isChecked = !swArea.isChecked
                return@setOnClickListener
            }
            // The entity is read, changed and assigned back through the property setter, so the
            // change passes through GetLocalParam.
            val recordModelEntity = GetLocalParam.recordModelEntity
            recordModelEntity.area = swArea.isChecked
            GetLocalParam.recordModelEntity = recordModelEntity
            // Only the area switch posts a refresh event; the other switches only save the entity.
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_AREA)
        }

        //降噪
        swNoise.setOnClickListener {
            if (ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.RecorderService"
                )
            ) {
                toastTextAny(context, context.getString(R.string.is_record_toast))
                swNoise.isChecked = !swNoise.isChecked
                return@setOnClickListener
            }

            SCConfig.reportButtonClick(null, "工具弹窗", null, null, "降噪", null)

            val recordModelEntity = GetLocalParam.recordModelEntity
            recordModelEntity.isNoiseReduction = swNoise.isChecked
            GetLocalParam.recordModelEntity = recordModelEntity
        }

        //录屏时隐藏悬浮窗
        swWindow.setOnClickListener {
            if (ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.RecorderService"
                )
            ) {
                toastTextAny(context, context.getString(R.string.is_record_toast))
                swWindow.isChecked = !swWindow.isChecked
                return@setOnClickListener
            }

            // The analytics event is sent only when the switch is turned on; turning it off only
            // saves.
            if (swWindow.isChecked) {
                SCConfig.reportButtonClick(
                    null,
                    "工具弹窗",
                    null,
                    "录制过程中隐藏悬浮窗",
                    "打开",
                    null
                )
            }

            val recordModelEntity = GetLocalParam.recordModelEntity
            recordModelEntity.isRecordCloseFloat = swWindow.isChecked
            GetLocalParam.recordModelEntity = recordModelEntity
        }

        //摇一摇
        swShake.setOnClickListener { view: View? ->
            if (ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.RecorderService"
                )
            ) {
                toastTextAny(context, context.getString(R.string.is_record_toast))
                swShake.isChecked = !swShake.isChecked
                return@setOnClickListener
            }

            if (swShake.isChecked) {
                SCConfig.reportButtonClick(
                    null,
                    "工具弹窗",
                    null,
                    "启动摇一摇结束录屏",
                    "打开",
                    null
                )
            }

            val recordModelEntity = GetLocalParam.recordModelEntity
            recordModelEntity.isShakeCloseRecord = swShake.isChecked
            GetLocalParam.recordModelEntity = recordModelEntity
        }

        //变声
        rlVoiceChanger.setOnClickListener {
            SCConfig.reportButtonClick(null, "工具弹窗", null, null, "变声", null)

            hideMenu()
            val intent = Intent(context, VoiceSettingActivity::class.java)
            ActivityStartCheckUtils.startActivity(context, intent)
        }
        //悬浮窗摄像头
        recorderCamera.setOnClickListener { view: View? ->
            hideMenu()
            // "open" comes from showCameraOpen and starts the camera. Any other tag, including
            // "close" or an unset tag, closes it.
            if (recorderCamera.tag == "open") { //打开摄像头
                ToolsDispense.startCamera(context)
                SCConfig.reportButtonClick(
                    null,
                    "摄像头",
                    null,
                    null,
                    "打开摄像头",
                    "悬浮窗"
                )
            } else {
                ToolsDispense.closeCamera()
                SCConfig.reportButtonClick(
                    null,
                    "摄像头",
                    null,
                    null,
                    "关闭摄像头",
                    "悬浮窗"
                )
            }
        }

        //悬浮窗工具箱
        floatMenu.findViewById<View>(R.id.recorder_tool)!!.setOnClickListener {
            circleMenu1.visibility = View.GONE
            circleMenu2.visibility = View.VISIBLE
            refreshMenuState(true)

            SCConfig.reportButtonClick(
                null, "工具弹窗", null, null, "点击工具弹窗", "悬浮窗"
            )
        }

        //悬浮窗菜单关闭
        floatMenu.findViewById<ImageView>(R.id.iv_close)!!
            .setOnClickListener { view: View? ->
                hideMenu()

                SCConfig.reportButtonClick("返回", "悬浮窗", null, null, "返回", null)
            }

        //截屏
        floatMenu.findViewById<View>(R.id.screen_capture)!!
            .setOnClickListener { view: View? ->
                hideMenu()

                // onMenuAction reaches the listener only through this callback. hideMenu has
                // already sent onMenuHide, so the listener sees hide first, then action.
                ToolsDispense.requireStoragePermission(context) {
                    notifyMenuAction()
                }

                SCConfig.reportButtonClick("截屏", "工具弹窗", null, null, "截屏", null)
            }

        //悬浮窗截屏
        floatMenu.findViewById<View>(R.id.recorder_shot)!!
            .setOnClickListener { view: View? ->
                hideMenu()
                ToolsDispense.requireStoragePermission(context) {
                    notifyMenuAction()
                }
                SCConfig.reportButtonClick(null, "截屏", null, null, "点击截屏", "悬浮窗")
            }

        //画笔
        floatMenu.findViewById<View>(R.id.brush)!!.setOnClickListener { view: View? ->
            hideMenu()
            ToolsDispense.startDrawing(context)

            SCConfig.reportButtonClick("画笔", "工具弹窗", null, null, "画笔", null)
        }

        //主界面
        floatMenu.findViewById<View>(R.id.recorder_app)!!
            .setOnClickListener { view: View? ->
                hideMenu()
                val intent = Intent(context, MainActivity::class.java)
                ActivityStartCheckUtils.startActivity(context, intent)
                SCConfig.reportButtonClick(
                    null,
                    "主页",
                    null,
                    null,
                    "点击主页",
                    "悬浮窗"
                )
            }

        //点最后的空白处，菜单收回
        floatMenu.setOnClickListener { view: View? -> hideMenu() }


        //点击悬浮窗进入设置页
        clFloat.setOnClickListener { view: View? ->
            if (UserLiveData.instance.value?.isUserVip!!) {
                SCConfig.reportButtonClick(null, "设置", null, null, "自定义悬浮窗", null)
                hideMenu()
                val floatSet = Intent(context, CustFloatActivity::class.java)
                ActivityStartCheckUtils.startActivity(context, floatSet)
            } else {
                hideMenu()
                val intent = Intent(context, OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "悬浮窗_自定义悬浮窗图片")
                ActivityStartCheckUtils.startActivity(context, intent)
            }
        }

        //水印
        swWatermark.setOnClickListener {
            if (ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.RecorderService"
                )
            ) {
                toastTextAny(context, context.getString(R.string.is_record_toast))
                swWatermark.isChecked = !swWatermark.isChecked
                return@setOnClickListener
            }

            // For non-VIP users the toggle is undone and the VIP screen opens, so the stored
            // watermark never changes here.
            if (!UserLiveData.instance.value?.isUserVip!!) {
                hideMenu()
                val intent = Intent(context, OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "悬浮窗_录屏水印")
                ActivityStartCheckUtils.startActivity(context, intent)
                swWatermark.isChecked = !swWatermark.isChecked
            } else {
                val recordModelEntity = GetLocalParam.recordModelEntity
                // Values used here: on restores lastwatermark, off stores 1. showMenuAt shows the
                // switch as on for 0 or 2. Example: lastwatermark 2 → watermark 2 and
                // vipNotChooseWatermark cleared → shown on next time.
                if (swWatermark.isChecked) {
                    recordModelEntity.watermark = recordModelEntity.lastwatermark
                    if (recordModelEntity.watermark == 2) {
                        GetLocalParam.vipNotChooseWatermark = false
                    }
                } else {
                    recordModelEntity.watermark = 1
                    GetLocalParam.vipNotChooseWatermark = false
                }
                GetLocalParam.recordModelEntity = recordModelEntity
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.WATER_MARK)
            }
        }

        //GIF录制
        swGif.isChecked = GetLocalParam.recordModelEntity.gif == 1
        // Blocked while either the video recorder or the GIF service is running, unlike the other
        // switches, which check only RecorderService.
        swGif.setOnClickListener { view: View? ->
            if (ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.RecorderService"
                )
                || ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.GifService"
                )
            ) {
                toastTextAny(context, context.getString(R.string.is_record_toast))
                swGif.isChecked = !swGif.isChecked
            } else {
                if (!UserLiveData.instance.value?.isUserVip!!) {
                    hideMenu()
                    val intent = Intent(context, OpenVIPActivity::class.java)
                    intent.putExtra("hd_name", "GIF录制")
                    ActivityStartCheckUtils.startActivity(context, intent)
                    swGif.isChecked = !swGif.isChecked
                    return@setOnClickListener
                }

                SCConfig.reportButtonClick(null, "工具弹窗", null, null, "GIF录制", null)

                val recordModelEntity = GetLocalParam.recordModelEntity
                // On: store gif=1 and start the GIF floating control. Off: post HIDE_GIF_FLOATING,
                // then store 0. The entity is saved after either branch.
                if (swGif.isChecked) {
                    recordModelEntity.gif = 1
                    FloatingControlService.start(context, ToolsDispenseEnum.GIF_FLOATING)
                } else {
                    LiveEventBus.get<String>("RecorderCode")
                        .post(LiveDataBusEntity.HIDE_GIF_FLOATING)
                    recordModelEntity.gif = 0
                }
                GetLocalParam.recordModelEntity = recordModelEntity
            }
        }
    }

    /**
     * The order matters: fields first, then the window is added, then hidden, then listeners
     * attached. Every findViewById uses !!, so a missing id in the layout throws here.
     */
    override fun initViews() {
        clMenu = floatMenu.findViewById(R.id.cl_menu)!!
        btnMenu = floatMenu.findViewById(R.id.circle_btns)!!
        circleMenu1 = floatMenu.findViewById(R.id.circle_menu1)!!
        clFloat = floatMenu.findViewById(R.id.rl_cust_float)!!
        floatImave = floatMenu.findViewById(R.id.vip_float)!!
        floatWatermarkVip = floatMenu.findViewById(R.id.vip_watermark)!!
        swWindow = floatMenu.findViewById(R.id.sw_window)!!
        swShake = floatMenu.findViewById(R.id.sw_shake)!!
        swWatermark = floatMenu.findViewById(R.id.sw_watermark)!!
        swGif = floatMenu.findViewById(R.id.sw_gif_screen)!!
        tvVoiceType = floatMenu.findViewById(R.id.tv_voice_type)!!
        circleMenu2 = floatMenu.findViewById(R.id.circle_menu2)!!
        swArea = floatMenu.findViewById(R.id.sw_area)!!
        swNoise = floatMenu.findViewById(R.id.sw_noise_reduction)!!
        rlVoiceChanger = floatMenu.findViewById(R.id.rl_voice_changer)!!
        recorderBeginStop = floatMenu.findViewById(R.id.recorder_begin_stop)!!
        recorderStartPause = floatMenu.findViewById(R.id.recorder_start_pause)!!
        recorderCamera = floatMenu.findViewById(R.id.recorder_camera)!!

        // The base class's parameters are widened to full screen, so the overlay can catch taps
        // anywhere to dismiss itself.
        floatMenuLayoutParams = createLayoutParams()
        floatMenuLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        floatMenuLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // Added before hideMenu so the view is attached but GONE. hideMenu also calls onMenuHide
        // if a listener was set before this point.
        windowManager.addView(floatMenu, floatMenuLayoutParams)
        hideMenu()

        initViewListeners()
    }

    /**
     * onMenuHide fires on every hideMenu call. onMenuAction fires only through notifyMenuAction,
     * after a screenshot permission callback.
     */
    interface OnFloatMenuListener {
        fun onMenuAction()
        fun onMenuHide()
    }

    public fun setOnFloatMenuListener(onFloatMenuListener: OnFloatMenuListener) {
        this.listener = onFloatMenuListener
    }



    // 公开方法，刷新菜单
    public override fun refreshMenu() {
        // Hides the overlay and asks it to lay out again; positionMenu must run again before it is
        // shown.
        hideMenu();
        floatMenu.requestLayout();
    }

    // 公开方法，定位菜单
    public fun positionMenu(x: Int, y: Int, width: Int) {
        // toolY is the overlay's own top offset on screen. It is subtracted so that the screen y
        // passed in becomes a margin inside the overlay.
        val location = IntArray(2)
        floatMenu.getLocationOnScreen(location)
        val toolY = location[1]

        var iconX: Int
        var iconY = y

        // Example: screen 1080 wide, so middle is 540. x=900 → iconX = 1080 − clMenu.width; with a
        // width of 300 that is 780. x=200 → iconX 0.
        val middle = getScreenWidth() / 2

        if (x > middle) {
            iconX = getScreenWidth() - clMenu.width
            // 按钮在右侧
        } else {
            iconX = 0
            // 按钮在左侧
        }

        // reverse is true when the button is on the left half.
        btnMenu.reverse = x < middle
        btnMenu.requestLayout()
        // Centres the panel on y. Example: y=1000, height 400, toolY 60 → 1000 − 200 − 60 = 740.
        iconY -= clMenu.height / 2
        iconY -= toolY
        // Keeps the panel inside the screen. Negative values become 0, and a bottom past
        // getScreenHeight is pulled up to screenHeight − height.
        if (iconY < 0) {
            iconY = 0
        } else if (iconY + clMenu.height > getScreenHeight()) {
            iconY = getScreenHeight() - clMenu.height
        }


        // This cast requires clMenu's parent in the layout to be a FrameLayout; the margins are
        // its only position.
        val layoutParams = clMenu.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = iconX
        layoutParams.topMargin = iconY
        clMenu.layoutParams = layoutParams

        // The overlay becomes visible only after the margins are set.
        floatMenu.visibility = View.VISIBLE
    }

    /**
     * Called from nearly every click handler and from initViews, so listeners must handle
     * onMenuHide being called many times.
     */
    fun hideMenu() {
        floatMenu.visibility = View.GONE
        if (listener != null) {
            listener!!.onMenuHide()
        }
    }

    /**
     * Sets the tags that the record and pause handlers compare: stop on the main button, pause on
     * the second one, which is shown.
     */
    public fun showRecordingState() {
        recorderBeginStop.setImageResource(R.mipmap.ico_float_stop)
        recorderBeginStop.tag = context.getString(R.string.stop)
        recorderStartPause.setImageResource(R.mipmap.ico_float_pause_meau)
        recorderStartPause.tag = context.getString(R.string.pause)
        recorderStartPause.visibility = View.VISIBLE
    }

    /**
     * Uses the same pause tag and icon as the recording state and leaves the other buttons
     * unchanged.
     */
    public fun showPausedState() {
        recorderStartPause.tag = context.getString(R.string.pause)
        recorderStartPause.setImageResource(R.mipmap.ico_float_pause_meau)
    }

    /**
     * The begin tag sends the next main-button click to startRecording. The pause button is
     * hidden.
     */
    public fun showIdleState() {
        recorderBeginStop.tag = context.getString(R.string.begin)
        recorderBeginStop.setImageResource(R.mipmap.ico_float_begin)
        recorderStartPause.visibility = View.GONE // 隐藏暂停按钮
    }

    /**
     * The go_on tag sends the next pause-button click to syncRecorderState, with the begin icon.
     */
    fun showGoOnState() {
        recorderStartPause.tag = context.getString(R.string.go_on)
        recorderStartPause.setImageResource(R.mipmap.ico_float_begin)
    }

    /**
     * The "open" tag makes the next camera click call startCamera.
     */
    public fun showCameraOpen() {
        recorderCamera.tag = "open"
        recorderCamera.setImageResource(R.mipmap.ico_camera_open)
    }

    /**
     * "close" sends the next camera click to closeCamera, since any tag other than "open" does so.
     */
    public fun showCameraClosed() {
        recorderCamera.tag = "close"
        recorderCamera.setImageResource(R.mipmap.ico_camera_close)
    }

    override fun removeFromWindow() {
        // Removes the view synchronously; the view must still be attached, or WindowManager
        // throws.
        windowManager.removeViewImmediate(floatMenu)
    }

    public fun updateElapsedTime(formatElapsedTime: String?) {

    }

    /**
     * Makes the overlay visible, then copies the stored entity into the switches, so any toggle
     * undone earlier matches storage again.
     */
    fun refreshMenuState(showTool: Boolean) {
        floatMenu.visibility = View.VISIBLE

        swGif.isChecked = GetLocalParam.recordModelEntity.gif == 1
        val recordModelEntity = GetLocalParam.recordModelEntity
        swNoise.isChecked = recordModelEntity.isNoiseReduction
        swWindow.isChecked = recordModelEntity.isRecordCloseFloat
        swShake.isChecked = recordModelEntity.isShakeCloseRecord
        swArea.isChecked = recordModelEntity.area

        // The stored voice value is used as an index into the effect list, so it must be in range
        // or this throws.
        val effects = ValueUtils.getEffectInfoList(context)
        val effectInfo = effects[GetLocalParam.recordModelEntity.voice]
        tvVoiceType.text = effectInfo.name
        // true shows the tool panel, false shows the main ring.
        if (showTool) {
            circleMenu1.visibility = View.GONE
            circleMenu2.visibility = View.VISIBLE
        } else {
            circleMenu2.visibility = View.GONE
            circleMenu1.visibility = View.VISIBLE
        }
    }

    /**
     * The panel is only repositioned while the main ring is visible. When the tool panel is open
     * it stays where it was.
     */
    public fun showMenuAt(x: Int, y: Int, width: Int, showTool: Boolean = false) {
        if (circleMenu1.visibility == View.VISIBLE) {
            positionMenu(x, y, width)
        }
        showTool.toString()
        // VIP users get their custom icon only if storage permission is granted. Without it,
        // floatIndex is reset to 0 and saved, so the default icon is shown.
        if (UserLiveData.instance.value?.isUserVip!!) {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val isHasPermissions = PermissionUtils.hasPermissions(context, permissions)
            val floatEntity = GetLocalParam.float2
            if (!isHasPermissions) {
                floatEntity.floatIndex = 0
                GetLocalParam.float2 = floatEntity
            }
            // An index of 0 means the default icon. Otherwise the file at floatIco[index] is
            // decoded, scaled to 80×80, loaded with Glide, and the VIP badge is hidden.
            if (floatEntity.floatIndex != 0 && floatEntity.floatIco != null) {
                val paths = floatEntity.floatIco!!
                val index = floatEntity.floatIndex
                var bitmap = BitmapFactory.decodeFile(paths[index])
                //缩放图片
                bitmap = ImageUtil.scaleBitmap(bitmap, 80.0, 80.0)
                Glide.with(context).load(bitmap).into(floatImave)
                floatWatermarkVip.visibility = View.GONE
            } else {
                floatImave.setImageResource(R.mipmap.ico_float_static)
                floatWatermarkVip.visibility = View.VISIBLE
            }
        } else {
            floatImave.setImageResource(R.mipmap.ico_vip_info)
        }
        // Non-VIP users always see the watermark switch on. For VIP users, watermark values 0 and
        // 2 count as on and 1 counts as off, matching the switch handler.
        if (!UserLiveData.instance.value?.isUserVip!!) {
            swWatermark.isChecked = true
        } else {
            swWatermark.isChecked =
                GetLocalParam.recordModelEntity.watermark == 0 || GetLocalParam.recordModelEntity.watermark == 2
        }

        // Runs last, so the overlay becomes visible and the switches reload after the icon and
        // watermark are set.
        refreshMenuState(showTool)
    }

    /**
     * Called only from the screenshot handlers' permission callbacks; it does nothing when no
     * listener is set.
     */
    public fun notifyMenuAction() {
        if (listener != null) {
            listener!!.onMenuAction();
        }
        return
    }
}
