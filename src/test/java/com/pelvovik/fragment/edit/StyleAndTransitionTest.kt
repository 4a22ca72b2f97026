/*
 * Robolectric tests that drive the subtitle style panel and the transition picker inside real
 * hosting activities, then check what reaches their listeners. TransitionHost serves as the
 * TransitionListener. It is backed by plain lists, so a test can seed scenes before attaching the
 * fragment and read back every preview request afterwards. add() attaches a fragment with
 * commitNow, so its view can be queried on the next line. scene() builds each clip from a tiny PNG
 * with a set time range, which lets transition lengths be checked against clip lengths. Steps that
 * finish on background work are awaited with waitFor before asserting.
 */
package com.pelvovik.fragment.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.VirtualVideo
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.alvaza.models.Transition
import com.alvaza.models.TransitionType
import com.pelvovik.R
import com.pelvovik.activity.waitFor
import com.pelvovik.activity.withZippedTransition
import com.pelvovik.demo.beats.TransitionFragment
import com.pelvovik.demo.beats.listener.TransitionListener
import com.pelvovik.fragment.subtitle.SubtitleStyleFragment
import com.pelvovik.model.PresetStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * getScene reads scenes[0], so a test must add at least one scene before the fragment asks for it.
 * onPreview appends each flag in call order, so a test can assert both how many previews were
 * requested and whether each covered everything.
 */
class TransitionHost : FragmentActivity(), TransitionListener {
    val scenes = ArrayList<Scene>()
    val video = VirtualVideo()
    val previews = ArrayList<Boolean>()
    override fun getScene() = scenes[0]
    override fun getSceneList() = scenes
    override fun getVirtualVideo() = video
    override fun getMaxTransition() = 2f
    override fun onPreview(all: Boolean) { previews.add(all) }
    override fun onSure() {}
}

@RunWith(RobolectricTestRunner::class)
class StyleAndTransitionTest {
    /**
     * commitNow runs the transaction synchronously, which is why callers can use requireView
     * immediately after add returns.
     */
    private fun add(host: FragmentActivity, f: Fragment) =
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()

    @Test
    fun shadowColourComesWithAShortOffset() {
        val calls = ArrayList<String>()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = SubtitleStyleFragment.newInstance()
        f.setListener(object : SubtitleStyleFragment.StyleListener {
            override fun onPreset(presetStyle: PresetStyle) { calls.add("preset ${presetStyle.textColor}") }
            override fun onItalic(isItalic: Boolean) {}
            override fun onBold(isBold: Boolean) {}
            override fun onUnderline(isUnderline: Boolean) {}
            override fun onSpacing(wordKerning: Float, lineSpacing: Float) {}
            override fun onAlpha(alpha: Float) {}
            override fun onAlign(hor: Int, ver: Int) {}
            override fun onColor(color: Int) {}
            override fun onStroke(color: Int, value: Float) {}
            override fun onLabel(color: Int) {}
            override fun onShadow(color: Int, radius: Float, distance: Float, angle: Float, alpha: Float) {
                calls.add("shadow $color $radius $distance $angle $alpha")
            }
            override fun isFlower() = false
        })
        add(host, f)
        val v = f.requireView()
        // Selecting the shadow tab must reveal the shadow options row before its colour strip is
        // touched.
        v.findViewById<View>(R.id.rb_shadow).performClick()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.ll_shadow).visibility)
        val colors = v.findViewById<View>(R.id.color)
        // The strip is never measured in a unit test, so it gets explicit 1000x40 bounds. The
        // touch at x=250, a quarter of the width, is expected to pick Color.RED.
        colors.layout(0, 0, 1000, 40)
        val t = SystemClock.uptimeMillis()
        colors.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250f, 10f, 0))
        // Only the shadow callback fires, with radius 0, distance 0.1, angle 0 and alpha 0. The
        // same distance then shows as 10 on the distance bar.
        assertEquals(listOf("shadow ${Color.RED} 0.0 0.1 0.0 0.0"), calls)
        assertEquals(10, v.findViewById<android.widget.SeekBar>(R.id.bar_distance).progress)
        val presets = v.findViewById<RecyclerView>(R.id.rv_preset)
        assertEquals(18, presets.adapter!!.itemCount)
        // Idling the main looper lets the RecyclerView lay out its rows; without it, getChildAt(2)
        // would return null.
        shadowOf(Looper.getMainLooper()).idle()
        presets.getChildAt(2).performClick()
        // The third preset row is expected to report the text colour parsed from its hex string,
        // arriving as the second recorded call.
        assertEquals("preset ${Color.parseColor("#f8dd4a")}", calls[1])
    }

    /**
     * Writes a real 4x4 PNG to a temp file so MediaObject has an image path to load. The time
     * range 0..seconds sets the scene length used by the transition tests.
     */
    private fun scene(seconds: Float): Scene {
        val f = File.createTempFile("scene", ".png")
        f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val m = MediaObject(f.path)
        m.setTimeRange(0f, seconds)
        return Scene().apply { addMedia(m) }
    }

    @Test
    fun aPickedZippedTransitionIsUnpackedAndDrawnFromItsShader() = withZippedTransition("wipe.glsl") {
        val host = Robolectric.buildActivity(TransitionHost::class.java).setup().get()
        host.scenes.add(scene(3f))
        val f = TransitionFragment.newInstance()
        add(host, f)
        // The list lives in a child fragment that is added later, so this lambda re-reads it on
        // every call and yields null until it exists.
        val items = { f.childFragmentManager.fragments.firstOrNull()?.view as RecyclerView? }
        waitFor { items()?.childCount == 1 }
        items()!!.getChildAt(0).performClick()
        // Applying the picked transition happens off the main thread, so the test polls until the
        // scene holds one.
        waitFor { host.scenes[0].transition != null }
        assertEquals(TransitionType.TRANSITION_GLSL, host.scenes[0].transition.type)
    }

    @Test
    fun aListedTransitionOfAKindTheEngineLacksIsInError() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "odd.glsl").apply { writeText("void main() {}") }
        // The last argument names a transition kind that the engine has no type for; the file on
        // disk is a trivial shader body.
        val info = com.pelvovik.model.TransitionInfo("1", "t9", "漩涡", null, "t9.zip", "TRANSITION_SWIRL")
        info.localPath = file.path
        // fixTransition is expected to flag the info as an error rather than return a usable
        // transition.
        assertTrue(com.pelvovik.manager.TransitionManager.getInstance().fixTransition(app, info, "t9").isIsError)
    }

    @Test
    fun randomTransitionsLastAThirdOfTheShorterScene() {
        val host = Robolectric.buildActivity(TransitionHost::class.java).setup().get()
        // Three scenes of 3 s, 1.5 s and 3 s give two inner boundaries and one last scene.
        host.scenes.addAll(listOf(scene(3f), scene(1.5f), scene(3f)))
        val f = TransitionFragment.newInstance()
        add(host, f)
        val list = arrayListOf(Transition(TransitionType.TRANSITION_OVERLAP), Transition(TransitionType.TRANSITION_BLINK_BLACK),
            Transition(TransitionType.TRANSITION_BLINK_WHITE))
        TransitionFragment.applyTransitionList(f, list)
        // Each length is a third of the shorter of the scene and its successor. min(3,1.5)/3=0.5
        // and min(1.5,3)/3=0.5, and the last scene uses its own length, 3/3=1. None of these
        // reaches the host's maximum of 2.
        assertEquals(listOf(0.5f, 0.5f, 1f), host.scenes.map { it.transition.duration })
        // Scene 1 receives the list's second entry.
        assertEquals(TransitionType.TRANSITION_BLINK_BLACK, host.scenes[1].transition.type)
        // Applying the list requests exactly one preview, covering all scenes.
        assertEquals(listOf(true), host.previews)
    }
}
