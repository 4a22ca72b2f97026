/*
 * Tests GifService on its own: with no projection it should send the user to the consent screen
 * and end itself when a GIF stop is posted, and with a projection it should announce that
 * recording began and, once destroyed, announce the stop and leave a valid GIF file with a row in
 * the picture table. Both tests drive the service through a Robolectric ServiceController and read
 * results from the recorder bus, the started-activity queue and that table.
 */
package com.selledex.tigerRecorder.service

import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.ui.MediaProjectionPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.lifecycle.Observer
import com.selledex.tigerRecorder.db.AppDatabase
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GifServiceTest {

    @Test
    fun withoutProjectionAsksConsentAndStopsOnGifStop() {
        // Clears any projection left from another test, which forces the consent path.
        MediaProjectionService.setProjection(null)
        val controller = Robolectric.buildService(GifService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        val consent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MediaProjectionPermissionActivity::class.java.name, consent.component!!.className)
        // The consent screen is launched with requestCode 200, the value RecordingTest also
        // expects on the grant that follows consent.
        assertEquals(200, consent.getIntExtra("requestCode", -1))
        // The stop arrives as a bus post rather than a direct call; after idling, the service must
        // have stopped itself.
        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_GIF_STOP)
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
    }

    @Test
    fun gifRecordingWritesAGifAndStoresIt() {
        val app = RuntimeEnvironment.getApplication()
        MediaProjectionService.setProjection(app.getSystemService(MediaProjectionManager::class.java)
            .getMediaProjection(Activity.RESULT_OK, Intent()))
        val dao = AppDatabase.getInstance(app).pictureDao
        // Ids already in the table, so the new GIF row is the one not among them.
        val before = dao.getAllPictures().map { it.id }.toSet()
        val events = mutableListOf<Any>()
        val observer = Observer<Any> { events.add(it) }
        LiveEventBus.get<Any>("RecorderCode").observeForever(observer)
        val controller = Robolectric.buildService(GifService::class.java).create().startCommand(0, 1)
        // Idling runs the start work, which is expected to post RECORDER_GIF_BEGIN_SUCCESS.
        ShadowLooper.idleMainLooper()
        assertTrue(LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS in events)
        // Destroying the service ends the recording; the stop event and the stored row are checked
        // only after it.
        controller.destroy()
        LiveEventBus.get<Any>("RecorderCode").removeObserver(observer)
        assertTrue(LiveDataBusEntity.RECORDER_GIF_STOP_SUCCESS in events)
        val stored = dao.getAllPictures().single { it.id !in before && it.suffix == "gif" }
        val bytes = File(stored.path).readBytes()
        // A GIF89a file starts with the six ASCII bytes GIF89a and ends with the trailer byte
        // 0x3B.
        assertEquals("GIF89a", String(bytes, 0, 6))
        assertEquals(0x3B, bytes.last().toInt())
        dao.deletePicture(stored)
    }
}
