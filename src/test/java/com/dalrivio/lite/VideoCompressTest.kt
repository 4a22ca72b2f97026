/*
 * Runs the video compression screen end to end under Robolectric on a one-megabyte file. The
 * shadow media extractor reports that file as a single 1920 by 1080 video track with no audio. The
 * test checks the source figures the screen shows, switches to custom size, and confirms. It then
 * idles the main looper until the screen finishes and reads the output path from the result. The
 * output is read as text, and its second line must describe the clip's trim and speed.
 */
package com.dalrivio.lite

import android.content.Intent
import android.media.MediaFormat
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.lite.demo.VideoCompressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoCompressTest {

    @Test
    fun compressVideoWithoutAudioTrack() {
        val ctx = RuntimeEnvironment.getApplication()
        val src = File(ctx.cacheDir, "src.mp4")
        // 1024 * 1024 bytes shows as 1.00MB.
        val bytes = ByteArray(1024 * 1024) { it.toByte() }
        src.writeBytes(bytes)
        val format = MediaFormat.createVideoFormat("video/avc", 1920, 1080)
        // The duration is in microseconds: 60,000,000 is 60 seconds, which later appears as trim
        // 0.000-60.000.
        format.setLong(MediaFormat.KEY_DURATION, 60_000_000L)
        // 4,000,000 bits per second shows as 4.00Mbps.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 4_000_000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        // The track is registered for this path, so an extractor opened on src.path sees this
        // format.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.path), format, ByteArray(0))
        val scene = Scene()
        scene.addMedia(MediaObject(src.path))
        val intent = Intent(ctx, VideoCompressActivity::class.java).putExtra("intent_extra_scene", scene)

        // a host that continues every export
        BaseSdkEntry.initialize(ctx, ctx.filesDir.path, null, null) { c, _ -> BaseSdkEntry.onContinueExport(c) }
        val activity = Robolectric.buildActivity(VideoCompressActivity::class.java, intent).setup().get()
        assertEquals("1920*1080", activity.findViewById<TextView>(R.id.srcSize)!!.text.toString())
        assertEquals("4.00Mbps", activity.findViewById<TextView>(R.id.srcBitRate)!!.text.toString())
        assertEquals("1.00MB", activity.findViewById<TextView>(R.id.tv_compress_old_size)!!.text.toString())
        activity.findViewById<android.view.View>(R.id.rb_size_customize)!!.performClick()
        assertEquals(400, activity.findViewById<SeekBar>(R.id.sb_compress_bit)!!.max)

        activity.findViewById<android.view.View>(R.id.btnRight)!!.performClick()
        // Polls for up to five seconds and idles the main looper every 20 ms, because work posted
        // back to the main thread runs only when the looper is idled.
        val end = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val out = shadowOf(activity).resultIntent.getStringExtra("edit_result")!!
        // Index 1 is the file's second line.
        assertTrue(File(out).readLines()[1].startsWith("clip ${src.path} trim 0.000-60.000 speed 1.00"))
    }
}
