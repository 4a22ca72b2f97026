/*
 * Robolectric tests of the screen recording lifecycle: RecorderService is started with a
 * projection ready or obtained through the consent screen, then paused, resumed, stopped, deleted
 * or made to fail, mostly through the ToolsDispense calls the app makes. startRecording sets a
 * projection, starts the service, marks it running in ActivityManager and idles past the countdown
 * until RECORDER_BEGIN_SUCCESS appears. Each later step is checked through events on the recorder
 * bus, private service fields read by reflection, files on disk, the video table, toasts,
 * notifications and overlay windows. setUp and tearDown reset shared state, namely screen size,
 * settings, the recording clock, the projection and the running-service list, so tests do not see
 * each other's leftovers.
 */
package com.selledex.tigerRecorder.service

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.test.platform.app.InstrumentationRegistry
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.model.repository.local.VideoRepository
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.MediaProjectionPermissionActivity
import com.selledex.tigerRecorder.ui.VoiceSettingActivity
import com.sr.uisdk.utils.ValueUtils
import com.srcore.api.CaptureInfo
import com.srcore.api.CaptureManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.io.File
import kotlinx.coroutines.runBlocking
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecordingTest {

    /**
     * Read once per test instance; JUnit builds a new instance for every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val bus = LiveEventBus.get<Any>("RecorderCode")
    private val events = mutableListOf<Any>()
    private val observer = Observer<Any> { events.add(it) }
    /**
     * Every service controller a test built, destroyed in tearDown; tests that run two recordings
     * take the first out and destroy it themselves.
     */
    private val controllers = mutableListOf<ServiceController<*>>()
    /**
     * The record settings as they were when this instance was made, restored in tearDown after
     * setUp replaced them with defaults.
     */
    private val saved = GetLocalParam.recordModelEntity

    /** The host's answer to an agreed consent, as after the user taps "start now". */
    private fun consent() = app.getSystemService(MediaProjectionManager::class.java).getMediaProjection(Activity.RESULT_OK, Intent())

    /**
     * Advances the main looper clock by ms and runs every task due, which is what moves the
     * countdown and the recording clock.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Makes ActivityManager report RecorderService as running or not; ToolsDispense's pause call
     * gives a different result depending on it, as the pause test shows.
     */
    private fun setRunning(running: Boolean) {
        val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, RecorderService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(if (running) listOf(info) else emptyList())
    }

    @Before
    fun setUp() {
        // Screens earlier tests left open still listen on the bus and post from inside its dispatch,
        // which hides that event from the observers after them (the recorder's among them).
        ReflectionHelpers.getField<java.util.Stack<Activity>>(com.welbetec.framekt.base.ActivityManager.instance, "stack")
            .toList().forEach { runCatching { InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(it); callActivityOnStop(it); callActivityOnDestroy(it) } } }
        // A fixed 1080 x 2400 screen, from which the 2K size expected below is derived.
        MyApplication.screenWidth = 1080
        MyApplication.screenHeight = 2400
        ShadowSettings.setCanDrawOverlays(true)
        GetLocalParam.screenCloseDialog = false
        // Default settings: full screen, high definition.
        GetLocalParam.recordModelEntity = RecordModelEntity()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        bus.observeForever(observer)
        // The bus hands a new observer the last event of earlier tests.
        events.clear()
    }

    @After
    fun tearDown() {
        // Zeroes the shared recording clock before the services are torn down.
        RunTimerOb.reset()
        controllers.forEach { it.destroy() }
        bus.removeObserver(observer)
        // Clears the projection and running list that startRecording set, then restores the
        // settings saved at construction.
        MediaProjectionService.setProjection(null)
        setRunning(false)
        GetLocalParam.recordModelEntity = saved
    }

    /** RecorderService as the record tab starts it, with consent already given; runs the countdown. */
    private fun startRecording(): RecorderService {
        // The projection is ready before the start, so no consent screen is needed.
        MediaProjectionService.setProjection(consent())
        val controller = Robolectric.buildService(RecorderService::class.java, Intent(app, RecorderService::class.java))
        controllers.add(controller)
        controller.create().startCommand(0, 1)
        // Marked running only after the start, so ToolsDispense calls in the test treat the
        // recording as live.
        setRunning(true)
        // The countdown must be over within these 4 s; the next assertion fails at once if it
        // takes longer.
        idle(4_000)
        assertTrue(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS in events)
        return controller.get()
    }

    /**
     * RecorderService's private captureInfo: the size and output path the capture was set up with.
     */
    private fun info(service: RecorderService) = ReflectionHelpers.getField<CaptureInfo>(service, "captureInfo")

    @Test
    fun startCountsDownThenCapturesInTheChosenOrientation() {
        // With orientation 1 the test expects a landscape capture, width greater than height.
        GetLocalParam.recordModelEntity = RecordModelEntity().apply { orientation = 1 }
        MediaProjectionService.setProjection(consent())
        val controller = Robolectric.buildService(RecorderService::class.java, Intent(app, RecorderService::class.java))
        controllers.add(controller)
        controller.create().startCommand(0, 1)
        // The service enters the foreground with notification 103 and announces the countdown at
        // once, before any capture.
        assertEquals(103, shadowOf(controller.get()).lastForegroundNotificationId)
        assertTrue(LiveDataBusEntity.RECORDER_COUNTDOWN in events)
        idle(4_000)
        assertTrue(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS in events)
        val info = info(controller.get())
        assertTrue(info.width > info.height)
        // The width must be a multiple of 8: 1080 passes, 1084 would not.
        assertEquals(0, info.width % 8)
        assertTrue(info.videoPath.startsWith(AppConfig.videoDirPath))
    }

    @Test
    fun twoKRecordsAtTheSizeTheEncoderDeclares() {
        GetLocalParam.recordModelEntity = RecordModelEntity().apply { recordingMode = 3; definition = 2 }
        val info = info(startRecording())
        // the host's encoder takes widths up to 4096: the 2K long side stays 2560, the short side follows the screen
        assertEquals(setOf(2560, 1152), setOf(info.width, info.height))
    }

    @Test
    fun consentFromThePermissionScreenStartsTheWaitingRecording() {
        // With no projection, the start must send the user to MediaProjectionPermissionActivity
        // first.
        MediaProjectionService.setProjection(null)
        val controller = Robolectric.buildService(RecorderService::class.java, Intent(app, RecorderService::class.java))
        controllers.add(controller)
        controller.create().startCommand(0, 1)
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(MediaProjectionPermissionActivity::class.java.name, ask.component!!.className)
        // Runs the permission screen with the very intent the service sent.
        val screen = Robolectric.buildActivity(MediaProjectionPermissionActivity::class.java, ask).setup().get()
        val consent = shadowOf(screen).nextStartedActivityForResult
        // That screen launches the consent request for a result; replying RESULT_OK plays the user
        // agreeing.
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        assertTrue(screen.isFinishing)
        val grant = shadowOf(app).nextStartedService
        // On that reply the screen finishes and starts MediaProjectionService with requestCode
        // 200.
        assertEquals(200, grant.getIntExtra("requestCode", -1))
        val projectionService = Robolectric.buildService(MediaProjectionService::class.java, grant)
        controllers.add(projectionService)
        // Running that start is what makes a projection available again.
        projectionService.create().startCommand(0, 1)
        assertNotNull(MediaProjectionService.getProjection())
        // The recording that waited since the first start picks up the projection and, after the 4
        // s countdown, begins.
        idle(4_000)
        assertTrue(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO in events)
        assertTrue(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS in events)
    }

    @Test
    fun pauseAndResumeFollowTheRunningService() {
        startRecording()
        ToolsDispense.pauseRecording(app)
        assertTrue(LiveDataBusEntity.RECORDER_PAUSE_SUCCESS in events)
        assertTrue(RunTimerOb.isPaused())
        val paused = RunTimerOb.getTime()
        // The clock stays at the paused value through 3 s of looper time.
        idle(3_000)
        assertEquals(paused, RunTimerOb.getTime())
        ToolsDispense.pauseRecording(app)
        // A second pause while already paused posts RECORDER_PAUSE_CANNOT.
        assertTrue(LiveDataBusEntity.RECORDER_PAUSE_CANNOT in events)
        // syncRecorderState resumes the paused recording, after which the clock moves again.
        ToolsDispense.syncRecorderState(app)
        assertTrue(LiveDataBusEntity.RECORDER_START_SUCCESS in events)
        idle(2_000)
        assertTrue(RunTimerOb.getTime() > paused)
        // With the service gone, a pause reads as a recording that ended by accident.
        setRunning(false)
        ToolsDispense.pauseRecording(app)
        assertTrue(LiveDataBusEntity.RECORDER_STOP_ACCIDENT in events)
    }

    /**
     * The private completeWindow field: the overlay offered after a stop, null when none is open.
     */
    private fun completeWindowOf(service: RecorderService) = ReflectionHelpers.getField<View?>(service, "completeWindow")

    /**
     * Lets the recording run 2 s, stops it as the app does and gives the stop 300 ms to finish;
     * returns the output path read before the stop.
     */
    private fun stop(service: RecorderService): String {
        val path = info(service).videoPath
        idle(2_000)
        ToolsDispense.stopRecording(app)
        idle(300)
        return path
    }

    @Test
    fun stopStoresTheVideoNotifiesAndOffersTheCompletionWindow() {
        val service = startRecording()
        val path = stop(service)
        // first throws if no row was saved for this path.
        val video = AppDatabase.getInstance(app).videoDao.getAllVideos().first { it.path == path }
        // the host reads the length from the recording the capture engine wrote
        assertTrue(video.duration >= 2000)
        // the Library's scan keeps it: the recording is not an empty file
        assertTrue(runBlocking { VideoRepository().folderFindVideos() }.any { it.path == path })
        // The file was handed to the media scanner.
        assertTrue(path in ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(app.getString(R.string.recording_success), ShadowToast.getTextOfLatestToast())
        // A finished recording posts notification 100, apart from the foreground notification 103.
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100)
        assertNotNull(note)
        val window = completeWindowOf(service)!!
        val wm = app.getSystemService(WindowManager::class.java)
        assertTrue(window in Shadow.extract<ShadowWindowManagerImpl>(wm).views)
        assertTrue(LiveDataBusEntity.RECORDER_STOP_SUCCESS in events)
        // A stop resets the recording clock to 0.
        assertEquals(0L, RunTimerOb.getTime())
    }

    @Test
    fun recordingHeaderCarriesTheSoundAndTheAppWatermarkOrNone() {
        GetLocalParam.recordModelEntity = RecordModelEntity().apply { watermark = 0 }
        // The first line of the output file is a text header; with watermark 0 it names audio
        // source 1 and an image watermark followed by its rect.
        var header = File(stop(startRecording())).readLines()[0]
        assertTrue(header, Regex(" audio source 1 .* watermark \\S+/hudun_new_watermark.png rect \\[").containsMatchIn(header))
        // The first service is destroyed and taken out of controllers before the second recording
        // starts, so only one RecorderService runs at a time and tearDown does not destroy it
        // twice.
        controllers.removeAt(0).destroy()
        GetLocalParam.recordModelEntity = RecordModelEntity().apply { watermark = 1 }
        header = File(stop(startRecording())).readLines()[0]
        // With watermark 1 the header ends by naming no watermark.
        assertTrue(header, header.endsWith(" ms watermark none"))
    }

    @Test
    fun stopAndDeleteRemovesTheFile() {
        val service = startRecording()
        val path = info(service).videoPath
        // The delete path is taken right after the countdown, with no 2 s run as in stop.
        ToolsDispense.stopRecordingAndDelete(app)
        idle(300)
        assertFalse(File(path).exists())
        // Deleting offers no completion window.
        assertNull(completeWindowOf(service))
        assertTrue(LiveDataBusEntity.RECORDER_STOP_SUCCESS in events)
    }

    @Test
    fun completionWindowPlaysOrDeletesAfterConfirm() {
        var service = startRecording()
        stop(service).also { path ->
            completeWindowOf(service)!!.findViewById<View>(R.id.window_iv_open_video).performClick()
            val play = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, play.component!!.className)
            // The play request carries type 0 and the file path under nameMoviePath.
            assertEquals(0, play.getIntExtra("type", -1))
            assertEquals(path, play.getStringExtra("nameMoviePath"))
            assertNull(completeWindowOf(service))
            // Playing closes the window and stops the recorder service.
            assertEquals(RecorderService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        }
        // The first service is destroyed before the second recording, for the same reasons as in
        // the header test.
        controllers.removeAt(0).destroy()
        service = startRecording()
        val path = stop(service)
        completeWindowOf(service)!!.findViewById<View>(R.id.window_tv_delete).performClick()
        val wm = app.getSystemService(WindowManager::class.java)
        // The confirm dialog is another overlay; last picks the newest one holding
        // dialog_tv_right.
        val confirm = Shadow.extract<ShadowWindowManagerImpl>(wm).views.last { it.findViewById<View>(R.id.dialog_tv_right) != null }
        confirm.findViewById<View>(R.id.dialog_tv_right).performClick()
        assertFalse(File(path).exists())
        assertTrue(AppDatabase.getInstance(app).videoDao.getAllVideos().none { it.path == path })
        // Confirming removes both the file and the database row and shows the delete toast.
        assertEquals(app.getString(R.string.delete_the_succeed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun voicePickedWhileRecordingSwitchesTheLiveFilter() {
        val service = startRecording()
        // The voice screen is opened while the recording is running.
        val screen = Robolectric.buildActivity(VoiceSettingActivity::class.java).setup().get()
        // Clicks item 4 of the voice list directly through the adapter's listener.
        screen.voiceAdapter.getOnItemClickListener()!!.onItemClick(screen.voiceAdapter, View(screen), 4)
        val voiceIntent = shadowOf(screen).nextStartedService
        assertTrue(voiceIntent.getBooleanExtra("isVoiceSetting", false))
        // Delivers that intent to the recorder already running, as a second start with start id 2.
        controllers[0].withIntent(voiceIntent).startCommand(0, 2)
        val manager = ReflectionHelpers.getField<CaptureManager>(service, "captureManager")
        val expected = ValueUtils.getEffectInfoList(app)[4].filterType
        // The capture manager's private filter must now be the filterType of entry 4 in the effect
        // list, the same index that was clicked.
        assertEquals(expected, ReflectionHelpers.getField(manager, "filter"))
        screen.finish()
    }

    @Test
    fun engineFailureToastsAndEndsTheRecording() {
        val service = startRecording()
        val path = info(service).videoPath
        // The folder is gone when the engine writes the output.
        File(path).parentFile!!.deleteRecursively()
        // Stopping makes the engine write into the deleted folder.
        ToolsDispense.stopRecording(app)
        idle(300)
        // The toast must be the engine-failure message.
        assertEquals("录屏失败，请重新尝试", ShadowToast.getTextOfLatestToast())
        assertTrue(LiveDataBusEntity.RECORDER_DESTROY in events)
        assertTrue(AppDatabase.getInstance(app).videoDao.getAllVideos().none { it.path == path })
        // A failed recording leaves no video row and offers no completion window.
        assertNull(completeWindowOf(service))
    }
}
