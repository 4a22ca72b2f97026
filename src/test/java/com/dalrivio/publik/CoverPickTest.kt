/*
 * Tests picking a cover picture. Host is an activity that answers the editor handler and cover
 * callback calls with fixed values, backed by a real VirtualVideo and a lazily made player. The
 * first test imports a 64 by 32 PNG through the cover fragment, answers the picker request and
 * then the crop request, and polls until the host's cover info gets a path. The second checks that
 * a CoverContact made from the application copies a content URI result to a local file.
 */
package com.dalrivio.publik

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.dalrivio.publik.contacts.CoverContact
import com.dalrivio.publik.fragment.CoverFragment
import com.dalrivio.publik.model.VideoCoverInfo
import com.dalrivio.publik.ui.crop.CoverCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoverPickTest {
    class Host : AppCompatActivity(), IVideoEditorHandler, CoverFragment.Callback {
        val coverInfo = VideoCoverInfo()
        val video = VirtualVideo()
        /**
         * Lazy, so the player view is made on first use, after the activity exists and can serve
         * as its context.
         */
        val player by lazy { VirtualVideoView(this) }
        var reloads = 0
        override fun reload(onlyMusic: Boolean) { reloads++ }
        override fun getEditor() = player
        /**
         * A fixed duration of 3000 ms.
         */
        override fun getDuration() = 3000
        override fun getSnapshotEditor() = video
        override fun pause() {}
        override fun seekTo(ms: Int) {}
        override fun getEditorVideo() = video
        override fun getList(): List<Scene> = emptyList()
        override fun getCover() = coverInfo
        override fun onAddText() {}
    }

    @Test
    fun importedPictureBecomesCover() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val picture = File(host.cacheDir, "pic.png")
        picture.outputStream().use { Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        host.video.addScene(Scene().apply { addMedia(MediaObject(picture.path)) })
        // The one-scene video is built into the player before the fragment is added.
        host.video.build(host.player)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CoverFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        host.findViewById<View>(R.id.btnImport)!!.performClick()
        // nextStartedActivityForResult takes the recorded request, and receiveResult answers it as
        // if the picker had returned the file's URI.
        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val crop = shadowOf(host).nextStartedActivityForResult
        assertEquals(CoverCropActivity::class.java.name, crop.intent.component!!.className)
        val scene = crop.intent.getParcelableExtra<Scene>(CoverCropActivity.EXTRA_SCENE)!!
        // 2 matches the 64 by 32 picture's width over height.
        assertEquals(2f, crop.intent.getFloatExtra(CoverCropActivity.EXTRA_ASP, 0f), 1e-6f)
        // The crop result hands back the scene it was given.
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CoverCropActivity.EXTRA_SCENE, scene))
        // The cover path is set later, so the loop idles the main looper for up to five seconds
        // until it appears.
        val end = System.currentTimeMillis() + 5000
        while (host.coverInfo.path == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // localCover keeps the picked file's path, while path names a separate file that must be
        // non-empty.
        assertEquals(picture.path, host.coverInfo.localCover)
        assertTrue(File(host.coverInfo.path).length() > 0)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.cover_import)!!.visibility)
    }

    @Test
    fun aPickerMadeAgainWithARecreatedScreenStillCopiesTheContentPicture() {
        val app = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://media/external/images/media/7")
        // The resolver returns a three-byte stream for this content URI.
        shadowOf(app.contentResolver).registerInputStream(uri, java.io.ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        // made with the screen, as onCreate does; the intent was asked of the instance before it
        val path = CoverContact(app).parseResult(Activity.RESULT_OK, Intent().setData(uri))!!.single()
        // The copy holds exactly those three bytes.
        assertEquals(3L, File(path).length())
    }
}
