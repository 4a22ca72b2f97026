package com.pelvovik.activity

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaFormat
import android.os.Looper
import android.view.Gravity
import com.alvaza.listener.ExportListener
import com.alvaza.models.MediaObject
import com.alvaza.models.Watermark
import com.pelvovik.R
import com.pelvovik.api.SdkEntry
import com.pelvovik.handler.ExportHandler
import com.pelvovik.model.AudioInfo
import com.pelvovik.model.CollageInfo
import com.pelvovik.model.SoundInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditResultsTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun video(name: String, seconds: Long): String {
        val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
        f.writeBytes(ByteArray(16))
        val format = MediaFormat.createVideoFormat("video/avc", 640, 360)
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.path), format, ByteArray(0))
        return f.path
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(cond())
    }

    private fun openEditor(vararg paths: String): EditActivity {
        SdkEntry.editMedia(host, arrayListOf(*paths), true, 102)
        return Robolectric.buildActivity(EditActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    fun exportAndPreviewHoldTheTrimmedClipsAndTheLayers() {
        val a = video("a.mp4", 7)
        val b = video("b.mp4", 2)
        val editor = openEditor(a, b)
        editor.mSceneList[0].allMedia[0].setTimeRange(1.5f, 5.2f)
        val data = editor.mEditDataHandler
        val pipPath = video("p.mp4", 3)
        data.addCollage(CollageInfo(MediaObject(pipPath).apply { setTimelineRange(1f, 4f) }, null, null), false)
        val music = video("m.mp3", 8)
        data.updateMusic(SoundInfo(music, "m").apply { mixFactor = 50 }, false)
        data.addAudio(AudioInfo(1, "/voice.wav").apply { setStartRecordTime(500); setEndRecordTime(1500) })
        val mark = File(host.cacheDir, "w.png")
        mark.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        data.watermark = Watermark(mark.path, Gravity.TOP or Gravity.END)
        val layers = listOf(
            "pip $pipPath trim 0.000-3.000 speed 1.00 at 1.000-4.000 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none alpha 1.00",
            "music $music at 0.000-8.000 volume 50",
            "music /voice.wav at 0.500-1.500 volume 100",
            "watermark ${mark.path} gravity ${Gravity.TOP or Gravity.END}")

        // the preview gets the same layers
        editor.onRefresh(false)
        val preview = File(host.cacheDir, "preview.txt").path
        var done = false
        editor.mVirtualVideo.export(host, preview, com.alvaza.models.VideoConfig(), object : ExportListener {
            override fun onExportStart() {}
            override fun onExporting(progress: Int, max: Int) = true
            override fun onExportEnd(result: Int, extra: Int, path: String) { done = true }
        })
        waitFor { done }
        assertEquals(layers, File(preview).readLines().drop(3))

        editor.findViewById<android.view.View>(R.id.btnExport)!!.performClick()
        waitFor { editor.isFinishing }
        val lines = File(shadowOf(editor).resultIntent.getStringExtra(ExportHandler.EXTRA_EXPORT_PATH)!!).readLines()
        assertTrue(lines[0], lines[0].endsWith(", 5.700 s"))
        assertEquals("clip $a trim 1.500-5.200 speed 1.00 at 0.000-3.700 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none", lines[1])
        assertEquals("clip $b trim 0.000-2.000 speed 1.00 at 3.700-5.700 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none", lines[2])
        assertEquals(layers, lines.drop(3))
    }
}
