/*
 * Robolectric tests for three helpers: permission requests, video playback and gallery hand-off,
 * and recording-result notifications. Before each test a forever observer is attached to the
 * "RecorderCode" LiveEventBus channel, and it is removed after the test. Every value posted there
 * during a test goes into the shared events list, which the assertions check. The video helper
 * writes a small file and registers fake width, height and duration metadata for its path in the
 * shadow retriever, so any code reading that path sees the given size. Tests that build an
 * activity destroy it before they end.
 */
package com.selledex.tigerRecorder.util

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.MediaMetadataRetriever
import android.provider.Settings
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.ui.PlayerHorizontalActivity
import com.selledex.tigerRecorder.ui.PlayerVerticalActivity
import com.welbetec.framekt.util.PermissionUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaScannerConnection

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    /**
     * A getter, so each access asks Robolectric for the current test's application rather than
     * keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every value posted on the observed channel, in arrival order; JUnit creates a new
     * instance per test method, so each test starts with an empty list.
     */
    private val events = mutableListOf<Any>()
    /**
     * Kept as one instance so stopListening can remove this same object; observeForever has no
     * lifecycle owner that would detach it.
     */
    private val observer = Observer<Any> { events.add(it) }

    @Before
    fun listen() = LiveEventBus.get<Any>("RecorderCode").observeForever(observer)

    @After
    fun stopListening() = LiveEventBus.get<Any>("RecorderCode").removeObserver(observer)

    /**
     * Returns the path of an 8-byte file under filesDir, for which the shadow retriever answers
     * the given width and height and a 4000 ms duration; for example, video("tall.mp4", 1080,
     * 1920) yields a path whose height exceeds its width.
     */
    private fun video(name: String, width: Int, height: Int): String {
        val path = app.filesDir.resolve(name).apply { writeBytes(ByteArray(8)) }.path
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$width")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$height")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        return path
    }

    @Test
    fun grantedStorageRequestRunsTheCallbacksAndRefreshesBothLists() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val calls = mutableListOf<Any>()
        // The three lambdas record, in order, the granted call, the denied call and the result
        // map; the chained call then issues the request from the activity.
        ProjectPermission.setOnPermissionsListener(activity, { calls += "granted" }, { calls += "denied" }, { calls += it })
            .requestPermissions(activity, storage)
        // Confirms that the request went out through the activity before any result is delivered.
        assertEquals(storage.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The grant is set before the result is fed back, so checks made inside the callbacks see
        // the permission as held.
        shadowOf(app).grantPermissions(*storage)
        // Robolectric shows no dialog, so the test delivers the result itself; 0 is
        // PackageManager.PERMISSION_GRANTED, and 123 is only the request code passed along.
        PermissionUtils.onRequestPermissionsResult(activity, 123, storage, intArrayOf(0))
        // Runs queued main-looper work so that anything posted there has been delivered before the
        // assertions.
        ShadowLooper.idleMainLooper()
        // Expected: the granted callback runs first, then the map from permission to its grant
        // result, and the denied callback never runs.
        assertEquals(listOf("granted", mapOf(storage[0] to 0)), calls)
        // containsAll rather than equality, because other events may also arrive on the channel.
        assertTrue(events.containsAll(listOf(LiveDataBusEntity.REFRESH_LIST_VIDEO, LiveDataBusEntity.REFRESH_LIST_PICTURE)))
        // Revokes the grant before the activity is torn down.
        shadowOf(app).denyPermissions(*storage)
        controller.destroy()
    }

    @Test
    fun videosOpenThePlayerOfTheirShapeAndAreHandedToTheGallery() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        // 1920x1080 is wider than tall, so it must open the horizontal player; the 1080x1920 video
        // below must open the vertical one.
        val wide = video("wide.mp4", 1920, 1080)
        MediaUtil.openVideoPlayer(activity, wide)
        // nextStartedActivity removes the intent it returns, so the later read gets the tall
        // video's intent.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerHorizontalActivity::class.java.name, player.component!!.className)
        // The path must arrive unchanged in the "videoPath" extra.
        assertEquals(wide, player.getStringExtra("videoPath"))
        MediaUtil.openVideoPlayer(activity, video("tall.mp4", 1080, 1920))
        assertEquals(PlayerVerticalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.destroy()

        // The gallery hand-off is checked through the shadow scanner, which records each path it
        // is asked to scan.
        MediaUtil.insertVideoToGallery(app, wide)
        assertTrue(wide in ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun recordingResultIsNotifiedOrSendsToTheBlockedChannelSettings() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A successful result (true) must both post notification id 100 and put TO_VIDEO on the
        // channel.
        NotificationUtil.notifyRecordingResult(app, "saved", true)
        ShadowLooper.idleMainLooper()
        assertNotNull(shadowOf(manager).getNotification(100))
        assertTrue(LiveDataBusEntity.TO_VIDEO in events)
        // Cancelling must remove that same id 100.
        NotificationUtil.cancelNotification(app)
        assertNull(shadowOf(manager).getNotification(100))

        // The existing channel is read so its id and name can be reused for the blocked copy.
        val general = manager.getNotificationChannel("NotificationGeneral")
        // Deleting the channel and re-creating it with IMPORTANCE_NONE leaves it blocked for the
        // next notify.
        manager.deleteNotificationChannel(general.id)
        manager.createNotificationChannel(NotificationChannel(general.id, general.name, NotificationManager.IMPORTANCE_NONE))
        // With the channel blocked, a failed result is expected to open that channel's settings
        // screen instead of posting.
        NotificationUtil.notifyRecordingResult(app, "saved", false)
        // Restores the original channel before the assertions run.
        manager.deleteNotificationChannel(general.id)
        manager.createNotificationChannel(general)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.action)
        assertEquals("NotificationGeneral", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID))
        // No notification may exist for the blocked case.
        assertNull(shadowOf(manager).getNotification(100))
    }
}
