/*
 * Runs a foreground service that owns the recorder's overlay windows (floating button with its
 * menu, GIF button with its progress bar, camera preview and drawing layer) and drives them from
 * codes posted on the "RecorderCode" event bus. onStartCommand registers the bus observer, a
 * configuration-change receiver and the recording timer observer, then turns the "param_tools"
 * extra into bus posts. A first start and later calls to start() while the service runs therefore
 * both end in the same liveDataObserver, which creates overlays on demand and switches them
 * between idle, recording, paused and GIF states. A screenshot first checks MediaProjection with a
 * throwaway virtual display and hides the button. On a worker thread it then reads one frame
 * through an ImageReader, writes a PNG and stores a Picture row, and it returns to the main looper
 * for the toast and button updates. onDestroy removes every window and unregisters what
 * onStartCommand registered.
 */
package com.selledex.tigerRecorder.service

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.floating.FloatButton
import com.selledex.tigerRecorder.service.floating.FloatDrawing
import com.selledex.tigerRecorder.service.floating.FloatGif
import com.selledex.tigerRecorder.service.floating.FloatGifProgress
import com.selledex.tigerRecorder.service.floating.FloatMenu
import com.selledex.tigerRecorder.service.floating.FloatingCamera
import com.selledex.tigerRecorder.ui.MediaProjectionPermissionActivity
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.NotificationUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShakeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import java.io.FileOutputStream

/**
 * Each overlay field stays null until its first show call creates it, and later shows only change
 * its visibility. The drawing layer differs: closing it dismisses it and nulls the field.
 */
class FloatingControlService : Service() {

    // 视图组件（按功能分组）
    private var floatButton: FloatButton? = null
    private var floatingCamera: FloatingCamera? = null
    private var floatGif: FloatGif? = null
    /**
     * Created together with floatGif in showGifFloating. Its value comes from gifTimeObserver, and
     * the GIF begin and stop events show or hide it.
     */
    private var floatGifProgress: FloatGifProgress? = null
    private var floatDrawing: FloatDrawing? = null
    private var floatMenu: FloatMenu? = null
    /**
     * Assigned in onStartCommand. Every create path dereferences it with !!, so no overlay can be
     * built before the first start command.
     */
    private var windowManager: WindowManager? = null

    // 状态标记
    private var paused = false
    private var isGifRecording = true
    /**
     * Time of the last tap that opened a double-click window. A second tap within 500 ms of it
     * counts as a double click.
     */
    private var lastClickTime = 0L
    /**
     * Set to true just before a shake starts recording, and cleared by the stop, cancel and
     * accidental-stop events. While it is true, further shakes do nothing.
     */
    private var recorderIsRunning = false
    /**
     * When this is true, a finished screenshot leaves the floating button hidden instead of making
     * it visible again. The notification screenshot path sets it, and the menu action clears it.
     */
    private var isFromNotification = false

    // 事件总线
    private val recorderCodeBus: Observable<Any> = LiveEventBus.get("RecorderCode")
    /**
     * Lazy, so onDestroy can check isInitialized() and avoid building a ShakeUtils only to stop
     * it.
     */
    private val shakeUtilsLazy = lazy { ShakeUtils(this) }
    /**
     * Holds the virtual display that captureScreen creates to mirror the screen into the
     * ImageReader. saveScreenshot releases it once the PNG is written.
     */
    private var virtualDisplay: VirtualDisplay? = null

    // --------------------- 核心控制方法 ---------------------
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // start() uses startForegroundService on Android O and later, and the platform requires
        // such a service to call startForeground soon after it starts, so this runs first on every
        // command.
        NotificationTool.instance.startForeground(this)
        // Counts every start command, including repeated starts of a service that is already
        // running.
        GetLocalParam.apply { recorderFloatCount += 1 }
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // 初始化事件监听
        recorderCodeBus.observeForever(liveDataObserver)
        registerReceiver(broadcastReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        })
        RunTimerOb.addObserver(recorderTimeObserver)

        // 服务启动参数处理
        val toolsEnum = intent?.getSerializableExtra("param_tools") as ToolsDispenseEnum
        // Each tool value becomes one or two bus codes instead of a direct call, so
        // liveDataObserver is the only place that acts on them. For example, TOOL posts
        // SHOW_FLOATING and then SHOW_TOOL, so the button and menu exist before the delayed
        // message opens the menu.
        toolsEnum.run {
            when (this) {
                ToolsDispenseEnum.FLOATING, ToolsDispenseEnum.RECORD ->
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_FLOATING)

                ToolsDispenseEnum.GIF_FLOATING ->
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_GIF_FLOATING)

                ToolsDispenseEnum.GIF_FLOATING_HIDE ->
                    recorderCodeBus.post(LiveDataBusEntity.HIDE_GIF_FLOATING)

                ToolsDispenseEnum.ALL_FLOATING -> {
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_FLOATING)
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_GIF_FLOATING)
                }

                ToolsDispenseEnum.CAMERA ->
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_CAMERA)

                ToolsDispenseEnum.DRAWING ->
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_DRAWING)

                ToolsDispenseEnum.TOOL -> {
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_FLOATING)
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_TOOL)
                }
                // liveDataObserver has no branch for SHOW_AREA, so in this class the code reaches
                // the empty else branch.
                ToolsDispenseEnum.AREA ->
                    recorderCodeBus.post(LiveDataBusEntity.SHOW_AREA)

                ToolsDispenseEnum.SCREEN_SHOOT ->
                    recorderCodeBus.post(LiveDataBusEntity.SCREEN_SHOOT)

                ToolsDispenseEnum.NOTIFTION_SCREEN_SHOOT ->
                    recorderCodeBus.post(LiveDataBusEntity.NOTIFTION_SCREEN_SHOOT)

                ToolsDispenseEnum.SHAKE ->
                    recorderCodeBus.post(LiveDataBusEntity.RECORDER_SHAKE_BEGIN)
                // GET_SCREENSHOT_MEDIA_PICTURE leads to takeScreenshot(500) without changing
                // isFromNotification.
                ToolsDispenseEnum.NOTIFTION_OPEN ->
                    recorderCodeBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE)

                else -> {}
            }
        }

        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // another start request arrives.
        return START_NOT_STICKY
    }

    /**
     * The binder class declares no methods, so binding gives clients no API beyond the Binder base
     * class.
     */
    override fun onBind(intent: Intent) = MyBinder()
    inner class MyBinder : Binder()

    // --------------------- 悬浮窗控制模块 ---------------------
    private fun showFloatButton(state: Int) {
        // The button and the menu are only ever created together here, which is why the menu
        // callbacks can use floatButton!!.
        if (floatButton != null) {
            floatButton?.setFloatVisibility(state)
        } else {
            floatButton = FloatButton(this, windowManager!!).also {
                it.show()
                it.setFloatVisibility(state)
            }
            floatMenu = FloatMenu(this, windowManager!!).also {
                it.initViews()
                // Before the screenshot, the menu action clears the notification flag, so the
                // button reappears after the file is saved.
                it.setOnFloatMenuListener(object : FloatMenu.OnFloatMenuListener {
                    override fun onMenuAction() {
                        setFromNotification(false)
                        takeScreenshot(500)
                    }

                    override fun onMenuHide() {
                        floatButton!!.hideMask()
                    }
                })
            }
            // Without the double-click setting, or when RecorderService is not running, a tap
            // opens the menu at once. Otherwise a tap waits 500 ms to see whether a second tap
            // arrives.
            floatButton!!.setOnFloatClick { point ->
                // 未开启双击或未在录屏时直接显示菜单
                if (!GetLocalParam.floatDoubleClick || !ProjectUtil.isServiceRunning(
                        this,
                        RecorderService::class.java.name
                    )
                ) {
                    floatMenu!!.showMenuAt(
                        point.x,
                        point.y,
                        floatButton!!.floatLayout.width
                    )
                } else {
                    // 实现双击检测
                    if ((System.currentTimeMillis() - getLastClickTime()) > 500) {
                        // 启动菜单显示定时器
                        handler.postDelayed({
                            if (canShowMenu) {
                                floatMenu!!.showMenuAt(
                                    point.x,
                                    point.y,
                                    floatButton!!.floatLayout.width
                                )
                            } else {
                                canShowMenu = true
                            }
                        }, 500)
                        // 更新点击时间
                        setLastClickTime(System.currentTimeMillis())
                    } else {
                        canShowMenu = false
                        // paused is set only by the pause, resume and begin success events, so
                        // this choice follows the last state that RecorderService reported.
                        if (paused) {
                            ToolsDispense.syncRecorderState(this)
                        } else {
                            ToolsDispense.pauseRecording(this)
                        }
                    }
                }
            }
        }
    }

    // 双击检测用的 Handler 与状态
    private val handler = Handler()
    /**
     * Cleared by the second tap of a double click and set back to true by the pending single-tap
     * check, so each double click cancels exactly one pending menu.
     */
    private var canShowMenu = true
    /**
     * Handles the delayed message posted for SHOW_TOOL and opens the menu at (0, 0) with width 0
     * and the extra flag set to true. It uses floatMenu!!, so the SHOW_TOOL branch creates the
     * button and menu before posting.
     */
    private var messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            floatMenu!!.showMenuAt(0, 0, 0, true)
        }
    }

    /**
     * The GIF timer observer is added only in the create branch, so showing the GIF button again
     * never registers it a second time.
     */
    private fun showGifFloating() {
        if (floatGif != null) {
            floatGif!!.setFloatingVisibility(View.VISIBLE)
        } else {
            floatGif = FloatGif(this, windowManager!!).also { it.showFloating() }
            floatGifProgress =
                FloatGifProgress(this, windowManager!!).also { it.create() }
            RunTimerGifOb.addObserver(gifTimeObserver)
            floatGif!!.setFloatingVisibility(View.VISIBLE)
            // The tap toggles GIF recording: it stops GifService if that service is running and
            // starts it otherwise.
            floatGif!!.setOnFloatClickListener { point: Point ->
                if (ProjectUtil.isServiceRunning(
                        this,
                        GifService::class.java.name
                    )
                ) {
                    ToolsDispense.stopGifRecording(this)
                } else {
                    setGifRecording(false)
                    ToolsDispense.startGifRecording(this)
                }
            }
        }
    }

    /**
     * Does nothing before the GIF button exists. With hideButt set to true it also sets the record
     * model's gif field to 0 before the entity is assigned back through GetLocalParam. With false
     * it only hides the button.
     */
    private fun hideGifButton(hideButt: Boolean) {
        if (floatGif != null) {
            val recordModelEntity = GetLocalParam.recordModelEntity
            if (hideButt) {
                recordModelEntity.gif = 0
            }
            GetLocalParam.recordModelEntity = recordModelEntity
            floatGif!!.setFloatingVisibility(View.GONE)
        }
    }

    /**
     * After showing the camera, the menu is switched with showCameraClosed(). CLOSE_FLOATING and
     * CLOSE_CAMERA switch it back with showCameraOpen().
     */
    private fun showCamera() {
        if (floatingCamera != null) {
            floatingCamera!!.setCameraVisibility(View.VISIBLE)
        } else {
            floatingCamera = FloatingCamera(this, windowManager!!).also { it.show() }
        }
        floatMenu?.showCameraClosed()
    }

    /**
     * Creates the drawing layer only when none exists. CLOSE_DRAWING dismisses it and nulls the
     * field, so the next SHOW_DRAWING builds a new one.
     */
    private fun showDrawing() {
        if (floatDrawing == null) {
            floatDrawing = FloatDrawing(this, windowManager!!).also { it.show() }
        }
    }

    // --------------------- 录屏控制模块 ---------------------
    private val gifTimeObserver = object : com.selledex.tigerRecorder.observer.Observer {
        // Progress is the integer percent of RunTimerGifOb.interval. With interval 10000 and time
        // 2500, 2500*100/10000 = 25 goes to the progress bar, and once time reaches 10000 the
        // result is 100 and the GIF recording is stopped instead. The interval must be non-zero,
        // because Long division by zero throws.
        override fun onTime(time: Long) {
            val totalTime = RunTimerGifOb.interval
            val progress = (time * 100 / totalTime).toInt()
            if (progress >= 100) {
                ToolsDispense.stopGifRecording(this@FloatingControlService)
            } else {
                floatGifProgress!!.setProgressValue(progress)
            }
        }
    }

    /**
     * The time argument is the delay in ms between hiding the button and capturing the screen. The
     * menu and the GET_SCREENSHOT_MEDIA_PICTURE code pass 500, and the notification path passes
     * 800.
     */
    private fun takeScreenshot(time: Long) {
        createScreenshotDisplay(
            success = {
                // 截屏需要 Android 5.0 及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The button is hidden so that it does not appear in the captured frame. The
                    // capture is scheduled only from this layout listener, so nothing is captured
                    // when floatButton is null.
                    floatButton?.setFloatVisibility(View.GONE)
                    floatButton?.floatLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself on the first layout pass, so each
                            // screenshot request schedules exactly one capture.
                            floatButton?.floatLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(
                                this
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                // captureScreen loops until a frame arrives and then writes a
                                // file, so it runs on its own thread rather than the main looper.
                                Thread { captureScreen() }.start()
                            }, time)
                        }
                    })
                } else {
                    Toast.makeText(this, getString(R.string.android5_screen_toast), Toast.LENGTH_SHORT).show()
                }
            },
            fail = {
                // 无投屏权限时请求授权
                val intent = Intent(
                    this@FloatingControlService, MediaProjectionPermissionActivity::class.java
                ).apply {
                    // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                    // Request code 201 is passed to the permission activity as an extra.
                    putExtra("requestCode", 201)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        )
    }

    /**
     * Tests whether a usable projection exists by creating a virtual display with no surface and
     * releasing it at once. A null projection or a null display leads to fail. A SecurityException
     * posts GET_SCREENSHOT_MEDIA_PICTURE_FAIL, and then neither callback runs.
     */
    @TargetApi(21)
    private fun createScreenshotDisplay(success: () -> Unit, fail: () -> Unit) {
        try {
            // 1. 获取屏幕宽高
            val metrics = DisplayMetrics()
            windowManager!!.defaultDisplay.getRealMetrics(metrics)
            // 2. 获取MediaProjection
            val mediaProjection = MediaProjectionService.getProjection()
            // 3. 创建虚拟显示（含屏幕宽高参数）
            val virtualDisplayResult = mediaProjection?.createVirtualDisplay(
                "recorderService", // 显示名称（业务自定义）
                metrics.widthPixels, // 截取宽度
                metrics.heightPixels, // 截取高度
                GetLocalParam.recordModelEntity.dpi,// 像素密度（从配置获取）
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                null, null, null // 无Surface、回调、处理器
            )
            if (virtualDisplayResult != null) {
                virtualDisplayResult.release()
                success.invoke()
            } else {
                fail.invoke()
            }
        } catch (e: SecurityException) {
            recorderCodeBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE_FAIL)
        }
    }

    // --------------------- 录屏控制模块 ---------------------
    private val recorderTimeObserver = object : com.selledex.tigerRecorder.observer.Observer {
        // The time is in ms and is cut to whole seconds. For example, 83500 becomes 83 s, which
        // formatElapsedTime shows as "01:23". The same text goes to the button and to the menu.
        override fun onTime(time: Long) {
            val s = DateUtils.formatElapsedTime(time / 1000)
            // 更新悬浮按钮显示的时间
            floatButton?.setTimeText(s)
            // 更新菜单显示的时间
            floatMenu?.updateElapsedTime(s)
        }
    }

    /**
     * Compares each posted object for equality with the LiveDataBusEntity codes, in order. The
     * first match wins, and codes that match nothing are ignored.
     */
    private val liveDataObserver: Observer<Any> = object : Observer<Any> {
        override fun onChanged(o: Any) {
            when {
                // ---------------------------------------------启动悬浮按钮
                LiveDataBusEntity.SHOW_FLOATING == o -> {
                    showFloatButton(View.VISIBLE)
                }
                // ---------------------------------------------GIF操作
                LiveDataBusEntity.SHOW_GIF_FLOATING == o -> {
                    showGifFloating()
                }
                // ---------------------------------------------隐藏GIF图标
                LiveDataBusEntity.HIDE_GIF_FLOATING == o -> {
                    hideGifButton(false)
                }
                // ---------------------------------------------删除GIF图标
                LiveDataBusEntity.HIDE_GIF_FLOATING_RE == o -> {
                    hideGifButton(true)
                }
                // ---------------------------------------------显示悬浮按钮自定义图标
                LiveDataBusEntity.FLOATING_IMAGE == o -> {
                    // requestFloatingImage() posts this code. It has no effect until the button
                    // has been created.
                    floatButton?.loadFloatIcon()
                }
                // ---------------------------------------------截屏
                LiveDataBusEntity.SCREEN_SHOOT == o -> {
                    // The screenshot is routed through the menu, so nothing happens before
                    // showFloatButton has created floatMenu.
                    floatMenu?.notifyMenuAction()
                }
                LiveDataBusEntity.NOTIFTION_SCREEN_SHOOT == o -> {
                    // The flag is set first so the saved screenshot keeps the button hidden.
                    // showFloatButton is needed because takeScreenshot schedules the capture from
                    // the button's layout listener.
                    isFromNotification = true
                    showFloatButton(View.VISIBLE)
                    takeScreenshot(800)
                }
                // ---------------------------------------------显示悬浮工具栏（要开启悬浮按钮）
                LiveDataBusEntity.SHOW_TOOL == o -> {
                    showFloatButton(View.VISIBLE)
                    // The message's what value is 1, but handleMessage ignores it. The 500 ms
                    // delay lets the new button exist before the menu is opened.
                    messageHandler.sendEmptyMessageDelayed(1, 500)
                }
                // ---------------------------------------------关闭悬浮按钮
                LiveDataBusEntity.CLOSE_FLOATING == o -> {
                    // Closing the floating button also hides the camera preview and switches the
                    // menu's camera item back.
                    floatButton?.setFloatVisibility(View.GONE)
                    floatingCamera?.setCameraVisibility(View.GONE)// 同时关闭摄像头
                    // 更新菜单状态
                    floatMenu?.showCameraOpen()

                }
                // ---------------------------------------------隐藏悬浮按钮
                LiveDataBusEntity.HIDE_FLOATING == o -> {
                    floatButton?.setFloatVisibility(View.GONE)
                }
                // ---------------------------------------------显示摄像头
                LiveDataBusEntity.SHOW_CAMERA == o -> {
                    showCamera()
                }
                // ---------------------------------------------关闭摄像头
                LiveDataBusEntity.CLOSE_CAMERA == o -> {
                    floatingCamera?.setCameraVisibility(View.GONE)
                    // 更新菜单状态
                    floatMenu?.showCameraOpen()
                }
                // ---------------------------------------------打开画笔
                LiveDataBusEntity.SHOW_DRAWING == o -> {
                    showDrawing()
                }
                // ---------------------------------------------关闭画笔
                LiveDataBusEntity.CLOSE_DRAWING == o -> {
                    // Nulling the field lets showDrawing create a fresh layer next time.
                    if (floatDrawing != null) {
                        floatDrawing?.dismiss()
                        floatDrawing = null
                    }
                }
                // ---------------------------------------------录屏倒计时
                LiveDataBusEntity.RECORDER_COUNTDOWN == o -> {
                    if (floatButton != null) {
                        // Disables the button during the recording countdown. This class has no
                        // code that enables it again, so that change has to come from FloatButton
                        // or other callers.
                        floatButton!!.disableFloatLayout()
                    }
                }
                // ---------------------------------------------拉取屏幕截图
                LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE == o -> {
                    takeScreenshot(500)
                }
                // Brings the floating button back only if the GIF begin event hid it, which that
                // event records with setShown(true). It then hides the progress bar.
                LiveDataBusEntity.RECORDER_GIF_STOP_SUCCESS == o -> {
                    if (floatButton != null && floatGif!!.isShown()) {
                        floatGif?.setShown(false)
                        floatButton!!.setFloatVisibility(View.VISIBLE)
                    }
                    if (null != floatGifProgress) {
                        floatGifProgress?.hide()
                    }
                }
                LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS == o -> {
                    isGifRecording = true
                    if (null != floatButton) {
                        // Only a visible button is hidden and marked, so a button that was already
                        // hidden stays hidden after the GIF stops.
                        if (floatButton!!.floatLayout.visibility == View.VISIBLE) {
                            floatButton!!.setFloatVisibility(View.GONE)
                            floatGif?.setShown(true)
                        }
                    }
                    if (null != floatGifProgress) {
                        floatGifProgress!!.showProgress()
                    }
                }
                LiveDataBusEntity.RECORDER_GIF_STOP == o -> {
                    if (null != floatGifProgress) {
                        floatGifProgress!!.hide()
                    }
                }
                // ---------------------------------------------开始录屏
                LiveDataBusEntity.RECORDER_BEGIN_SUCCESS == o -> {
                    if (null != floatButton) {
                        // Switches the button into its timer display. recorderTimeObserver then
                        // fills in the time text.
                        floatButton!!.startTimeMode()
                    }
                    // 更新菜单状态
                    floatMenu?.showRecordingState()
                    paused = false
                }
                // ---------------------------------------------继续录屏工作
                LiveDataBusEntity.RECORDER_START_SUCCESS == o -> {
                    if (null != floatButton) {
                        floatButton!!.doNothing()
                    }
                    // 更新菜单状态
                    floatMenu?.showPausedState()
                    // Clearing paused means that the next double click pauses again.
                    paused = false
                }
                // ---------------------------------------------暂停录屏工作
                LiveDataBusEntity.RECORDER_PAUSE_SUCCESS == o -> {
                    if (null != floatButton) {
                        floatButton!!.showHidePoint()
                    }
                    // 更新菜单状态
                    floatMenu?.showGoOnState()
                    // Setting paused makes the next double click call syncRecorderState instead of
                    // pauseRecording.
                    paused = true
                }
                // ---------------------------------------------停止录屏工作
                LiveDataBusEntity.RECORDER_STOP_SUCCESS == o -> {
                    // A normal stop clears the running flag, so a shake can start recording again,
                    // and it resets the button and menu to idle with empty time text.
                    recorderIsRunning = false
                    if (null != floatButton) {
                        floatButton!!.resetToDefaultMode()
                        floatButton!!.setTimeText("")// 清空时间显示
                    }
                    // 更新菜单状态和时间
                    floatMenu?.showIdleState()
                    floatMenu?.updateElapsedTime("")// 清空时间显示
                }
                // ---------------------------------------------用户取消录屏工作
                LiveDataBusEntity.RECORDER_CENCEL == o -> {
                    // A cancel only clears the running flag and leaves the button and menu as they
                    // were.
                    recorderIsRunning = false
                }
                // ---------------------------------------------由于突发原因，导致录屏终止
                LiveDataBusEntity.RECORDER_STOP_ACCIDENT == o -> {
                    // Handled the same way as a normal stop: the flag is cleared and the button
                    // and menu return to idle.
                    recorderIsRunning = false
                    if (null != floatButton) {
                        floatButton!!.resetToDefaultMode()
                        floatButton!!.setTimeText("")// 清空时间显示
                    }
                    // 更新菜单状态和时间
                    floatMenu?.showIdleState()
                    floatMenu?.updateElapsedTime("")// 清空时间显示
                }
                // ---------------------------------------------真正关闭录屏service
                LiveDataBusEntity.RECORDER_STOP == o -> {
                    // Only stops RecorderService. The UI reset comes from the stop-success event.
                    stopService(
                        Intent(
                            this@FloatingControlService,
                            RecorderService::class.java
                        )
                    )
                }
                // ---------------------------------------------摇一摇开始录屏
                LiveDataBusEntity.RECORDER_SHAKE_BEGIN == o -> if (GetLocalParam.screenShakeBegin) {
                    // A new listener object is set each time this branch runs while the setting is
                    // on. The check and the flag update run before startRecording, so further
                    // shakes are ignored until a stop, cancel or accident event clears the flag.
                    shakeUtils.startListening()
                    shakeUtils.setOnShakeListener(object :
                        ShakeUtils.OnShakeListener {
                        override fun onShake() {
                            if (!isRecordingActive()) {
                                setRecording(true)
                                ToolsDispense.startRecording(this@FloatingControlService)
                                SCConfig.reportButtonClick(
                                    null, "系统页", null, null,
                                    "摇一摇开始录制", null
                                )
                            }
                        }
                    })
                } else {
                    // Turning the setting off stops listening. The lazy getter can create the
                    // ShakeUtils here only to stop it.
                    shakeUtils.stopListening()
                }

                LiveDataBusEntity.RECORDER_STOP_AND_DEL == o -> stopService(
                        Intent(
                            this@FloatingControlService,
                            RecorderService::class.java
                        )
                )

                else -> {}
            }
        }
    }

    /**
     * 截取屏幕
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(21)
    private fun captureScreen() {
        // 获取屏幕尺寸
        val metrics = DisplayMetrics()
        // getRealMetrics gives the full physical size of the display, so the image is the same
        // size that createScreenshotDisplay checked.
        windowManager!!.defaultDisplay.getRealMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        // 初始化ImageReader
        val imageReader = ImageReader.newInstance(screenWidth, screenHeight, 1, 1)
        // 添加虚拟显示到imageReader
        virtualDisplay = MediaProjectionService.getProjection()!!.createVirtualDisplay(
            "recorderService", // 显示名称
            screenWidth, screenHeight, GetLocalParam.recordModelEntity.dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            imageReader.surface, // 添加到ImageReader
            null, null
        )

        // 获取截图数据
        var image: Image? = null
        // acquireLatestImage returns null until the virtual display has delivered a frame, so the
        // loop repeats until one is available.
        while (image == null) {
            image = imageReader.acquireLatestImage()
        }
        // 保存截图
        saveScreenshot(image)
        // The reader is closed only after saveScreenshot has copied the pixels and written the
        // file.
        imageReader.close()
    }

    /**
     * The buffer rows can be longer than the visible width. For example, with width 1080,
     * pixelStride 4 and rowStride 4352, rowPadding is 4352 - 4320 = 32 bytes, so the bitmap is
     * made 1080 + 8 = 1088 pixels wide to take the raw copy and is then cropped back to 1080.
     */
    private fun saveScreenshot(image: Image) {
        val width = image.width
        val height = image.height
        val planes = image.planes
        val buffer = planes[0].buffer
        // 每个像素的间距
        val pixelStride = planes[0].pixelStride
        // 总的间距
        val rowStride = planes[0].rowStride
        val rowPadding = rowStride - pixelStride * width
        // 创建bitmap
        var bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
        bmp.copyPixelsFromBuffer(buffer)
        // The crop keeps only the left width by height area, which drops the padding columns.
        bmp = Bitmap.createBitmap(bmp, 0, 0, width, height)
        image.close()
        if (bmp != null) {
            // The file name is the formatted current time plus ".png" in the app's picture
            // directory.
            val path = AppConfig.pictureDirPath + File.separator + ProjectUtil.formatTimestamp(
                System.currentTimeMillis()) + ".png"
            val fileImage = File(path)
            if (!fileImage.exists()) {
                fileImage.createNewFile()
            }
            val out = FileOutputStream(fileImage)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            image.close()
            // Releasing the virtual display ends the mirroring that captureScreen started.
            virtualDisplay?.release()

            NotificationUtil.notifyRecordingResult(
                this,
                getString(R.string.screenshot_of_success_text),
                false
            )

            val filePath = path
            val pos = filePath.lastIndexOf("/")
            // The file name is the part after the last "/", and the extension is taken as the
            // second part after splitting that name at dots, for example "png".
            val fileName = filePath.substring(pos + 1)
            var newPic = Picture(
                0,
                fileName,
                path,
                fileName.split(".").toTypedArray()[1],
                fileImage.length(),
                fileImage.lastModified(),
                bmp.width,bmp.height)
            // The Picture row is inserted on this worker thread, and REFRESH_LIST_PICTURE is then
            // posted so that list subscribers can reload.
            AppDatabase.getInstance(this)
                .pictureDao
                .insertPicture(newPic)
            recorderCodeBus.post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
            // 通知图库更新
            MediaUtil.insertImageToGallery(this, path)
            SCConfig.reportTask("主功能_截屏", 0.3f)

            // 显示截图成功的提示
            val finalBmp = bmp
            // Toasts and overlay views need the main looper, while this method runs on the capture
            // thread.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    Toast.makeText(
                        this@FloatingControlService,
                        getString(R.string.screenshot_of_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Screenshots from the notification keep the button hidden. showScreenShot is
                    // still called, because the button object exists even while it is hidden.
                    if (!isFromNotification()) {
                        if (floatButton != null) {
                            floatButton!!.setFloatVisibility(View.VISIBLE)
                        }
                    }
                    if (floatButton != null) {
                        floatButton!!.showScreenShot(finalBmp)
                    }
                }
            })
        }
    }

    // --------------------- 广播接收器 ---------------------
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // The receiver is registered only for ACTION_CONFIGURATION_CHANGED, so it runs on changes
        // such as rotation and relays out each overlay that exists.
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // 横竖屏都要更新悬浮窗布局
            if (null != floatButton) {
                floatButton!!.updateLayout()
            }
            if (null != floatMenu) {
                floatMenu!!.refreshMenu()
            }
            if (null != floatingCamera) {
                floatingCamera!!.updateLayout()
            }
        }
    }

    private val shakeUtils: ShakeUtils
        private get() = shakeUtilsLazy.value

    fun getLastClickTime(): Long {
        return lastClickTime
    }

    /**
     * Returns the flag that gates shake-to-start. setRecording and the stop, cancel and accident
     * events change it.
     */
    fun isRecordingActive(): Boolean {
        return recorderIsRunning
    }

    fun isFromNotification(): Boolean {
        return isFromNotification
    }

    /**
     * Undoes what onStartCommand and the show methods set up: it removes or hides each overlay
     * window, stops the shake listener, and removes both timer observers, the bus observer and the
     * receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        floatButton?.remove()
        floatMenu?.removeFromWindow()
        floatGif?.hideFloating()
        floatGifProgress?.dismiss()
        floatingCamera?.remove()
        floatDrawing?.dismiss()
        if (shakeUtilsLazy.isInitialized()) shakeUtils.stopListening()
        RunTimerGifOb.removeObserver(gifTimeObserver)
        RunTimerOb.removeObserver(recorderTimeObserver)
        recorderCodeBus.removeObserver(liveDataObserver)
        unregisterReceiver(broadcastReceiver)
        NotificationTool.instance.show()
    }

    /**
     * Clients use start() instead of calling startService directly. It avoids a new start command
     * when the service is already running.
     */
    companion object {
        // 服务已运行时直接通过事件总线分发，否则启动服务
        fun start(context: Context, toolsDispenseEnum: ToolsDispenseEnum) {
            val serviceClassName = FloatingControlService::class.java.name
            // When the service is running, the code is posted straight to the bus, so
            // startForeground and the float counter are skipped. Unlike onStartCommand, this
            // branch has no cases for GIF_FLOATING_HIDE and NOTIFTION_OPEN, so those values post
            // nothing while the service runs.
            if ((ProjectUtil.isServiceRunning(context, serviceClassName))) {
                when (toolsDispenseEnum) {
                    ToolsDispenseEnum.FLOATING, ToolsDispenseEnum.RECORD ->                         // 显示悬浮按钮
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_FLOATING)
                    ToolsDispenseEnum.GIF_FLOATING ->                         // 显示悬浮gif按钮
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_GIF_FLOATING)
                    ToolsDispenseEnum.ALL_FLOATING -> {
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_FLOATING)
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_GIF_FLOATING)
                    }

                    ToolsDispenseEnum.CAMERA ->                     // 打开摄像头
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_CAMERA)
                    ToolsDispenseEnum.DRAWING ->
                        // 打开画板
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_DRAWING)

                    ToolsDispenseEnum.TOOL -> {
                        // 打开悬浮按钮
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_FLOATING)
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_TOOL)
                    }

                    ToolsDispenseEnum.AREA ->
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SHOW_AREA)
                    ToolsDispenseEnum.SCREEN_SHOOT ->
                        // 打开截屏
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.SCREEN_SHOOT)

                    ToolsDispenseEnum.NOTIFTION_SCREEN_SHOOT ->
                        // 打开截屏
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.NOTIFTION_SCREEN_SHOOT)

                    ToolsDispenseEnum.SHAKE ->
                        // 打开摇一摇录制
                        LiveEventBus.get<Any>("RecorderCode")
                            .post(LiveDataBusEntity.RECORDER_SHAKE_BEGIN)

                    else -> {}
                }
            } else {
                val intent = Intent(context, FloatingControlService::class.java)
                // The extra key must match the "param_tools" key that onStartCommand reads, or the
                // tool value is lost.
                intent.putExtra("param_tools", toolsDispenseEnum)
                // 8.0及以上以前台服务方式启动
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }
        /**
         * 停止服务
         */
        fun stopService(context: Context) {
            // Stopping the service runs onDestroy, which removes every overlay.
            context.stopService(Intent(context, FloatingControlService::class.java))
        }
        /**
         * 通知悬浮按钮重新加载图标
         */
        fun requestFloatingImage() {
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.FLOATING_IMAGE)
        }
    }

    /**
     * Only the menu action calls this, and it passes false. The notification path sets the field
     * directly.
     */
    fun setFromNotification(b: Boolean) {
        isFromNotification = b
    }

    fun setLastClickTime(currentTimeMillis: Long) {
        lastClickTime = currentTimeMillis
    }

    /**
     * Called with true by the shake listener just before it starts recording.
     */
    fun setRecording(b: Boolean) {
        recorderIsRunning = b
    }

    fun setGifRecording(b: Boolean) {
        isGifRecording = b
    }
}
