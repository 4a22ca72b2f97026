/*
 * Robolectric tests for MyApplication and its local storage and helpers: the startup context and
 * notification channels, the activity stack, the fixed font scale, the Room video table,
 * preference-backed GetLocalParam, the Postman observer, the toast extensions, and the video and
 * picture view models that scan local folders. Every test reads the same application instance.
 * Scan tests trigger background refreshes and wait on the view model's LiveData before asserting.
 */
package com.selledex.tigerRecorder

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.media.MediaMetadataRetriever
import org.robolectric.RuntimeEnvironment
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toastCenter
import com.selledex.tigerRecorder.ktx.toastResAny
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.observer.Observer
import com.selledex.tigerRecorder.observer.Postman
import com.selledex.tigerRecorder.viewmodel.fragment.PictureListViewModel
import com.selledex.tigerRecorder.viewmodel.fragment.VideoListViewModel
import com.welbetec.framekt.base.ActivityManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {
    /**
     * The cast only holds when Robolectric starts the manifest's MyApplication, which also runs
     * its onCreate before any test.
     */
    private val app: MyApplication = RuntimeEnvironment.getApplication() as MyApplication

    @Test
    fun appStartSetsContextChannelsAndTracksActivities() {
        assertSame(app, MyApplication.context)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(nm.getNotificationChannel("NotificationRecording"))
        assertNotNull(nm.getNotificationChannel("NotificationGeneral"))
        // create() alone is enough to make the activity the tracked top activity, and destroy()
        // must remove it.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        assertSame(controller.get(), ActivityManager.instance.getTopActivity())
        controller.destroy()
        assertTrue(ActivityManager.instance.findActivity(Activity::class.java) == null)
    }

    @Test
    fun fontScaleStaysOne() {
        val res = app.resources!!
        res.configuration.fontScale = 1.3f
        res.updateConfiguration(res.configuration, res.displayMetrics)
        // The font scale is raised to 1.3 and pushed through updateConfiguration, yet the
        // application's resources are expected to still report 1.0.
        assertEquals(1.0f, app.resources!!.configuration.fontScale)
    }

    @Test
    fun roomDbRoundTrip() {
        val dao = AppDatabase.getInstance(app).videoDao
        dao.insertVideo(Video(0, "a.mp4", "/x/a.mp4", "mp4", 10, 5, 2, 2, 100))
        // The two rows differ in name, path and the sixth argument (5 vs 9), and getAllVideos is
        // expected to list b.mp4 before a.mp4.
        dao.insertVideo(Video(0, "b.mp4", "/x/b.mp4", "mp4", 10, 9, 2, 2, 100))
        assertEquals(1, dao.countByPath("/x/a.mp4"))
        val names = dao.getAllVideos().map { it.name }
        assertTrue(names.indexOf("b.mp4") < names.indexOf("a.mp4"))
        dao.deleteByPath("/x/a.mp4")
        // Deleting by path removes the row, so the count for that path drops from 1 to 0.
        assertEquals(0, dao.countByPath("/x/a.mp4"))
    }

    @Test
    fun prefsStoreKeepsObjectsAndNumbers() {
        // Setting the property stores the object in the "local_param" preferences under
        // "userInfo", and reading it back yields an equal user.
        GetLocalParam.userInfo = UserInfo().apply { username = "u1"; usertoken = "t1" }
        GetLocalParam.restFreeTimes = 1
        assertTrue(app.getSharedPreferences("local_param", Context.MODE_PRIVATE).contains("userInfo"))
        assertEquals("u1", GetLocalParam.userInfo.username)
        // With a username and token set the user counts as logged in, but not as VIP.
        assertTrue(GetLocalParam.userInfo.isLogin)
        assertFalse(GetLocalParam.userInfo.isUserVip)
        assertEquals(1, GetLocalParam.restFreeTimes)
    }

    @Test
    fun timerObserverFansOut() {
        val got = ArrayList<Long>()
        val observer = object : Observer {
            override fun onTime(time: Long) { got.add(time) }
        }
        val postman = Postman()
        postman.addObserver(observer)
        // The Int 5 reaches the observer as the Long 5L; after removal, 6 is not delivered.
        postman.notifyObservers(5)
        postman.removeObserver(observer)
        postman.notifyObservers(6)
        assertEquals(listOf(5L), got)
    }

    @Test
    fun toastHelpersShowText() {
        app.toastCenter("hello")
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
        // toastResAny is an extension on any object and takes its Context as an argument.
        Any().toastResAny(app, R.string.user_agreement)
        assertEquals(app.getString(R.string.user_agreement), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun localVideoScanAddsNewFilesAndDropsGoneOnes() {
        val dir = File(app.filesDir, "video").apply { mkdirs() }
        // One clip and one text file in the scanned folder, plus a database row whose file does
        // not exist.
        val clip = File(dir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        File(dir, "notes.txt").writeText("x")
        // The shadow answers metadata queries by absolute path: 1500 ms long and 720x1280.
        ShadowMediaMetadataRetriever.addMetadata(clip.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500")
        ShadowMediaMetadataRetriever.addMetadata(clip.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(clip.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
        AppDatabase.getInstance(app).videoDao.insertVideo(Video(0, "gone.mp4", "/gone.mp4", "mp4", 1, 1, 1, 1, 1))
        val vm = VideoListViewModel()
        var scans = 0
        // Counting emissions lets the test wait until both refreshes have published.
        vm.videos.observeForever { scans++ }
        // the Library's two refreshes (TO_VIDEO and REFRESH_LIST_VIDEO) at once: the new file shows once
        vm.refreshData()
        vm.refreshData()
        waitFor { scans == 2 }
        val videos = vm.videos.value!!
        // Only the clip is listed: the text file is skipped, the row for the missing file is
        // dropped, and the clip is not duplicated.
        assertEquals(listOf(clip.absolutePath), videos.map { it.path })
        assertEquals(1500, videos[0].duration)
        assertEquals(720, videos[0].width)
    }

    @Test
    fun localPictureScanAddsPng() {
        // Only the lowercase .png file is expected in the scan results, not the .PNG one.
        val shot = File(AppConfig.pictureDirPath, "shot.png").apply { writeBytes(ByteArray(32)) }
        File(AppConfig.pictureDirPath, "shot.PNG").writeBytes(ByteArray(32))
        val vm = PictureListViewModel()
        vm.refreshData()
        waitFor { vm.pictures.value != null }
        assertEquals(listOf(shot.absolutePath), vm.pictures.value!!.map { it.path })
    }
}
