/*
 * Exercises several small panels, each added to PanelHost's content view: the novice tutorial
 * tabs, the live-room menu and segment panels that share the activity's LiveRoomViewModel, the
 * beats music and volume panels, and the playhead reporting of WaveformView. PanelHost implements
 * the listener interfaces these panels use and records what reaches it. onSure counts calls, menu
 * lists certain callbacks by name, and getMusic and getScene hand out the objects whose mix
 * factors the tests check. Panels are driven by clicks on view ids and by drag(), which sets a
 * seek bar and calls its listener.
 */
package com.pelvovik.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.pelvovik.R
import android.widget.SeekBar
import android.widget.TextView
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.pelvovik.demo.beats.MusicFragment
import com.pelvovik.demo.beats.VolumeFragment
import com.pelvovik.demo.beats.WaveInfo
import com.pelvovik.demo.beats.WaveformView
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import com.pelvovik.demo.beats.listener.MusicListener
import com.pelvovik.demo.beats.listener.VolumeListener
import com.pelvovik.demo.live.LiveRoomViewModel
import com.pelvovik.demo.live.fragment.MenuMainFragment
import com.pelvovik.demo.live.listener.LiveMenuListener
import com.pelvovik.model.SoundInfo
import com.pelvovik.model.VideoOb
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelvovik.demo.live.fragment.SegmentFragment
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Only onSure and the switch, music and hide callbacks leave a trace; every other callback is an
 * empty body.
 */
class PanelHost : FragmentActivity(), OnRecorderFragmentListener, MusicListener, VolumeListener, LiveMenuListener {
    var sure = 0
    val song = SoundInfo("/music/a.mp3", "Song")
    val clips = Scene()
    override fun onSure() { sure++ }
    override fun getMusic() = song
    override fun getScene() = clips
    override fun onVideoPause() {}
    /**
     * Holds the names of menu callbacks in call order, so the final assert also checks which taps
     * were swallowed.
     */
    val menu = ArrayList<String>()
    override fun onHideMenu() { menu.add("hide") }
    override fun onCancel() {}
    override fun onSegment() {}
    override fun onSwitchCamera() { menu.add("switch") }
    override fun onFilter() {}
    override fun onBeauty() {}
    override fun onBackground() {}
    override fun onSubtitle() {}
    override fun onMusic() { menu.add("music") }
    override fun onExport() {}
    override fun onRecorder() {}
}

@RunWith(RobolectricTestRunner::class)
class PanelsTest {
    private val host = Robolectric.buildActivity(PanelHost::class.java).setup().get()

    /**
     * commitNow runs the transaction at once, so requireView works directly after add returns.
     */
    private fun add(f: androidx.fragment.app.Fragment) =
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()

    @Test
    fun noviceTabsAndClose() {
        val f = NoviceTutorialFragment.newInstance()
        var closed = false
        f.setOnClickClose { closed = true }
        add(f)
        val course = f.requireView().findViewById<View>(R.id.course)!!
        val problem = f.requireView().findViewById<View>(R.id.problem)!!
        assertTrue(course.isSelected)
        problem.performClick()
        assertTrue(problem.isSelected)
        assertFalse(course.isSelected)
        f.requireView().findViewById<View>(R.id.close)!!.performClick()
        assertTrue(closed)
    }

    @Test
    fun liveMenuCameraMusicAndRecordedClips() {
        val f = MenuMainFragment.newInstance()
        add(f)
        // The model is requested from the host activity, so the test sees the same instance the
        // panel shares through its activity.
        val model = ViewModelProvider(host, ViewModelProvider.NewInstanceFactory())[LiveRoomViewModel::class.java]
        val v = f.requireView()
        // Closing the camera disables menu_switch, so the click on it right after must not reach
        // onSwitchCamera; that is why "switch" is missing from the final list.
        v.findViewById<View>(R.id.iv_camera)!!.performClick()
        assertTrue(model.isCloseCamera)
        assertFalse(v.findViewById<View>(R.id.menu_switch)!!.isEnabled)
        v.findViewById<View>(R.id.menu_switch)!!.performClick()
        // With no music set, a tap reaches onMusic. After setMusicInfo shows "Song", a second tap
        // clears the music instead and records nothing, so menu holds a single "music".
        v.findViewById<View>(R.id.tv_music)!!.performClick()
        model.setMusicInfo(SoundInfo("/m.mp3", "Song"))
        assertEquals("Song", v.findViewById<TextView>(R.id.tv_music)!!.text.toString())
        v.findViewById<View>(R.id.tv_music)!!.performClick()
        assertEquals(null, model.liveRoomData.music)
        // 65 seconds is shown as minutes and seconds: 01:05.
        model.addRecorder(65f)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.btnDelete)!!.visibility)
        assertEquals("01:05", v.findViewById<TextView>(R.id.tvRecorderDuration)!!.text.toString())
        v.findViewById<View>(R.id.btnDelete)!!.performClick()
        assertEquals(View.GONE, v.findViewById<View>(R.id.btnDelete)!!.visibility)
        v.findViewById<View>(R.id.menu_hide)!!.performClick()
        assertEquals(View.GONE, v.findViewById<View>(R.id.sv_menu)!!.visibility)
        assertEquals(listOf("music", "hide"), host.menu)
    }

    @Test
    fun segmentModeGoesToTheRoom() {
        val f = SegmentFragment.newInstance()
        add(f)
        val model = ViewModelProvider(host, ViewModelProvider.NewInstanceFactory())[LiveRoomViewModel::class.java]
        // The green-screen choice sets isGreenScreen and posts true to segmentLiveData. ll_close
        // then posts false, and iv_sure reaches onSure exactly once.
        f.requireView().findViewById<View>(R.id.ll_green_screen)!!.performClick()
        assertTrue(model.liveRoomData.isGreenScreen)
        assertEquals(true, model.segmentLiveData.value)
        assertTrue(f.requireView().findViewById<View>(R.id.tv_green_screen)!!.isSelected)
        f.requireView().findViewById<View>(R.id.ll_close)!!.performClick()
        assertEquals(false, model.segmentLiveData.value)
        f.requireView().findViewById<View>(R.id.iv_sure)!!.performClick()
        assertEquals(1, host.sure)
    }

    /**
     * Setting progress alone reports fromUser as false, so the listener is also called directly
     * with true to imitate a user drag.
     */
    private fun drag(f: androidx.fragment.app.Fragment, value: Int) {
        val bar = f.requireView().findViewById<SeekBar>(R.id.sb_volume)!!
        bar.progress = value
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, value, true)
    }

    @Test
    fun beatsMusicAndSceneVolume() {
        val music = MusicFragment.newInstance()
        add(music)
        assertEquals("Song", music.requireView().findViewById<TextView>(R.id.tvMusicName)!!.text.toString())
        drag(music, 40)
        // The music panel writes the bar value into the SoundInfo from getMusic: 40 in gives
        // mixFactor 40.
        assertEquals(40, host.song.mixFactor)

        val png = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "p.png")
        // A real 4x4 PNG file is written so the scene gets a picture media object built from an
        // actual image.
        png.outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        host.clips.addMedia(MediaObject(png.path))
        val volume = VolumeFragment.newInstance()
        add(volume)
        assertEquals(View.VISIBLE, volume.requireView().findViewById<View>(R.id.mask)!!.visibility)
        drag(volume, 60)
        val media = host.clips.allMedia[0]
        // A value of 60 is expected on the MediaObject and also on the VideoOb stored in its tag.
        assertEquals(60, media.mixFactor)
        assertEquals(60, (media.tag as VideoOb).mixFactor)
    }

    @Test
    fun waveformReportsThePointUnderThePlayhead() {
        // The file holds only 8 zero bytes. The registered track reports KEY_DURATION 10_000_000
        // µs, which is 10 s, so the duration comes from the format and not from the file.
        val sound = SoundInfo(File(host.cacheDir, "w.mp3").apply { writeBytes(ByteArray(8)) }.path, "w")
        val format = android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)
        format.setLong(android.media.MediaFormat.KEY_DURATION, 10_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(File(host.cacheDir, "w.mp3").path), format, ByteArray(0))
        val view = WaveformView(host, null)
        view.layout(0, 0, 2000, 200)
        view.initData(sound, 100f)
        view.setWaveList(arrayListOf(WaveInfo(0.5f, 0.5f), WaveInfo(1f, 0.2f)))
        val got = ArrayList<Pair<Boolean, Float>>()
        view.setOnTimeSelectListener { current, time -> got.add(current to time) }
        // Marks points at 2 s and 6 s. Drawing at position 2000 reports (true, 2f), and drawing at
        // 4000, where no mark lies, reports (false, -1f).
        view.changeTime(false, 2f)
        view.changeTime(false, 6f)
        view.setPosition(2000)
        view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(2000, 200, android.graphics.Bitmap.Config.ARGB_8888)))
        assertEquals(listOf(true to 2f), got)
        view.setPosition(4000)
        view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(2000, 200, android.graphics.Bitmap.Config.ARGB_8888)))
        assertEquals(false to -1f, got[1])
    }
}
