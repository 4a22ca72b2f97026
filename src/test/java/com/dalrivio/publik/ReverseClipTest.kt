/*
 * Checks ReverseHandler's two outcomes on a trimmed, sped-up clip. Cancelling its dialog hands
 * null to the callback, while choosing the first menu entry produces a scene whose single clip is
 * the reversed copy. The reversal does not finish within the click, so the test polls the main
 * looper until the second result arrives.
 */
package com.dalrivio.publik

import android.app.Activity
import android.os.Looper
import android.widget.ListView
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.dalrivio.publik.common.ReverseHandler
import com.dalrivio.publik.model.VideoOb
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReverseClipTest {

    @Test
    fun reverseExportsMirroredClip() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a recording as the capture engine writes it: the phone's reader reads it, and its reversed copy, from the header
        val src = File(activity.cacheDir, "rev.mp4").apply { writeText("capture 640x360 fps 30 duration 10000 ms\n") }
        val media = MediaObject(src.path)
        // The clip is trimmed to 2–5 s at double speed; with the 10 s duration in the header,
        // mirroring that range puts the reversed clip's start at 10 − 5 = 5, as asserted below,
        // and the speed carries over.
        media.setTimeRange(2f, 5f)
        media.speed = 2f
        media.tag = VideoOb(media)
        val scene = Scene().apply { addMedia(media) }
        val results = ArrayList<Scene?>()
        val handler = ReverseHandler(activity)

        handler.reverseVideo(scene) { results.add(it) }
        // Cancelling the first dialog must still invoke the callback, with null.
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Scene?>(null), results)

        handler.reverseVideo(scene) { results.add(it) }
        val menu = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lvItems)!!
        menu.performItemClick(null, 0, 0)
        val end = System.currentTimeMillis() + 5000
        while (results.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val out = results[1]!!.allMedia[0]
        // The reversed copy is expected to be byte-for-byte equal to the source file.
        assertArrayEquals(src.readBytes(), File(out.mediaPath).readBytes())
        assertEquals(5f, out.trimStart, 1e-6f)
        assertEquals(2f, out.speed, 1e-6f)
    }
}
