/*
 * Tests the editor side panels (doodle, particle list, role and voice-over) against EditPanelHost.
 * It plays the editor with a player view, an overlay layer, a 6000 ms duration and a position the
 * test can set. Its EditDataHandler subclass keeps the real handling by calling super first, then
 * records added audio, added doodles and deleted doodles. onSure, onSelectData and
 * onChangeEffectFilter are recorded too, and position listeners are kept so a test can push a
 * playhead time. Tests that use a ResourceServer point the SDK ui config at it and clear both URLs
 * in finally, because that config outlives the test.
 */
package com.pelvovik.fragment.edit

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.BaseVirtualView
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView
import com.alvaza.models.EffectInfo
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.pelvovik.R
import com.pelvovik.adapter.EditDataPageAdapter
import com.dalrivio.api.BaseSdkEntry
import org.json.JSONObject
import standin.resdata.ResourceServer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.pelvovik.handler.edit.EditDataHandler
import com.pelvovik.listener.PreviewPositionListener
import com.pelvovik.listener.VideoHandlerListener
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.AudioInfo
import com.pelvovik.model.CollageInfo
import com.pelvovik.model.EffectsTag
import com.pelvovik.model.doodle.DoodleInfo
import com.pelvovik.ui.edit.DoodleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** An editor as the panels see it: one scene, a play position, a data handler that records. */
class EditPanelHost : FragmentActivity(), VideoHandlerListener {
    val audios = ArrayList<AudioInfo>()
    val doodles = ArrayList<DoodleInfo>()
    val deleted = ArrayList<DoodleInfo>()
    /**
     * Each override calls super first, so the panels see the handler's real state and the lists
     * only mirror what was passed in.
     */
    private val handler = object : EditDataHandler(Runnable {}) {
        override fun addAudio(info: AudioInfo) {
            super.addAudio(info); audios.add(info)
        }

        override fun addDoodle(info: DoodleInfo, saveStep: Boolean) {
            super.addDoodle(info, saveStep); doodles.add(info)
        }

        override fun deleteDoodle(info: DoodleInfo) {
            super.deleteDoodle(info); deleted.add(info)
        }
    }
    /**
     * Playhead in ms as returned by getCurrentPosition. With getDuration fixed at 6000, the
     * voice-over test moves it near the end.
     */
    var position = 1000
    val sures = ArrayList<Boolean>()
    val selected = ArrayList<Int>()
    var effectChanged = 0
    val scene = Scene()
    val video = VirtualVideo()
    val positionListeners = ArrayList<PreviewPositionListener>()
    lateinit var player: VirtualVideoView
    lateinit var layer: FrameLayout

    /**
     * Player, layer and an rl_video container all share the same 400x300 area. layer is what
     * getContainer returns, so panel views such as DoodleView are added there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        player = VirtualVideoView(this)
        layer = FrameLayout(this)
        root.addView(player, 400, 300)
        root.addView(layer, 400, 300)
        root.addView(RelativeLayout(this).apply { id = R.id.rl_video }, 400, 300)
        setContentView(root)
    }

    override fun getParamHandler() = handler
    override fun freshDataGroup() {}
    override fun onRefresh(play: Boolean) {}
    override fun onSure(save: Boolean) { sures.add(save) }
    override fun getCurrentPosition() = position
    override fun getDuration() = 6000
    override fun isPlaying() = false
    override fun onVideoStart() {}
    override fun onVideoPause() {}
    override fun onSelectData(id: Int) { selected.add(id) }
    override fun getContainer(): ViewGroup = layer
    override fun getEditor(): BaseVirtualView = player
    override fun getEditorVideo() = video
    override fun isCanAdd(position: Int) = true
    override fun getCurrentScene() = scene
    override fun getSceneList() = listOf(scene)
    override fun onChangeEffectFilter() { effectChanged++ }
    /**
     * Kept so a test can call onGetPosition on whichever listener the panel registered.
     */
    override fun registerPositionListener(listener: PreviewPositionListener) { positionListeners.add(listener) }
    override fun unregisterPositionListener(listener: PreviewPositionListener) { positionListeners.remove(listener) }
}

@RunWith(RobolectricTestRunner::class)
class EditPanelsTest {
    private val host = Robolectric.buildActivity(EditPanelHost::class.java).setup().get()

    private fun add(f: Fragment) = host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()

    /**
     * Advances the main looper clock by ms and runs every task that falls due; with 0 it runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls for up to 5000 ms in 10 ms steps and, unlike a plain wait, fails the test if the
     * condition still does not hold.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) {
            idle(10)
            Thread.sleep(10)
        }
        assertTrue(cond())
    }

    /**
     * Writes a real 8x8 PNG, so each MediaObject is built from a decodable picture.
     */
    private fun picture(name: String): MediaObject {
        val f = File(host.cacheDir, name)
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return MediaObject(f.path)
    }

    /**
     * Sends one event whose down time and event time are both now, at x,y with no meta state.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun doodleDrawnThenKeptWithThumbnail() {
        // Creating a draft gives the doodle thumbnail a base path to be written into.
        DraftManager.getInstance().init(host)
        DraftManager.getInstance().create()
        val f = DoodleNewFragment.newInstance()
        add(f)
        // The panel adds its DoodleView as the first child of the layer; it is laid out at the
        // layer's 400x300 so touches land inside it.
        val doodle = host.layer.getChildAt(0) as DoodleView
        doodle.layout(0, 0, 400, 300)
        val revoke = f.requireView().findViewById<View>(R.id.btn_revoke)
        // Revoke is clicked with nothing drawn yet, and it has to stay disabled.
        revoke.performClick()
        assertFalse(revoke.isEnabled)
        // One down-move-up stroke is expected to enable revoke and add exactly one doodle to the
        // handler.
        touch(doodle, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(doodle, MotionEvent.ACTION_MOVE, 200f, 150f)
        touch(doodle, MotionEvent.ACTION_UP, 200f, 150f)
        assertTrue(revoke.isEnabled)
        val info = host.doodles.single()
        // Confirming is asynchronous. It ends in onSure(true), selects the new doodle's id,
        // empties the layer and writes doodle_<id>.png into the draft base path.
        f.requireView().findViewById<View>(R.id.btnSure).performClick()
        waitFor { host.sures.isNotEmpty() }
        assertEquals(listOf(true), host.sures)
        assertEquals(listOf(info.id), host.selected)
        assertEquals(0, host.layer.childCount)
        val thumb = File(DraftManager.getInstance().shortVideoInfoImp.basePath, "doodle_${info.id}.png")
        assertTrue(thumb.length() > 0)
    }

    @Test
    fun doodleBrushDownloadedFromItsCategoryAndUnpacked() {
        val server = ResourceServer.start(0)
        try {
            // The brush zip holds a config.json with disabledHardness true, so choosing this brush
            // should hide btnHardness.
            val zip = java.io.ByteArrayOutputStream()
            ZipOutputStream(zip).use {
                it.putNextEntry(ZipEntry("config.json"))
                it.write("{\"disabledHardness\": true}".toByteArray())
            }
            // One doodleeffect category with id "3" holds a single item whose file is the served
            // zip.
            server.addCategory("doodleeffect", JSONObject().put("id", "3").put("name", "Chalk"))
            server.addItem("doodleeffect", "3", JSONObject().put("id", "b1").put("name", "Chalk 1").put("cover", "")
                .put("file", server.putFile("chalk.zip", zip.toByteArray())))
            val config = BaseSdkEntry.getSdkService().uiConfig
            config.mResTypeUrl = server.typeUrl()
            config.effectUrl = server.dataUrl()
            val f = DoodleNewFragment.newInstance()
            add(f)
            waitFor { f.requireView().findViewById<View>(R.id.loading).visibility == View.GONE }
            // The item list is the view of the single EditDataPageAdapter.Page child fragment.
            val items = f.childFragmentManager.fragments.filterIsInstance<EditDataPageAdapter.Page>().single().requireView() as RecyclerView
            waitFor { items.childCount == 1 }
            items.getChildAt(0).performClick()
            val hardness = f.requireView().findViewById<View>(R.id.btnHardness)
            waitFor { hardness.visibility == View.GONE }
            // The chosen brush's config.localPath must hold the unpacked config.json.
            assertTrue(File(host.doodles.single().config.localPath, "config.json").exists())
        } finally {
            server.stop()
            BaseSdkEntry.getSdkService().uiConfig.mResTypeUrl = null
            BaseSdkEntry.getSdkService().uiConfig.effectUrl = null
        }
    }

    @Test
    fun listPanelOpensAgainAfterItsListLoaded() {
        val server = ResourceServer.start(0)
        try {
            server.addCategory("particle", JSONObject().put("id", "1").put("name", "Snow"))
            server.addItem("particle", "1", JSONObject().put("id", "p1").put("name", "Snow 1").put("file", server.putFile("p.json", byteArrayOf(1))))
            BaseSdkEntry.getSdkService().uiConfig.mResTypeUrl = server.typeUrl()
            BaseSdkEntry.getSdkService().uiConfig.effectUrl = server.dataUrl()
            val f = com.pelvovik.fragment.particle.ParticleFragment.newInstance()
            // The same fragment instance is added, waited on until it shows its one item, and
            // removed three times, so the list has to show again after its data has already
            // loaded.
            repeat(3) {
                add(f)
                waitFor { (f.childFragmentManager.fragments.firstOrNull()?.view as RecyclerView?)?.childCount == 1 }
                host.supportFragmentManager.beginTransaction().remove(f).commitNow()
            }
        } finally {
            server.stop()
            BaseSdkEntry.getSdkService().uiConfig.mResTypeUrl = null
            BaseSdkEntry.getSdkService().uiConfig.effectUrl = null
        }
    }

    @Test
    fun doodleUndoRedoAndAnEmptyOneIsDeleted() {
        val f = DoodleNewFragment.newInstance()
        add(f)
        val doodle = host.layer.getChildAt(0) as DoodleView
        // A short stroke followed by revoke leaves nothing to revoke and enables redo.
        touch(doodle, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(doodle, MotionEvent.ACTION_UP, 2f, 2f)
        val revoke = f.requireView().findViewById<View>(R.id.btn_revoke)
        val redo = f.requireView().findViewById<View>(R.id.btn_reduction)
        revoke.performClick()
        assertFalse(revoke.isEnabled)
        assertTrue(redo.isEnabled)
        // Going back with an empty doodle deletes every doodle the panel added and closes with
        // onSure(true).
        f.onBackPressed()
        assertEquals(host.doodles, host.deleted)
        assertEquals(listOf(true), host.sures)
    }

    @Test
    fun roleAppliesTheEffectToThePipUnderThePlayhead() {
        // The scene has a main picture and two collages, at 4–7 s and 0–3 s, while the effect
        // covers 0–3 s. The test expects two rows, main and pip, so the late collage is not
        // offered.
        host.scene.addMedia(picture("main.png"))
        val pip = CollageInfo(picture("pip.png").apply { setTimelineRange(0f, 3f) }, null, null)
        host.paramHandler.collageList.add(CollageInfo(picture("late.png").apply { setTimelineRange(4f, 7f) }, null, null))
        host.paramHandler.collageList.add(pip)
        val effect = EffectInfo().apply { setTimelineRange(0f, 3f) }
        val f = RoleFragment.newInstance()
        f.setEffectInfo(effect)
        add(f)
        idle()
        val list = f.requireView().findViewById<RecyclerView>(R.id.rv_role)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.mask).visibility)
        // Choosing the pip row sets applyRange 0, the pip media and its id in the EffectsTag. The
        // main row then sets applyRange 1 and clears the pip, and each choice counts one effect
        // change, for 2 in all.
        list.getChildAt(1).performClick()
        assertEquals(0, effect.applyRange)
        assertSame(pip.mediaObject, effect.getPIPMediaobject())
        assertEquals(pip.id, (effect.tag as EffectsTag).pipId)
        list.getChildAt(0).performClick()
        assertEquals(1, effect.applyRange)
        assertNull(effect.getPIPMediaobject())
        assertEquals(2, host.effectChanged)
        // A position update of 2000 pushed through the registered listener makes the panel close
        // with onSure(false).
        host.positionListeners.single().onGetPosition(2000)
        assertEquals(listOf(false), host.sures)
    }

    /**
     * A down/up pair followed by 400 ms of idling, so posted click handling and timers run before
     * the next step.
     */
    private fun tap(v: View) {
        touch(v, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(v, MotionEvent.ACTION_UP, 5f, 5f)
        idle(400)
    }

    private fun audioPanel(listener: AudioFragment.OnAudioListener): View {
        // RECORD_AUDIO is granted before the panel is added so the recording path is taken.
        shadowOf(host.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val f = AudioFragment.newInstance()
        add(f)
        // The listener is set only after the panel is added, so only events from the taps are
        // recorded.
        f.setOnAudioListener(listener)
        return f.requireView().findViewById(R.id.btn_audio)
    }

    @Test
    fun voiceOverRecordedBetweenTwoTaps() {
        val events = ArrayList<String>()
        val button = audioPanel(object : AudioFragment.OnAudioListener {
            override fun onStartRecord() { events.add("start") }
            override fun onStopRecord(save: Boolean) { events.add("stop $save") }
        })
        // The first tap starts recording; 2 s later the second tap stops it with save true and
        // adds one AudioInfo.
        tap(button)
        idle(2000)
        tap(button)
        assertEquals(listOf("start", "stop true"), events)
        assertEquals(1, host.audios.size)
    }

    @Test
    fun voiceOverStartsAgainAfterARecorderThatCouldNotWriteItsFile() {
        val events = ArrayList<String>()
        val button = audioPanel(object : AudioFragment.OnAudioListener {
            override fun onStartRecord() { events.add("start") }
            override fun onStopRecord(save: Boolean) { events.add("stop $save") }
        })
        tap(button)
        // the temp folder is cleared while recording, so the recorder's stop fails
        java.io.File(android.os.Environment.getExternalStorageDirectory(), "pelvovik/temp").deleteRecursively()
        // The first of these taps stops with save false because the file could not be written; the
        // next one must start a new recording.
        tap(button)
        tap(button)
        assertEquals(listOf("start", "stop false", "start"), events)
    }

    @Test
    fun voiceOverTooShortIsDroppedAndTheEndIsRefused() {
        val events = ArrayList<String>()
        val button = audioPanel(object : AudioFragment.OnAudioListener {
            override fun onStartRecord() { events.add("start") }
            override fun onStopRecord(save: Boolean) { events.add("stop $save") }
        })
        // held down: recording starts on the long press and stops on release at once
        touch(button, MotionEvent.ACTION_DOWN, 5f, 5f)
        // The button is held past the long-press timeout so recording starts while it is down.
        idle(android.view.ViewConfiguration.getLongPressTimeout() + 20L)
        touch(button, MotionEvent.ACTION_UP, 5f, 5f)
        assertEquals(listOf("start", "stop false"), events)
        assertTrue(host.audios.isEmpty())
        // 6000 ms long: the last 1/20 (300 ms) is kept free
        host.position = 5800
        // At 5800 of 6000 ms the start falls inside the last 300 ms, so the tap is refused with
        // the add_failed toast.
        tap(button)
        // Still two events, so no new start was reported.
        assertEquals(2, events.size)
        assertEquals(host.getString(R.string.add_failed), ShadowToast.getTextOfLatestToast())
    }
}
