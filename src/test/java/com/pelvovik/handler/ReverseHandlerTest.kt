/*
 * Robolectric tests for ReverseHandler on a plain Activity, using a clip file whose only content
 * is a short text header. waitFor pumps the main looper and sleeps in 10 ms steps for up to 5 s,
 * because reversing runs in the background and reports back on the main thread. The first test
 * checks that a second reverse of the same media comes from a cache. The second test checks that
 * reversing a scene first asks, through a list dialog, how to handle sound, then returns a new
 * scene.
 */
package com.pelvovik.handler

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.alvaza.models.Transition
import com.alvaza.models.TransitionType
import com.pelvovik.model.VideoOb
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReverseHandlerTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own activity and
     * cache directory.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun media(): MediaObject {
        // the phone's reader reads the clip, and its reversed copy, from the capture engine's header
        val f = File(activity.cacheDir, "r.mp4")
        f.writeText("capture 320x240 fps 30 duration 3000 ms\n")
        return MediaObject(f.path)
    }

    /**
     * After the deadline the final assert fails the test, rather than letting a later line hit
     * missing data.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(cond())
    }

    @Test
    fun reverseMediaExportsOnceThenUsesTheCache() {
        val src = media()
        src.angle = 90
        val results = ArrayList<MediaObject>()
        val cb = object : ReverseHandler.IReverseFailedCallback {
            override fun onResult(m: MediaObject) { results.add(m) }
            override fun onFailed() {}
        }
        val handler = ReverseHandler(activity)
        // The first reverse is exported in the background, so the test waits for its single
        // result.
        handler.reverseMedia(src, 2, cb)
        waitFor { results.size == 1 }
        assertNotEquals(src.mediaPath, results[0].mediaPath)
        // With this header-only clip, the reversed copy has the same bytes as the source but lives
        // at a different path.
        assertArrayEquals(File(src.mediaPath).readBytes(), File(results[0].mediaPath).readBytes())
        handler.reverseMedia(src, 2, cb)
        // There is no wait here: the cached result must be delivered before reverseMedia returns,
        // and it carries the first result's path.
        assertEquals(results[0].mediaPath, results[1].mediaPath)
    }

    @Test
    fun reverseSceneAsksTheSoundThenBuildsTheScene() {
        val src = media()
        src.tag = VideoOb.createVideoOb(src.mediaPath)
        val scene = Scene()
        scene.addMedia(src)
        val transition = Transition(TransitionType.TRANSITION_OVERLAP)
        scene.transition = transition
        var reversed: Scene? = null
        ReverseHandler(activity).reverseVideo(scene) { reversed = it }
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 0 picks the first sound option in the dialog, and that choice starts the build.
        menu.listView.performItemClick(null, 0, 0)
        waitFor { reversed != null }
        // The reversed scene keeps the original transition and gets a new media file that still
        // carries a VideoOb tag.
        assertEquals(transition, reversed!!.transition)
        val media = reversed!!.allMedia[0]
        assertTrue(media.tag is VideoOb)
        assertNotEquals(src.mediaPath, media.mediaPath)
    }
}
