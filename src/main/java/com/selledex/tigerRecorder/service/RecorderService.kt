/*
 * Runs a screen recording as an Android service, from configuring the capture through saving and
 * offering the finished video. onStartCommand either only updates the audio filter of the
 * CaptureManager (intent extra isVoiceSetting) or takes the full path: it calls
 * NotificationTool.startForeground, sizes the video, subscribes stateObserver to the
 * "RecorderCode" LiveEventBus channel, fills a CaptureInfo in initCapture and checks the media
 * projection. A usable projection leads to a countdown overlay and then CaptureManager.start;
 * otherwise a permission activity is launched. Pause, resume and stop commands arrive on the same
 * bus, and the StateListener callbacks lead to finishRecording, which stores and reports the video
 * and may show an overlay completion window. outputPath, captureInfo, videoWidth/videoHeight and
 * clipIndex are shared by these steps, so initCapture must run before prepareProjection and
 * startCaptureWith.
 */
package com.selledex.tigerRecorder.service

import android.annotation.TargetApi
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.permission.rom.MiuiUtils
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.floating.FloatDialog
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.MediaProjectionPermissionActivity
import com.selledex.tigerRecorder.ui.VideoTypeChangeActivity
import com.selledex.tigerRecorder.util.ActivityStartCheckUtils
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.NotificationUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShakeUtils
import com.selledex.tigerRecorder.util.VideoUtil
import com.selledex.tigerRecorder.view.CountDownView
import com.selledex.tigerRecorder.view.CustWatermarkView
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.welbetec.framekt.util.FileUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.sr.uisdk.utils.ValueUtils
import com.srcore.api.CaptureInfo
import com.srcore.api.CaptureManager
import com.srcore.api.StateListener
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.FileUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Bound clients get an empty MyBinder; all control reaches the service through intent extras and
 * the RecorderCode bus.
 */
class RecorderService : Service() {

    /**
     * 截屏
     */
    private var captureManager: CaptureManager? = null

    /**
     * 视频信息
     */
    private var captureInfo: CaptureInfo? = null
    /**
     * Created once in initCapture and reused by every later start; the same instance is handed to
     * CaptureManager.start.
     */
    private var stateListener: StateListener? = null
    /**
     * Counts split clip files named through getClipPath; reset to 0 in initCapture. While it stays
     * 0, finishRecording inserts the database row, reports the duration, adds the file to the
     * gallery and may show the completion window.
     */
    private var clipIndex = 0

    /**
     * Absolute path of the main mp4 built in initCapture; clip names, deletion, gallery insertion,
     * the thumbnail and the activities launched from the completion window all derive from it.
     */
    private var outputPath = ""

    /**
     * 是否录制完成后立刻删除
     */
    private var deleteAfterStop = false

    /**
     * Working video size: videoWidth is videoHeight scaled by screenHeight/screenWidth. Recomputed
     * in both initCapture and prepareProjection and then passed through clampSizes.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    private var paths = ArrayList<String>()

    /**
     * One channel is used both to receive commands (stateObserver) and to post status events. It
     * is observed forever, so onDestroy must remove the observer.
     */
    private val recorderCodeBus: Observable<Any> = LiveEventBus.get("RecorderCode")

    /**
     * Created on first use, so the sensor helper exists only once shake-to-stop or a stop command
     * touches it.
     */
    private val shakeUtils by lazy { ShakeUtils(this) }

    /**
     * Assigned in onStartCommand from GetLocalParam before any other method reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var recordModelEntity: RecordModelEntity

    /**
     * Set only on the recording branch of onStartCommand; initCapture, the overlays and
     * applyAreaRect all depend on that branch having run first.
     */
    private lateinit var windowManager: WindowManager
    /**
     * A single lazy instance, added to the window manager by applyCountDownView for each
     * countdown.
     */
    private val countDownView by lazy { CountDownView(this) }

    /**
     * Non-null exactly while the completion overlay is attached; showCompleteWindow uses it as a
     * guard against adding a second overlay, and onWindowClick and onDestroy clear it.
     */
    private var completeWindow: View? = null

    /**
     * Each bind returns a new MyBinder, which exposes no methods.
     */
    override fun onBind(i: Intent): IBinder {
        return MyBinder()
    }

    /**
     * Teardown tells listeners the recorder is gone, ends the projection, unregisters from the
     * bus, stops shake detection and detaches any completion overlay.
     */
    override fun onDestroy() {
        super.onDestroy()
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_DESTROY)
        // The shared projection is stopped here, so the next recording has to obtain one again
        // through the permission path.
        if (MediaProjectionService.getProjection() != null) {
            MediaProjectionService.getProjection()!!.stop()
        }
        // Without this, the forever observer would keep the destroyed service reachable and still
        // react to bus commands.
        recorderCodeBus.removeObserver(stateObserver)
        shakeUtils.stopListening()
        // removeViewImmediate detaches the overlay synchronously, before the service context goes
        // away.
        completeWindow?.let { windowManager.removeViewImmediate(it) }
        completeWindow = null
        NotificationTool.instance.show()
    }

    inner class MyBinder : Binder()

    /**
     * Requires a non-null intent, because of the !! below.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        /**
         * Voice-setting branch: only the audio effect of the CaptureManager changes, with
         * recordModelEntity.voice used as an index into the effect list; no foreground start,
         * sizing or projection check happens.
         */
        if (intent!!.getBooleanExtra("isVoiceSetting", false)) {
            if (captureManager == null) {
                captureManager = CaptureManager(this)
            }
            if (captureInfo == null) {
                captureInfo = CaptureInfo()
            }
            recordModelEntity = GetLocalParam.recordModelEntity
            captureManager!!.setMusicFilter(ValueUtils.getEffectInfoList(this)[recordModelEntity.voice].filterType)
        } else {
            // Order matters here: windowManager must be assigned and the bus observer registered
            // before initCapture, which reads windowManager, and before
            // requestProjectionPermission, which can start the countdown at once.
            NotificationTool.instance.startForeground(this)
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            recordModelEntity = GetLocalParam.recordModelEntity
            val recordDefinition = recordModelEntity.recordParamDefinition
            // The two returned values become the entity's width and height, which initCapture and
            // prepareProjection then read to pick the size branch.
            val computeVideoSize = VideoUtil().computeVideoSize(recordDefinition.value, recordDefinition.height, recordDefinition.value)
            recordModelEntity.width = computeVideoSize[0]
            recordModelEntity.height = computeVideoSize[1]
            recorderCodeBus.observeForever(stateObserver)

            // initCapture must finish first because prepareProjection reads captureInfo in area
            // mode and the countdown later passes captureInfo!! to the start call.
            initCapture()
            requestProjectionPermission()

        }


        /**
         * START_NOT_STICKY: after the process is killed the system does not recreate the service
         * on its own.
         */
        return START_NOT_STICKY
    }

    /**
     * Builds the StateListener once, then fills captureInfo with frame rate, bit rate, output size
     * or clip area, audio filter, noise level, watermark, audio source, split size and output
     * file. This prepares the capture without starting it.
     */
    private fun initCapture() {
        clipIndex = 0
        if (stateListener == null) {
            stateListener = object : StateListener {
                /** 监控录制状态的改变  */
                override fun onGetRecordStatus(state: Int) {}

                // Called by the capture engine for each split segment: it increments clipIndex and
                // returns a sibling of outputPath; for ".../Movie<ts>.mp4" the first call returns
                // ".../Movie<ts>_1.mp4".
                override fun getClipPath(): String {
                    clipIndex++
                    val file = File(outputPath)
                    val newName = buildClipName(file.name, clipIndex)
                    return File(file.parent, newName).absolutePath
                }

                override fun onPushFailed() {}

                // Fires when recording actually begins, after the countdown, and starts the timer,
                // shake detection and analytics.
                override fun onRecordBegin() {
                    notifyRecordStarted()
                }

                // The result is handled on the main looper because it shows toasts and overlays
                // and stops the service; the returned path list is not used.
                override fun onSuccess(strings: List<String>?) {
                    Handler(Looper.getMainLooper()).post {
                        // Set by RECORDER_STOP_AND_DEL: the main file is deleted and success is
                        // posted after 200 ms, with no database row, gallery entry or completion
                        // window.
                        if (deleteAfterStop) {
                            recorderCodeBus.postDelay(LiveDataBusEntity.RECORDER_STOP_SUCCESS, 200)
                            File(outputPath).delete()
                        } else {
                            finishRecording()
                        }
                    }
                }

                // On failure the user is told, listeners receive RECORDER_DESTROY and the manager
                // is stopped.
                override fun onFailed(code: Int, msg: String?) {
                    this@RecorderService.toast("录屏失败，请重新尝试")
                    recorderCodeBus.post(LiveDataBusEntity.RECORDER_DESTROY)
                    captureManager?.stop(false, false)
                }
            }
        }

        if (captureManager == null) {
            captureManager = CaptureManager(this)
        }
        if (captureInfo == null) {
            captureInfo = CaptureInfo()
        }
        captureInfo!!.frameRate = recordModelEntity.recordParamFps.value
        captureInfo!!.videoEncodingBitRate = recordModelEntity.recordParamBit.value
        // An entity width of 1440 selects the 2k path: videoWidth is widths.upper capped at 2560,
        // and the height follows from the screen ratio. On a 1080x2400 screen with upper ≥ 2560,
        // videoWidth is 2560 and videoHeight is 2560*1080/2400 = 1152 (integer division).
        if (recordModelEntity.width == 1440) {
            // 2k
            if (MyApplication.widths.upper >= 2560) {
                videoWidth = 2560
                videoHeight = videoWidth * MyApplication.screenWidth / MyApplication.screenHeight
            } else {
                videoWidth = MyApplication.widths.upper
                videoHeight = videoWidth * MyApplication.screenWidth / MyApplication.screenHeight
            }
        } else {
            // Otherwise the entity width becomes the short side; with 720 on a 1080x2400 screen,
            // videoWidth = 720*2400/1080 = 1600.
            videoHeight = recordModelEntity.width
            videoWidth = videoHeight * MyApplication.screenHeight / MyApplication.screenWidth
        }
        clampSizes()

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)

        // Area capture applies only when a rect is stored and its width and height do not both
        // truncate to 1; a rect where both truncate to 1 counts as full screen and uses the size
        // branches below.
        if (recordModelEntity.area && ((MyApplication.areaRect.right - MyApplication.areaRect.left).toInt() != 1
                || (MyApplication.areaRect.bottom - MyApplication.areaRect.top).toInt() != 1)) {
            applyAreaRect()

        } else {
            // Orientation 0 follows the current real display: a landscape display gets videoWidth
            // x videoHeight, otherwise the two are swapped. Orientation 1 always uses videoWidth x
            // videoHeight, and any other value uses the swapped pair.
            if (recordModelEntity.orientation == 0) {
                when {
                    metrics.widthPixels > metrics.heightPixels -> {
                        captureInfo!!.width = videoWidth
                        captureInfo!!.height = videoHeight
                    }
                    else -> {
                        captureInfo!!.width = videoHeight
                        captureInfo!!.height = videoWidth
                    }
                }
            } else {
                if (recordModelEntity.orientation == 1) {
                    captureInfo!!.width = videoWidth
                    captureInfo!!.height = videoHeight
                } else {
                    captureInfo!!.width = videoHeight
                    captureInfo!!.height = videoWidth
                }
            }
        }
        captureInfo.toString()
        // Both lists are indexed directly, so voice must be a valid index into the effect list.
        captureInfo!!.filterType = ValueUtils.getEffectInfoList(this)[recordModelEntity.voice].filterType
        if (recordModelEntity.isNoiseReduction)
        //音频降噪
            captureInfo!!.nsLevel = ValueUtils.getNsInfoList(this)[4].nsLevel
        else
            captureInfo!!.nsLevel = ValueUtils.getNsInfoList(this)[0].nsLevel
        // Watermark sizing from the final capture size. For 1152x2560: bigger = 2560, ratio =
        // 0.45, wmMaxWH = 2560*0.45 = 1152, wmMaxWH/ratio truncates to 2560, so wmProp ≈ 0.45. In
        // both branches wmMaxWH comes out as the capture width, so wmProp is close to
        // width/height.
        val w = captureInfo!!.width
        val h = captureInfo!!.height
        val bigger = Math.max(w, h)
        val ratio = w.toFloat() / h
        //加水印最大宽高
        val wmMaxWH = if (1f > ratio) {
            (bigger * ratio).toInt().toFloat()
        } else {
            bigger.toFloat()
        }
        val wmProp = wmMaxWH / (wmMaxWH / ratio).toInt()
        // Orientations 0 and 1 pass wmProp unchanged; any other orientation inverts it while the
        // display is rotated 90 or 270 degrees, so the rect is computed for the swapped aspect.
        when (recordModelEntity.orientation) {
            0 -> //自动
                applyWatermark(bigger, wmProp)
            1 ->
                applyWatermark(bigger, wmProp)
            else -> {
                val rotation = windowManager.defaultDisplay.rotation
                when (rotation) {
                    Surface.ROTATION_90 -> applyWatermark(bigger, 1 / wmProp)
                    Surface.ROTATION_270 -> applyWatermark(bigger, 1 / wmProp)
                    else -> applyWatermark(bigger, wmProp)
                }
            }
        }
        // Before Android Q, microphone option 0 selects the unmuted microphone and anything else
        // selects the default source while leaving isMute as it was. From Q, options 0 to 3 pick a
        // source, and any other value leaves the audio fields untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //声音选择
            if (recordModelEntity.recordParamMicrophone.value == 0) {
                captureInfo!!.isMute = false
                captureInfo!!.audioSource = MediaRecorder.AudioSource.MIC
            } else {
                captureInfo!!.audioSource = MediaRecorder.AudioSource.DEFAULT
            }
        } else {
            when (recordModelEntity.recordParamMicrophoneTen.value) {
                0 -> {
                    captureInfo!!.isMute = false
                    captureInfo!!.audioSource = MediaRecorder.AudioSource.MIC
                }

                1 -> {//声源一
                    captureInfo!!.isMute = false
                    captureInfo!!.audioSource = 2
                }

                2 -> {// 声源二
                    captureInfo!!.isMute = false
                    captureInfo!!.audioSource = 3
                }

                3 -> {//声源三
                    captureInfo!!.audioSource = MediaRecorder.AudioSource.DEFAULT
                }

                else -> {
                }
            }
        }
        // 分段大小
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // The threshold is strictly greater than Q, so Q itself gets the smaller split size.
            captureInfo!!.splitSize = 100000
        } else {
            captureInfo!!.splitSize = 3500
        }
        // Output name is "/Movie" plus the formatted timestamp plus ".mp4" under
        // AppConfig.videoDirPath. A leftover file of that name is deleted, otherwise an empty one
        // is created; createNewFile throws IOException if the directory does not exist.
        val timestamp: String? = ProjectUtil.formatTimestamp(System.currentTimeMillis())
        val finName: String = "/Movie" + timestamp + ".mp4"
        outputPath = AppConfig.videoDirPath + finName
        val file = File(outputPath)
        if (file.exists()) {
            file.delete()
        } else {
            file.createNewFile()
        }
        captureInfo!!.videoPath = file.absolutePath
    }

    /**
     * 显示倒计时视图，倒计时结束后开始录制
     */
    private fun showCountDownWindow() {
        // Adds the full-screen countdown overlay, announces the countdown, optionally asks the
        // floating button to hide, and starts capture when the countdown ends. A SecurityException
        // from the start call is turned into GET_SCREENSHOT_MEDIA_VIDEO_FAIL.
        applyCountDownView()
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_COUNTDOWN)
        if (recordModelEntity.isRecordCloseFloat) recorderCodeBus.post(LiveDataBusEntity.HIDE_FLOATING)
        countDownView.start(recordModelEntity.valueCountdown) {
            try {
                startCaptureWith(captureInfo!!)
            } catch (e: SecurityException) {
                recorderCodeBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL)
            }
        }
    }

    private fun applyCountDownView() {
        val countDownParams = WindowManager.LayoutParams()
        // Android O and later need TYPE_APPLICATION_OVERLAY for overlay windows; older releases
        // use TYPE_PHONE.
        countDownParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        countDownParams.format = PixelFormat.RGBA_8888 // 设置图片格式
        // FLAG_NOT_FOCUSABLE keeps key input with whatever app is underneath while the countdown
        // covers the screen.
        countDownParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)

        countDownParams.gravity = Gravity.CENTER or Gravity.CENTER_VERTICAL
        countDownParams.width = WindowManager.LayoutParams.MATCH_PARENT // 悬浮窗的宽
        countDownParams.height = WindowManager.LayoutParams.MATCH_PARENT

        windowManager.addView(countDownView, countDownParams)
    }

    /**
     * 申请屏幕录制权限，已有权限时开始倒计时
     */
    private fun requestProjectionPermission() {
        // Success runs the countdown; failure opens MediaProjectionPermissionActivity, which needs
        // FLAG_ACTIVITY_NEW_TASK because it is started from a service context.
        prepareProjection(success = {
            showCountDownWindow()
        }, fail = {
            val intent = Intent(this, MediaProjectionPermissionActivity::class.java)
            intent.putExtra("requestCode", 200)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        })
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun prepareProjection(success: () -> Unit, fail: () -> Unit) {
        try {
            // 图层的宽和高
            if (recordModelEntity.width == 1440) {
                // 实现2k 视频最高
                if (MyApplication.widths.upper >= 2560) {
                    videoWidth = 2560
                    videoHeight = videoWidth * MyApplication.screenWidth / MyApplication.screenHeight
                } else {
                    videoWidth = MyApplication.widths.upper
                    videoHeight = videoWidth * MyApplication.screenWidth / MyApplication.screenHeight
                }
            } else {
                videoHeight = recordModelEntity.width
                videoWidth = videoHeight * MyApplication.screenHeight / MyApplication.screenWidth
            }
            clampSizes()

            val displayWidth: Int
            val displayHeight: Int
            // In area mode the display size is the captureInfo size already set by applyAreaRect
            // during initCapture; otherwise it is videoHeight x videoWidth.
            if (recordModelEntity.area) {
                displayWidth = captureInfo!!.width
                displayHeight = captureInfo!!.height
            } else {
                displayWidth = videoHeight
                displayHeight = videoWidth
            }

            val mVirtualDisplay = MediaProjectionService.getProjection()?.createVirtualDisplay("recorderService", displayWidth, displayHeight, recordModelEntity.dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, null, null)
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release()
                success.invoke()
            } else {
                fail.invoke()
            }
        } catch (e: SecurityException) {
            recorderCodeBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL)
        }

    }

    /**
     * 录制开始：启动计时、摇一摇监听并上报录制参数
     */
    private fun notifyRecordStarted() {
        RunTimerOb.resume()
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS)
        if (recordModelEntity.isShakeCloseRecord) {
            shakeUtils.startListening()
            shakeUtils.setOnShakeListener(object : ShakeUtils.OnShakeListener {
                override fun onShake() {
                    ToolsDispense.stopRecording(this@RecorderService)
                    SCConfig.reportClick(null, "系统页", null, null, "摇一摇停止录制")

                }

            })
        }
        // Builds the analytics label from the titles of orientation, definition, fps, bit rate,
        // audio and watermark, joined by full-width commas and ending with an area or full-screen
        // tag.
        val scEventName = StringBuffer()
        with(scEventName) {
            append(getString(recordModelEntity.recordParamOrientation.title))
            append("，")
            append(getString(recordModelEntity.recordParamDefinition.title))
            append("，")
            append(getString(recordModelEntity.recordParamFps.title))
            append("，")
            append(getString(recordModelEntity.recordParamBit.title))
            append("，")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                scEventName.append("录音" + getString(recordModelEntity.recordParamMicrophone.title))
            } else {
                scEventName.append("录音" + getString(recordModelEntity.recordParamMicrophoneTen.title))
            }
            append("，")
            append(getString(recordModelEntity.recordParamWatermark.title))
            append("，")
            // Uses the same both-sides-truncate-to-1 test as initCapture to choose between the
            // area and full-screen labels.
            if (recordModelEntity.area) {
                if ((MyApplication.areaRect.right - MyApplication.areaRect.left).toInt() != 1
                        || (MyApplication.areaRect.bottom - MyApplication.areaRect.top).toInt() != 1) {
                    append("区域录制")
                } else {
                    append("全屏录制")
                }
            } else {
                append("全屏录制")
            }
        }

        SCConfig.reportClick(scEventName.toString(), "系统页", null, null, "开始录屏")

    }

    /**
     * 水印
     */
    private fun applyWatermark(maxWH: Int, curProportion: Float) {
        if (recordModelEntity.watermark == 1) {
            captureInfo!!.setWatermark(null, null)
        } else {
            val isNew = MyApplication.isNewWatermark
            val localeWatermarkFile = if (isNew) File(cacheDir, "hudunNewWatermark.png") else File(cacheDir, "hudun_new_watermark.png")
            var privateWmPath = localeWatermarkFile.absolutePath
            if (!localeWatermarkFile.exists()) {
                if (isNew) {
                    CoreUtils.assetRes2File(assets, "hudunNewWatermark.png", privateWmPath)
                } else {
                    CoreUtils.assetRes2File(assets, "hudun_new_watermark.png", privateWmPath)
                }
            }

            var rectF: RectF?
            if (recordModelEntity.watermark == 2) {
                val watermarkView = CustWatermarkView(this, recordModelEntity.orientation)
                val createBitmap = watermarkView.createBitmap()
                privateWmPath= saveBitmapToCache(createBitmap)
            }
            if (FileUtils.isExist(privateWmPath)) {
                try {
                    val bmp = BitmapFactory.decodeFile(privateWmPath)
                    rectF = computeWatermarkRect(bmp, maxWH, curProportion)
                    if (recordModelEntity.watermark == 2) {
                        rectF = RectF(0F, 0F, 1F, 1F)
                        val s = ProjectUtil.getScreenWidth(this).toString() + " " + ProjectUtil.getScreenHeight(this).toFloat().toString()
                    }
                    captureInfo!!.setWatermark(privateWmPath, rectF)
                    bmp.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Returns the watermark area as fractions of the frame, pinned to the right edge, with the
     * bottom 4% of the height left free. Example: curProportion 0.45, maxWH 2560, display width
     * 1080, bitmap 300x100 gives roiH 2560, roiW 1152, domW 320, domH ≈ 106.7 and the rect (0.722,
     * 0.918, 1, 0.96). Returns null if an exception occurs.
     */
    private fun computeWatermarkRect(bmp: Bitmap, maxWH: Int, curProportion: Float): RectF? {
        try {
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dmWidth = wm.defaultDisplay.width.toFloat()
            val dmHeight = wm.defaultDisplay.height.toFloat()
            var roiW: Float
            var roiH: Float
            var oriW: Float
            // Wide frames (proportion ≥ 1) take half of maxWH as the reference width and scale
            // against the display height; tall frames take maxWH as the reference height and scale
            // against the display width.
            if (1 <= curProportion) {
                roiW = maxWH.toFloat() / 2
                roiH = roiW / curProportion
                oriW = dmHeight
            } else {
                roiH = maxWH.toFloat()
                roiW = roiH * curProportion
                oriW = dmWidth
            }
            // For orientation 1 with mode 2 the reference box becomes maxWH by maxWH/2, scaled
            // against the display height.
            if (recordModelEntity.orientation == 1) {
                if (recordModelEntity.watermark == 2) {
                    roiW = maxWH.toFloat()
                    roiH = roiW / 2
                    oriW = dmHeight
                }
            }
            val domW = roiW * bmp.width / oriW
            val domH = domW / (bmp.width.toFloat() / bmp.height)
            val waterBottom = 0.04F
            // 水印在画面中的相对区域
            return RectF((roiW - domW) / roiW, (roiH - domH) / roiH - waterBottom, 1F, (1F - waterBottom))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null

    }
    /**
     * Always writes to the same cache file, replacing the previous one, and returns its path even
     * if writing failed. The PNG quality argument has no effect because PNG is lossless.
     */
    private fun saveBitmapToCache(bitmap: Bitmap): String {
        val imageFile = File(cacheDir, "shareImage.png")

        if (imageFile.exists()) {
            imageFile.delete()
        }

        try {
            val fos = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return imageFile.absolutePath
    }
    /**
     * Inserts the clip index before the first dot: "Movie<ts>.mp4" with index 2 gives
     * "Movie<ts>_2.mp4", "a.b.mp4" gives "a_2.b.mp4", and a name with no dot gets "_2.mp4"
     * appended.
     */
    private fun buildClipName(displayName: String, clipIndex: Int): String {
        return if (displayName.contains(".")) {
            val end = displayName.indexOf(".")
            val before = displayName.substring(0, end)
            val after = displayName.substring(end)
            "${before}_$clipIndex$after"
        } else {
            "${displayName}_$clipIndex.mp4"
        }
    }

    /**
     * Sets the clip rect from MyApplication.areaRect and sizes the output as the video size times
     * the rect's fractional sides, each rounded down to a multiple of 8. In portrait with
     * orientation 0, videoHeight 720 and a rect 0.33 wide gives 237 for the width, rounded down to
     * 232; a side under 8 pixels becomes 0.
     */
    fun applyAreaRect() {
        val sourceRect = RectF(MyApplication.areaRect.left,
            MyApplication.areaRect.top,
            MyApplication.areaRect.right,
            MyApplication.areaRect.bottom)
        captureInfo!!.setClipRectF(sourceRect)//矩形区域
        val defaultDisplay = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        defaultDisplay.getRealMetrics(metrics)
        val orientation = recordModelEntity.orientation
        if (orientation == 0) {
            when {
                // Landscape display, and orientation 1 below, pair videoWidth with the rect height
                // and videoHeight with the rect width; the other branches use the opposite
                // pairing.
                metrics.widthPixels > metrics.heightPixels -> {
                    var width = (videoWidth * sourceRect.height()).toInt()
                    var height = (videoHeight * sourceRect.width()).toInt()

                    if (width % 8 != 0) {
                        width -= width % 8
                    }
                    if (height % 8 != 0) {
                        height -= height % 8
                    }
                    captureInfo!!.width = width
                    captureInfo!!.height = height
                }
                else -> {
                    var width = (videoHeight * sourceRect.width()).toInt()
                    var height = (videoWidth * sourceRect.height()).toInt()
                    if (width % 8 != 0) {
                        width -= width % 8
                    }
                    if (height % 8 != 0) {
                        height -= height % 8
                    }
                    captureInfo!!.width = width
                    captureInfo!!.height = height
                }
            }
        } else {
            if (orientation == 1) {
                var width = (videoWidth * sourceRect.height()).toInt()
                var height = (videoHeight * sourceRect.width()).toInt()
                if (width % 8 != 0) {
                    width -= width % 8
                }
                if (height % 8 != 0) {
                    height -= height % 8
                }
                captureInfo!!.width = width
                captureInfo!!.height = height
            } else {
                var width = (videoHeight * sourceRect.width()).toInt()
                var height = (videoWidth * sourceRect.height()).toInt()
                if (width % 8 != 0) {
                    width -= width % 8
                }
                if (height % 8 != 0) {
                    height -= height % 8
                }
                captureInfo!!.width = width
                captureInfo!!.height = height
            }
        }
    }

    /**
     * Receives bus commands on the main thread, as LiveData observers are, and compares them by
     * identity with the LiveDataBusEntity constants; any other value is ignored.
     */
    private val stateObserver = object : Observer<Any> {
        override fun onChanged(t: Any?) {
            // RECORDER_START resumes a paused capture through continueCapture; the first start
            // happens when the countdown ends, not here.
            if (t === LiveDataBusEntity.RECORDER_START) {
                //录制启动
                if (continueCapture()) {
                    RunTimerOb.start()
                    recorderCodeBus.post(LiveDataBusEntity.RECORDER_START_SUCCESS)
                } else {

                    recorderCodeBus.post(LiveDataBusEntity.RECORDER_START_CANNOT)
            }
            } else if (t === LiveDataBusEntity.RECORDER_PAUSE) {
                //录制已暂停
                if (pauseCapture()) {
                    RunTimerOb.pause()
                    recorderCodeBus.post(LiveDataBusEntity.RECORDER_PAUSE_SUCCESS)
                } else {
                    recorderCodeBus.post(LiveDataBusEntity.RECORDER_PAUSE_CANNOT)
                }
            } else if (t === LiveDataBusEntity.RECORDER_STOP) {
                //录制结束
                shakeUtils.stopListening()
                RunTimerOb.reset()
                stopCapture()
            } else if (t === LiveDataBusEntity.RECORDER_STOP_AND_DEL) {
                //录制结束,并删除
                shakeUtils.stopListening()
                RunTimerOb.reset()
                stopCapture()
                // Setting the flag after stopCapture still takes effect because onSuccess checks
                // it inside a main-looper post, which cannot run until this observer call has
                // returned.
                deleteAfterStop = true
            } else if (t === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO) {
                //申请投屏权限
                requestProjectionPermission()
            }
        }
    }

    /**
     * The boolean result decides whether the observer posts the SUCCESS or the CANNOT event.
     */
    private fun pauseCapture(): Boolean {
        return captureManager!!.pause()
    }

    private fun continueCapture(): Boolean {
        return captureManager!!.continueCapture()
    }

    private fun startCaptureWith(captureInfo: CaptureInfo) {
        // Hands over the shared listener and requires a non-null projection from
        // MediaProjectionService.
        captureManager!!.start(captureInfo, stateListener, MediaProjectionService.getProjection()!!)
    }

    private fun stopCapture() {
        captureManager?.stop(true, false)
    }


    /**
     * Runs on the main thread after a normal stop. It vibrates for 300 ms and, when there are no
     * split clips, reads the duration, inserts a Video row and reports the duration in seconds; it
     * then reports analytics, notifies the user and either stops the service or shows the
     * completion window.
     */
    private fun finishRecording() {
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(300)


        if (clipIndex == 0) {

            val file = File(outputPath)
            val displayName = outputPath.substring(outputPath.lastIndexOf("/") + 1)
            // The duration comes from the container metadata in milliseconds; any failure,
            // including missing metadata, gives 0 so the row is still inserted.
            val videoDuration = try {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(outputPath)
                    val value = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    value!!.toInt()
                } finally {
                    mediaMetadataRetriever.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            // suffix is the part after the first dot of the file name, "mp4" for "Movie<ts>.mp4".
            val video = Video(name = displayName,
                path = outputPath,
                suffix = displayName.split(".")[1],
                size = file.length(),
                duration = videoDuration,
                lastModified = file.lastModified(),
                height = captureInfo!!.height, width = captureInfo!!.width) // 视频
            // 录制时长以（s为单位）
            SCConfig.reportRecordTask(videoDuration / 1000f)
            SCConfig.reportTask("主功能_录屏", videoDuration / 1000f)


            AppDatabase.getInstance(this).videoDao.insertVideo(video) // 先入库
        }

        val scEventName = StringBuffer()
        // A recorded height smaller than the recorded width is landscape (entry 1), otherwise portrait (entry 2).
        if (captureInfo!!.height < captureInfo!!.width) {
            scEventName.append(getString(RecordModelEntity.orientationList[1].title))
        } else {
            scEventName.append(getString(RecordModelEntity.orientationList[2].title))
        }
        scEventName.append("，")
        scEventName.append(getString(recordModelEntity.recordParamDefinition.title))
        scEventName.append("，")
        scEventName.append(getString(recordModelEntity.recordParamFps.title))
        scEventName.append("，")
        scEventName.append(getString(recordModelEntity.recordParamBit.title))
        scEventName.append("，")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            scEventName.append("录音" + getString(recordModelEntity.recordParamMicrophone.title))
        } else {
            scEventName.append("录音" + getString(recordModelEntity.recordParamMicrophoneTen.title))
        }
        scEventName.append("，")
        scEventName.append(getString(recordModelEntity.recordParamWatermark.title))
        if (recordModelEntity.area) {
            if ((MyApplication.areaRect.right - MyApplication.areaRect.left).toInt() != 1
                    || (MyApplication.areaRect.bottom - MyApplication.areaRect.top).toInt() != 1) {
                scEventName.append("区域录制")
            } else {
                scEventName.append("全屏录制")
            }
        } else {
            scEventName.append("全屏录制")
        }
        SCConfig.reportClick(scEventName.toString(), "系统页", null, null, "结束录屏")

        // 弹消息
        toast(getString(R.string.recording_success))
        //显示通知
        NotificationUtil.apply { notifyRecordingResult(this@RecorderService, getString(R.string.recording_success_text), true) }

        // Gallery insertion happens only without split clips; with the new watermark scheme it
        // also requires a VIP user.
        if (clipIndex == 0) {
            if (MyApplication.isNewWatermark) {
                if (GetLocalParam.userInfo.isUserVip) {
                    MediaUtil.insertVideoToGallery(this@RecorderService, outputPath)
                }
            } else {
                MediaUtil.insertVideoToGallery(this@RecorderService, outputPath)
            }
        }
        // On MIUI or without overlay permission the service stops at once and asks for a list
        // refresh. Otherwise the service stays alive and shows the completion window, unless the
        // user disabled it or clips were produced; a click on that window stops it later.
        if (MiuiUtils.isMiui(this@RecorderService) || !FloatWindowManagerNoDialog.getInstance().hasPermission(this@RecorderService)) {
            stopService(Intent(this@RecorderService, RecorderService::class.java))
            recorderCodeBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
        } else {
            if (!GetLocalParam.screenCloseDialog && clipIndex == 0) {
                showCompleteWindow()
            }
        }
        // RECORDER_STOP_SUCCESS is posted 200 ms later on every path, including after stopService.
        recorderCodeBus.postDelay(LiveDataBusEntity.RECORDER_STOP_SUCCESS, 200L)
    }

    /**
     * 显示录屏后的弹窗
     */
    private fun showCompleteWindow() {
        if (completeWindow != null) {
            return
        }
        SCConfig.reportView("录屏结束弹窗访问", null, "录屏结束弹窗")

        completeWindow = LayoutInflater.from(this).inflate(R.layout.dialog_recorder_complete, null)

        val ivVideo: ImageView = completeWindow!!.findViewById(R.id.window_iv_video)
        Glide.with(this).asBitmap().load(outputPath).into(ivVideo)

        val tvEdit = completeWindow!!.findViewById<TextView>(R.id.window_tv_edit)!!
        val viewEdit = completeWindow!!.findViewById<View>(R.id.view_edit)!!
        if (!MyApplication.isNewWatermark) {
            tvEdit.visibility = View.GONE
            viewEdit.visibility = View.GONE
        }

        val ivClose = completeWindow!!.findViewById<View>(R.id.window_iv_close)!!
        ivClose.setQuickClickListener {
            SCConfig.reportClick("关闭", "录屏结束弹窗", null, "录屏结束弹窗", "关闭")
            onWindowClick(it)
        }
        val tvOpenVideo = completeWindow!!.findViewById<View>(R.id.window_iv_open_video)!!
        tvOpenVideo.setQuickClickListener {
            SCConfig.reportClick("播放", "录屏结束弹窗", null, "录屏结束弹窗", "播放")
            onWindowClick(it)
        }

        val tvDelete = completeWindow!!.findViewById<View>(R.id.window_tv_delete)!!
        tvDelete.setQuickClickListener {
            SCConfig.reportClick("删除", "录屏结束弹窗", null, "录屏结束弹窗", "删除")
            onWindowClick(it)
        }

        val tvChange = completeWindow!!.findViewById<View>(R.id.window_tv_change)!!
        tvChange.setQuickClickListener {
            SCConfig.reportButtonClick("更换分类", "录屏结束弹窗", null, "录屏结束弹窗", "更换分类")
            onWindowClick(it)
        }
        tvEdit.setQuickClickListener {
            SCConfig.reportButtonClick("编辑", "录屏结束弹窗", null, "录屏结束弹窗", "编辑")
            onWindowClick(it)
        }
        val share = completeWindow!!.findViewById<View>(R.id.window_tv_share)!!
        share.setQuickClickListener {
            SCConfig.reportClick("分享", "录屏结束弹窗", null, "录屏结束弹窗", "分享")
            onWindowClick(it)
        }

        windowManager.addView(completeWindow, ProjectUtil.createOverlayParams(this))
    }

    /**
     * Dispatches on the clicked view's id. Most branches open MainActivity with a "type" code, and
     * the path where needed, through launchViaPendingIntent. Whatever was clicked, the overlay is
     * then removed, the service is stopped and a list refresh is posted.
     */
    private fun onWindowClick(v: View?) {
        when (v?.id) {
            R.id.window_iv_open_video -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("nameMoviePath", outputPath)
                intent.putExtra("type", 0)
                ActivityStartCheckUtils.launchViaPendingIntent(this@RecorderService, intent)
            }
            R.id.window_tv_open_vip -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("type", 3)
                ActivityStartCheckUtils.launchViaPendingIntent(this@RecorderService, intent)
            }
            // The confirm action of the delete dialog removes the file and, only if that succeeds,
            // its database row, then refreshes the list; a failed delete shows only a toast.
            R.id.window_tv_delete -> {
                val floatingDialog = FloatDialog(this, windowManager)
                floatingDialog.show()
                floatingDialog.setConfirmClick {
                    if (FileUtil.deleteFile(outputPath)) {
                        Toast.makeText(this@RecorderService, getString(R.string.delete_the_succeed), Toast.LENGTH_LONG).show()
                        AppDatabase.getInstance(this).videoDao.deleteByPath(outputPath)
                        recorderCodeBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                    } else {
                        Toast.makeText(this@RecorderService, getString(R.string.delete_failed), Toast.LENGTH_LONG).show()
                    }
                    SCConfig.reportClick("确认删除", "录屏结束弹窗", null, null, "确认删除")
                }
            }
            R.id.window_tv_edit -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("nameMoviePath", outputPath)
                intent.putExtra("type", 1)
                ActivityStartCheckUtils.launchViaPendingIntent(this@RecorderService, intent)
            }
            R.id.window_tv_share -> {
                SCConfig.reportClick("分享", "录屏结束弹窗", null, null, "分享")
                // With the new watermark scheme, users who are neither VIP nor in audit mode get
                // type 5 without a path; everyone else gets type 2 with the video path.
                if (MyApplication.isNewWatermark) {
                    if (!GetLocalParam.userInfo.isUserVip && !GetLocalParam.recordModelEntity.audit) {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.putExtra("type", 5)
                        ActivityStartCheckUtils.launchViaPendingIntent(this@RecorderService, intent)
                    } else {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.putExtra("nameMoviePath", outputPath)
                        intent.putExtra("type", 2)
                        ActivityStartCheckUtils.launchViaPendingIntent(this@RecorderService, intent)
                    }
                } else {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("nameMoviePath", outputPath)
                    intent.putExtra("type", 2)
                    ActivityStartCheckUtils.launchViaPendingIntent(this@RecorderService, intent)
                }
            }
            R.id.window_tv_change -> {
                recorderCodeBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                SCConfig.reportClick("更换分类", "视频库", "本地相册", null, "更换分类")
                val intent = Intent(this, VideoTypeChangeActivity::class.java)
                // VideoTypeChangeActivity is identified by the bare file name, without the
                // directory.
                val displayName = outputPath.substring(outputPath.lastIndexOf("/") + 1)
                intent.putExtra("id", displayName)
                intent.putExtra("isvideo", true)
                ActivityStartCheckUtils.launchViaPendingIntent(this@RecorderService, intent)
            }
        }
        if (completeWindow != null) {
            windowManager.removeViewImmediate(completeWindow)
        }
        completeWindow = null
        stopService(Intent(this@RecorderService, RecorderService::class.java))
        recorderCodeBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
    }


    companion object {

        /**
         * stopService leads to onDestroy, which releases the projection and the overlays.
         */
        fun stopRecorder(context: Context) {
            context.stopService(Intent(context, RecorderService::class.java))
        }

        /**
         * @param context
         * @param serviceIntent Intent(context, RecorderService::class.java)
         */
        fun startRecorderService(context: Context, serviceIntent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        }
    }

    /**
     * 限制 videoWidth / videoHeight 在 MyApplication 上下限之间，并向下对齐到 8 的倍数。
     */
    private fun clampSizes() {
        if (MyApplication.heigths.lower > videoHeight) {
            videoHeight = MyApplication.heigths.lower
            videoWidth = videoHeight * MyApplication.screenHeight / MyApplication.screenWidth
        }
        if (MyApplication.heigths.upper < videoHeight) {
            videoHeight = MyApplication.heigths.upper
            videoWidth = videoHeight * MyApplication.screenHeight / MyApplication.screenWidth
        }
        if (MyApplication.widths.lower > videoWidth) {
            videoWidth = MyApplication.widths.lower
            videoHeight = videoWidth * MyApplication.screenWidth / MyApplication.screenHeight
        }
        if (MyApplication.widths.upper < videoWidth) {
            videoWidth = MyApplication.widths.upper
            videoHeight = videoWidth * MyApplication.screenWidth / MyApplication.screenHeight
        }
        if (videoWidth % 8 != 0) {
            videoWidth -= videoWidth % 8
        }
        if (videoHeight % 8 != 0) {
            videoHeight -= videoHeight % 8
        }
    }
}
