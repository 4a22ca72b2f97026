/*
 * Tests PadCoverFragment, the draft cover picker, and the EditPictureActivity crop it launches.
 * openCover registers a 3 s, 640x360 AVC track for a 16-byte file, saves a DraftManager draft with
 * one scene over that file, then adds the fragment for that draft id and idles the looper. The
 * callback records add and edit requests in calls and keeps the MediaCoverInfo passed to onSure in
 * chosen. The tests cover closing before the delayed frame-strip layout, the import and edit
 * buttons, the album result leading to a crop under request codes 612 and 613, the default
 * video-frame cover, and the crop size.
 */
package com.pelvovik.fragment.cover

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alvaza.VirtualVideo
import com.pelvovik.R
import com.pelvovik.demo.picture.EditPictureActivity
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.MediaCoverInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoverTest {
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private var chosen: MediaCoverInfo? = null
    private val callback = object : CoverCallback {
        override fun onAddPhoto() { calls += "add" }
        override fun onEditPhoto(path: String?) { calls += "edit $path" }
        override fun onSure(info: MediaCoverInfo) { chosen = info }
    }

    private fun openCover(): PadCoverFragment {
        // The bytes are not real video; the track registered for this path makes the extractor
        // report 3_000_000 µs, which is 3 s.
        val f = File(host.cacheDir, "c.mp4").apply { writeBytes(ByteArray(16)) }
        val format = MediaFormat.createVideoFormat("video/avc", 640, 360)
        format.setLong(MediaFormat.KEY_DURATION, 3_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.path), format, ByteArray(0))
        val drafts = DraftManager.getInstance().apply { init(host) }
        val draft = drafts.create()
        draft.setSceneList(listOf(VirtualVideo.createScene().apply { addMedia(f.path) }))
        drafts.save(draft)
        val cover = PadCoverFragment.newInstance(draft.id, 1f, null)
        cover.setCoverCallback(callback)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, cover).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return cover
    }

    @Test
    fun coverClosedBeforeItsFrameStripIsLaidOutClosesQuietly() {
        val cover = openCover()
        // The fragment is removed before its delayed strip layout runs. Idling 500 ms then runs
        // that work after the view is gone, and the test passes only if nothing throws and the
        // view is null.
        host.supportFragmentManager.beginTransaction().remove(cover).commitNow()
        // the strip is laid out 100 ms after the menu opens; by then the menu is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(cover.view)
    }

    @Test
    fun importWithoutPhotoAsksForOneAndEditHandsOnTheImported() {
        val cover = openCover()
        // With no photo imported, import asks for one ("add") and edit passes null. After
        // setCoverPath, edit passes that path on.
        cover.requireView().findViewById<View>(R.id.btnImport).performClick()
        cover.requireView().findViewById<View>(R.id.ivEdit).performClick()
        cover.setCoverPath("/sdcard/p.png")
        cover.requireView().findViewById<View>(R.id.ivEdit).performClick()
        assertEquals(listOf("add", "edit null", "edit /sdcard/p.png"), calls)
        assertEquals(View.VISIBLE, cover.requireView().findViewById<View>(R.id.cover_import).visibility)
    }

    @Test
    fun albumPickGoesToCropAndCroppedPictureBecomesTheCover() {
        val cover = openCover()
        // An album result under 612 is expected to start EditPictureActivity for 613. The 613
        // result's picture_path becomes the cover once btnSure is tapped, with isCoverVideo false.
        cover.onActivityResult(612, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("album_result", arrayListOf("/sdcard/a.png")))
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(613, started.requestCode)
        assertEquals(EditPictureActivity::class.java.name, started.intent.component!!.className)
        cover.onActivityResult(613, Activity.RESULT_OK, Intent().putExtra("picture_path", "/sdcard/crop.png"))
        cover.requireView().findViewById<View>(R.id.btnSure).performClick()
        assertEquals("/sdcard/crop.png", chosen!!.cover)
        assertFalse(chosen!!.isCoverVideo)
    }

    @Test
    fun videoFrameIsTheCoverUntilAPhotoIsImported() {
        val cover = openCover()
        // Confirming without an imported photo keeps the video frame as the cover, so isCoverVideo
        // is true and photoPath is null.
        cover.onSure()
        assertEquals(true, chosen!!.isCoverVideo)
        assertNull(chosen!!.photoPath)
    }

    @Test
    fun pictureIsCroppedToTheAspectRatioAroundItsMiddle() {
        val src = File(host.cacheDir, "wide.png")
        // A 200x100 source cropped at ratio 1f is expected back as 100x100, so the height of 100
        // sets the size of the square.
        src.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // newInstance only starts the activity for result from host; the test builds it from the
        // recorded intent and reads the path back from the activity's result intent.
        EditPictureActivity.newInstance(host, src.path, 1f, "t", 1, true, 613)
        val edit = Robolectric.buildActivity(EditPictureActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        edit.findViewById<View>(R.id.btnSure).performClick()
        val out = BitmapFactory.decodeFile(shadowOf(edit).resultIntent.getStringExtra("picture_path"))
        assertEquals(listOf(100, 100), listOf(out.width, out.height))
    }
}
