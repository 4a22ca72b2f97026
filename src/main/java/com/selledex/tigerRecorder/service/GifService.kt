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
import java.io.OutputStream

/**
 * Records the screen as an animated GIF: frames come from the MediaProjection through an
 * ImageReader at 10 frames a second, short side 360 px (clipped to MyApplication.areaRect for
 * area recording), and are written straight into AppConfig.pictureDirPath/GIF<time>.gif. Stops on
 * RECORDER_GIF_STOP (RunTimerGifOb ends it after 10 s); the file is then stored as a Picture.
 */
class GifService : Service() {

    private val recorderCodeBus = LiveEventBus.get<Any>("RecorderCode")
    private var worker: HandlerThread? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var writer: GifWriter? = null
    private var outFile: File? = null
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
        recorderCodeBus.observeForever(observer)
        if (MediaProjectionService.getProjection() != null) {
            begin()
        } else {
            val permission = Intent(this, MediaProjectionPermissionActivity::class.java)
            permission.putExtra("requestCode", 200)
            permission.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(permission)
        }
        return START_NOT_STICKY
    }

    @SuppressLint("WrongConstant")
    private fun begin() {
        val projection = MediaProjectionService.getProjection() ?: return
        val metrics = resources.displayMetrics
        val scale = 360f / minOf(metrics.widthPixels, metrics.heightPixels)
        val width = (metrics.widthPixels * scale).toInt()
        val height = (metrics.heightPixels * scale).toInt()
        val area = MyApplication.areaRect
        val clip = GetLocalParam.recordModelEntity.area && area.right > area.left && area.bottom > area.top
        val left = if (clip) (area.left * width).toInt() else 0
        val top = if (clip) (area.top * height).toInt() else 0
        val frameW = if (clip) maxOf(1, ((area.right - area.left) * width).toInt()) else width
        val frameH = if (clip) maxOf(1, ((area.bottom - area.top) * height).toInt()) else height

        val file = File(AppConfig.pictureDirPath, "GIF" + ProjectUtil.formatTimestamp(System.currentTimeMillis()) + ".gif")
        file.parentFile?.mkdirs()
        outFile = file
        writer = GifWriter(BufferedOutputStream(FileOutputStream(file)), frameW, frameH)
        val thread = HandlerThread("gif").also { it.start() }
        worker = thread
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        reader.setOnImageAvailableListener({ r ->
            val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
            val now = System.currentTimeMillis()
            if (now - lastFrameAt >= FRAME_DELAY_MS) {
                lastFrameAt = now
                val plane = image.planes[0]
                val rowWidth = plane.rowStride / plane.pixelStride
                val full = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888)
                full.copyPixelsFromBuffer(plane.buffer)
                val frame = Bitmap.createBitmap(full, left, top, minOf(frameW, rowWidth - left), minOf(frameH, height - top))
                writer?.addFrame(frame, (FRAME_DELAY_MS / 10).toInt())
                frame.recycle()
                full.recycle()
            }
            image.close()
        }, Handler(thread.looper))
        imageReader = reader
        virtualDisplay = projection.createVirtualDisplay("gifService", width, height, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null)
        RunTimerGifOb.reset()
        RunTimerGifOb.start()
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS)
    }

    override fun onDestroy() {
        super.onDestroy()
        recorderCodeBus.removeObserver(observer)
        RunTimerGifOb.stop()
        RunTimerGifOb.reset()
        val gif = writer ?: return
        virtualDisplay?.release()
        // The worker finishes the frame it is writing before the file is closed.
        worker?.quitSafely()
        worker?.join()
        imageReader?.close()
        gif.finish()
        writer = null
        val file = outFile!!
        AppDatabase.getInstance(this).pictureDao.insertPicture(
            Picture(0, file.name, file.absolutePath, "gif", file.length(), file.lastModified(), gif.width, gif.height))
        MediaUtil.insertImageToGallery(this, file.absolutePath)
        NotificationUtil.notifyRecordingResult(this, getString(R.string.g1_gif_saved), false)
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_STOP_SUCCESS)
        recorderCodeBus.post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
    }

    companion object {
        private const val FRAME_DELAY_MS = 100L

        fun start(context: Context, intent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}

/**
 * Writes a looping GIF89a: a fixed 6x7x6 colour cube as the global palette and one LZW-compressed
 * image per frame, each shown for delayCs hundredths of a second.
 */
internal class GifWriter(private val out: OutputStream, val width: Int, val height: Int) {

    init {
        out.write("GIF89a".toByteArray())
        short(width); short(height)
        out.write(0xF7); out.write(0); out.write(0)
        for (i in 0 until 256) {
            val c = if (i < 252) i else 0
            out.write(c / 42 * 51); out.write(c / 6 % 7 * 255 / 6); out.write(c % 6 * 51)
        }
        out.write(byteArrayOf(0x21, 0xFF.toByte(), 0x0B))
        out.write("NETSCAPE2.0".toByteArray())
        out.write(byteArrayOf(3, 1, 0, 0, 0))
    }

    fun addFrame(frame: Bitmap, delayCs: Int) {
        val pixels = IntArray(width * height)
        frame.getPixels(pixels, 0, width, 0, 0, minOf(width, frame.width), minOf(height, frame.height))
        out.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0)); short(delayCs); out.write(0); out.write(0)
        out.write(0x2C); short(0); short(0); short(width); short(height); out.write(0)
        out.write(8)
        lzw(pixels)
        out.write(0)
    }

    fun finish() {
        out.write(0x3B)
        out.close()
    }

    private fun short(v: Int) {
        out.write(v and 0xFF); out.write(v shr 8 and 0xFF)
    }

    private fun index(p: Int): Int =
        ((p shr 16 and 0xFF) * 5 + 127) / 255 * 42 + ((p shr 8 and 0xFF) * 6 + 127) / 255 * 6 + ((p and 0xFF) * 5 + 127) / 255

    private val block = ByteArray(255)
    private var blockLen = 0
    private var bits = 0
    private var bitCount = 0

    private fun lzw(pixels: IntArray) {
        val clear = 256
        val dict = HashMap<Int, Int>()
        var next = clear + 2
        var size = 9
        fun emit(code: Int) {
            bits = bits or (code shl bitCount)
            bitCount += size
            while (bitCount >= 8) {
                byte(bits and 0xFF); bits = bits ushr 8; bitCount -= 8
            }
            if (next > (1 shl size) - 1 && size < 12) size++
        }
        emit(clear)
        var prefix = -1
        for (p in pixels) {
            val k = index(p)
            if (prefix < 0) { prefix = k; continue }
            val key = prefix shl 8 or k
            val code = dict[key]
            if (code != null) { prefix = code; continue }
            emit(prefix)
            if (next < 4096) {
                dict[key] = next++
            } else {
                emit(clear)
                dict.clear(); next = clear + 2; size = 9
            }
            prefix = k
        }
        emit(prefix)
        emit(clear + 1)
        if (bitCount > 0) byte(bits and 0xFF)
        bits = 0; bitCount = 0
        if (blockLen > 0) flush()
    }

    private fun byte(b: Int) {
        block[blockLen++] = b.toByte()
        if (blockLen == 255) flush()
    }

    private fun flush() {
        out.write(blockLen); out.write(block, 0, blockLen); blockLen = 0
    }
}
