/*
 * onStartCommand enters the foreground and subscribes to the bus. It then starts capturing at once
 * if a MediaProjection already exists; otherwise it opens the permission activity and waits for
 * the consent message. begin wires an encoder, a worker thread, an ImageReader and a virtual
 * display together, then posts a begin-success message. The writer field is the shared marker of a
 * capture in progress: begin runs only while it is null, and onDestroy saves a file only when it
 * is set. onDestroy tears the pipeline down in a fixed order, stores the result and posts the stop
 * and refresh messages.
 */
package com.selledex.tigerRecorder.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import androidx.lifecycle.Observer
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.ui.MediaProjectionPermissionActivity
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.NotificationUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import com.squareup.gifencoder.GifEncoder
import com.squareup.gifencoder.ImageOptions
import java.util.concurrent.TimeUnit

/**
 * Records the screen as an animated GIF: frames come from the MediaProjection through an
 * ImageReader at 10 frames a second, short side 360 px (clipped to MyApplication.areaRect for
 * area recording), and are written straight into AppConfig.pictureDirPath/GIF<time>.gif. Stops on
 * RECORDER_GIF_STOP (RunTimerGifOb ends it after 10 s); the file is then stored as a Picture.
 */
class GifService : Service() {

    /**
     * All control traffic uses this one bus channel: start and stop requests arrive on it, and
     * begin, stop and refresh results are posted back on it.
     */
    private val recorderCodeBus = LiveEventBus.get<Any>("RecorderCode")
    private var worker: HandlerThread? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Non-null only from begin until onDestroy clears it. This keeps begin from running twice and
     * tells onDestroy whether there is a file to finish.
     */
    private var writer: GifEncoder? = null
    private var gifOut: BufferedOutputStream? = null
    private var gifWidth = 0
    private var gifHeight = 0
    private var outFile: File? = null
    /**
     * Time the last frame was encoded. Frames arriving sooner than FRAME_DELAY_MS after it are
     * dropped. Starting at 0 means the first frame is always taken.
     */
    private var lastFrameAt = 0L

    private val observer = Observer<Any> {
        when (it) {
            // Consent was given after the permission screen opened by onStartCommand.
            LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO -> if (writer == null) begin()
            LiveDataBusEntity.RECORDER_GIF_STOP -> stopSelf()
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationTool.instance.startForeground(this)
        // Subscribed before the permission screen opens, so the consent and stop messages are not
        // missed.
        recorderCodeBus.observeForever(observer)
        if (MediaProjectionService.getProjection() != null) {
            if (writer == null) begin()
        } else {
            val permission = Intent(this, MediaProjectionPermissionActivity::class.java)
            // Request code 200 goes to the permission activity; the grant then comes back through
            // the observer.
            permission.putExtra("requestCode", 200)
            permission.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(permission)
        }
        // START_NOT_STICKY means a killed process does not bring the service back to resume a
        // capture.
        return START_NOT_STICKY
    }

    @SuppressLint("WrongConstant")
    private fun begin() {
        val projection = MediaProjectionService.getProjection() ?: return
        val metrics = resources.displayMetrics
        // Scales the short side to 360: on a 1080x2400 screen the scale is 1/3, giving a 360x800
        // capture.
        val scale = 360f / minOf(metrics.widthPixels, metrics.heightPixels)
        val width = (metrics.widthPixels * scale).toInt()
        val height = (metrics.heightPixels * scale).toInt()
        val area = MyApplication.areaRect
        // The area rect is used as fractions of the screen, so on a 360 px wide capture an area
        // from 0.25 to 0.75 gives left 90 and frameW 180.
        val clip = GetLocalParam.recordModelEntity.area && area.right > area.left && area.bottom > area.top
        val left = if (clip) (area.left * width).toInt() else 0
        val top = if (clip) (area.top * height).toInt() else 0
        // maxOf keeps a very thin area at least 1 px, so the frame bitmap and the encoder never
        // get a zero size.
        val frameW = if (clip) maxOf(1, ((area.right - area.left) * width).toInt()) else width
        val frameH = if (clip) maxOf(1, ((area.bottom - area.top) * height).toInt()) else height

        val file = File(AppConfig.pictureDirPath, "GIF" + ProjectUtil.formatTimestamp(System.currentTimeMillis()) + ".gif")
        // Creates the picture directory when absent, because FileOutputStream cannot create
        // missing parent directories.
        file.parentFile?.mkdirs()
        outFile = file
        gifOut = BufferedOutputStream(FileOutputStream(file))
        gifWidth = frameW
        gifHeight = frameH
        // a looping GIF (loop count 0)
        writer = GifEncoder(gifOut, frameW, frameH, 0)
        // Frames are converted and encoded on this thread rather than the main thread. onDestroy
        // joins it before the file is closed.
        val thread = HandlerThread("gif").also { it.start() }
        worker = thread
        // Holds two images. acquireLatestImage skips older ones, so a slow encoder drops frames
        // instead of stalling the display.
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        reader.setOnImageAvailableListener({ r ->
            val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
            val now = System.currentTimeMillis()
            if (now - lastFrameAt >= FRAME_DELAY_MS) {
                lastFrameAt = now
                val plane = image.planes[0]
                // Rows may be padded. For example, a rowStride of 1472 bytes over 4 bytes per
                // pixel gives 368 pixels for a 360 px image, so the bitmap is made that wide to
                // take the buffer as it is.
                val rowWidth = plane.rowStride / plane.pixelStride
                val full = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888)
                full.copyPixelsFromBuffer(plane.buffer)
                // Crops the clip area, or the whole frame from 0,0. minOf keeps the crop inside
                // the padded bitmap.
                val frame = Bitmap.createBitmap(full, left, top, minOf(frameW, rowWidth - left), minOf(frameH, height - top))
                val pixels = IntArray(frameW * frameH)
                frame.getPixels(pixels, 0, frameW, 0, 0, frame.width, frame.height)
                // Each frame is shown for FRAME_DELAY_MS, the same interval frames are sampled at,
                // so playback runs at capture speed.
                writer?.addImage(pixels, frameW, ImageOptions().setDelay(FRAME_DELAY_MS, TimeUnit.MILLISECONDS))
                frame.recycle()
                full.recycle()
            }
            // Also closed for dropped frames, which frees the reader's buffers for new images.
            image.close()
        }, Handler(thread.looper))
        imageReader = reader
        virtualDisplay = projection.createVirtualDisplay("gifService", width, height, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null)
        // The GIF timer is reset and started only once the display is producing frames.
        RunTimerGifOb.reset()
        RunTimerGifOb.start()
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS)
    }

    override fun onDestroy() {
        super.onDestroy()
        recorderCodeBus.removeObserver(observer)
        RunTimerGifOb.stop()
        RunTimerGifOb.reset()
        // No writer means begin never ran, for example because consent was not given, so there is
        // nothing to save.
        val gif = writer ?: return
        // Frames stop first, then the worker drains, then the reader closes, the encoder finishes
        // and the stream closes.
        virtualDisplay?.release()
        // The worker finishes the frame it is writing before the file is closed.
        worker?.quitSafely()
        worker?.join()
        imageReader?.close()
        gif.finishEncoding()
        gifOut?.close()
        writer = null
        val file = outFile!!
        AppDatabase.getInstance(this).pictureDao.insertPicture(
            Picture(0, file.name, file.absolutePath, "gif", file.length(), file.lastModified(), gifWidth, gifHeight))
        MediaUtil.insertImageToGallery(this, file.absolutePath)
        NotificationUtil.notifyRecordingResult(this, getString(R.string.g1_gif_saved), false)
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_STOP_SUCCESS)
        recorderCodeBus.post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
    }

    companion object {
        /**
         * 100 ms per frame gives 10 frames a second.
         */
        private const val FRAME_DELAY_MS = 100L

        fun start(context: Context, intent: Intent) {
            // From Android O a background start must go through startForegroundService, which is
            // why onStartCommand enters the foreground first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
