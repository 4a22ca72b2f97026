/*
 * Exercises SpeedGroupFragment inside a minimal host activity. A tap on the speed ruler must
 * update the speed and resulting-duration labels and report the change and the confirmation to the
 * ISpeedNormal listener. A curve picked for a picture-in-picture clip must show as checked when a
 * fresh fragment is opened for the same clip. Both tests register an 8 s video track for a dummy
 * file so MediaObject can read a duration, and they give the fragment its media and listeners
 * before committing it.
 */
package com.dalrivio.publik

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve
import com.dalrivio.publik.model.CollageInfo
import com.dalrivio.publik.fragment.speed.SpeedGroupFragment
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal
import com.dalrivio.publik.ui.speed.RulerSeekbar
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
import android.media.MediaFormat
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SpeedEditTest {
    /**
     * Implements IVideoEditorHandler with no-op playback calls and no editor view; one
     * VirtualVideo serves as both snapshot editor and editor video, and getDuration returns 0.
     */
    class Host : AppCompatActivity(), IVideoEditorHandler {
        val video = VirtualVideo()
        override fun reload(onlyMusic: Boolean) {}
        override fun getEditor(): VirtualVideoView? = null
        override fun getDuration() = 0
        override fun getSnapshotEditor() = video
        override fun pause() {}
        override fun seekTo(ms: Int) {}
        override fun getEditorVideo() = video
    }

    @Test
    fun rulerChangesSpeed() {
        val src = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }
        val format = MediaFormat.createVideoFormat("video/avc", 640, 360)
        // KEY_DURATION is in microseconds, so 8_000_000 is 8 s, the same 8000 ms that
        // getNormalDuration returns.
        format.setLong(MediaFormat.KEY_DURATION, 8_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.path), format, ByteArray(0))
        val media = MediaObject(src.path)
        val calls = ArrayList<String>()
        val fragment = SpeedGroupFragment.newInstance()
        fragment.setOldSpeed(media)
        fragment.setListener(object : ISpeedNormal {
            override fun onChangeSpeed(speed: Float, pitch: Boolean, end: Boolean) { calls.add("change $speed $pitch $end") }
            override fun getNormalDuration() = 8000
            override fun onBack(speed: Float, pitch: Boolean) { calls.add("back $speed") }
            override fun onSure(speed: Float, pitch: Boolean) { calls.add("sure $speed $pitch") }
        }, null)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()

        val ruler = root.findViewById<RulerSeekbar>(R.id.rs_speed)!!
        // Maps speed 2 linearly onto the ruler's width between MIN and MAX to get the x to tap;
        // this needs the ruler to be laid out with a nonzero width.
        val x = ruler.width * (2f - RulerSeekbar.MIN) / (RulerSeekbar.MAX - RulerSeekbar.MIN)
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 5f, 0))
        }
        assertEquals("x2.00", root.findViewById<TextView>(R.id.tv_speed)!!.text.toString())
        // 8000 ms at x2 gives 4000 ms, shown to one decimal as 4.0 seconds.
        assertEquals("变速后 4.0秒", root.findViewById<TextView>(R.id.speed_duration)!!.text.toString())
        root.findViewById<android.view.View>(R.id.ivSure)!!.performClick()
        // The tap is expected to yield a single change with end true and pitch false, then the
        // confirmation.
        assertEquals(listOf("change 2.0 false true", "sure 2.0 false"), calls)
    }

    @Test
    fun aPictureInPictureCurveIsShownChosenWhenThePanelOpensAgain() {
        val src = File(RuntimeEnvironment.getApplication().cacheDir, "pip.mp4").apply { writeBytes(ByteArray(8)) }
        val format = MediaFormat.createVideoFormat("video/avc", 640, 360)
        format.setLong(MediaFormat.KEY_DURATION, 8_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.path), format, ByteArray(0))
        val media = MediaObject(src.path)
        // Every fragment that curves() builds gets the same collage and media, so the checked
        // curve has to outlive the fragment itself.
        val collage = CollageInfo(media, 0f)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Builds a fresh fragment, replaces what the content frame holds, switches to the curve
        // tab and returns the first child of fragmentChild, whose children are the curve options.
        fun curves(): android.view.ViewGroup {
            val fragment = SpeedGroupFragment.newInstance()
            fragment.setOldSpeed(media)
            fragment.setListener(object : ISpeedNormal {
                override fun onChangeSpeed(speed: Float, pitch: Boolean, end: Boolean) {}
                override fun getNormalDuration() = 8000
                override fun onBack(speed: Float, pitch: Boolean) {}
                override fun onSure(speed: Float, pitch: Boolean) {}
            }, object : ISpeedCurve {
                override fun getScene(): Scene? = null
                override fun getCollage() = collage
                override fun onSure() {}
            })
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            fragment.requireView().findViewById<android.view.View>(R.id.rbSpeedCurve)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return fragment.requireView().findViewById<android.view.ViewGroup>(R.id.fragmentChild)!!.getChildAt(0) as android.view.ViewGroup
        }
        curves().getChildAt(2).performClick()
        // ivSure is looked up through the whole activity rather than the fragment root, and the
        // first match in the tree is clicked.
        host.findViewById<android.view.View>(R.id.ivSure)!!.performClick()
        // Reopening the panel must show option 2 checked again.
        assertTrue((curves().getChildAt(2) as android.widget.RadioButton).isChecked)
    }
}
