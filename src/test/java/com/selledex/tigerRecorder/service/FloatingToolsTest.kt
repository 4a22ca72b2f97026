/*
 * Robolectric tests that drive the floating overlay tools through the same entry points the app
 * uses, then check what lands in the window manager, the recorder bus, the notification manager,
 * stored settings, files and the picture table. Most tests ask FloatingControlService.start or
 * ToolsDispense for a tool, and runStartedService turns the queued start intent into a live
 * service whose controller tearDown destroys. The observer registered in setUp copies every event
 * posted on the recorder channel into events, and the assertions search that list. Two shadows at
 * the end of the file make a projected virtual display deliver one drawn frame with a readable
 * pixel plane for the screenshot test.
 */
package com.selledex.tigerRecorder.service

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Switch
import androidx.lifecycle.Observer
import com.hd.rectificationlib.dialog.SpUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.view.DrawingBoard
import com.selledex.tigerRecorder.view.FloatingButtonView
import com.selledex.tigerRecorder.view.FloatingCameraSurfaceView
import com.selledex.tigerRecorder.view.FloatingGifView
import com.selledex.tigerRecorder.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.nio.ByteBuffer
import java.security.Permission
import java.time.Duration

/** The floating tools, started as the app starts them: FloatingControlService, ToolsDispense, the bus, the notification. */
@RunWith(RobolectricTestRunner::class)
class FloatingToolsTest {
    /**
     * A getter, so each use asks Robolectric for the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched again on every use: the recorder channel on which the app and these tests post
     * LiveDataBusEntity values.
     */
    private val bus get() = LiveEventBus.get<Any>("RecorderCode")
    /**
     * Every value posted on the channel during the test, in posting order, searched with the in
     * operator by the assertions.
     */
    private val events = mutableListOf<Any>()
    /**
     * Added with observeForever in setUp, so it records without any lifecycle owner; removed in
     * tearDown so later tests cannot add to this instance's list.
     */
    private val recorder = Observer<Any> { events.add(it) }
    /**
     * Set by runStartedService and null in tests that never start the service, which is why
     * tearDown reaches it with ?.
     */
    private var service: ServiceController<FloatingControlService>? = null

    @Before
    fun setUp() {
        // A dialog screen that an earlier test left open makes ToolsDispense refuse to act.
        com.welbetec.framekt.base.ActivityManager.instance.finishAllActivities()
        bus.observeForever(recorder)
        // Grants storage, camera and audio permissions before any tool runs, so permission checks
        // in the code under test find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Makes the overlay permission check report granted for the tools that add windows.
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() {
        // Ends the service this test started, if it started one.
        service?.destroy()
        bus.removeObserver(recorder)
        // Clears the shared projection that the screenshot and exit tests set, so the next test
        // starts without one.
        MediaProjectionService.setProjection(null)
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time,
     * which is what moves delayed work such as the idle dimming, the long press and the GIF and
     * recording clocks.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the service start that the app just asked for. */
    private fun runStartedService(): FloatingControlService {
        // Takes the oldest intent the app passed to startService and removes it from the queue;
        // with none queued it is null and the next line fails.
        val intent = shadowOf(app).nextStartedService
        assertEquals(FloatingControlService::class.java.name, intent.component!!.className)
        // Creates the service with that exact intent and delivers onStartCommand with flags 0 and
        // start id 1, as for a first start.
        service = Robolectric.buildService(FloatingControlService::class.java, intent).create().startCommand(0, 1)
        // Lets work the service posted to the main looper during start run, so its overlays exist
        // before the caller looks for them.
        idle(100)
        return service!!.get()
    }

    /**
     * Only usable while no running service is reported: the first test shows that once one is
     * reported, start queues no intent, and runStartedService would then fail.
     */
    private fun start(tool: ToolsDispenseEnum): FloatingControlService {
        FloatingControlService.start(app, tool)
        return runStartedService()
    }

    /**
     * Every view currently added through the application's WindowManager, in the order added, as
     * recorded by the Robolectric shadow.
     */
    private fun overlays(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

    /**
     * The overlay root whose first child is a T; first throws NoSuchElementException when none
     * matches, so a missing overlay fails the test right there.
     */
    private inline fun <reified T : View> overlayHolding(): FrameLayout =
        overlays().first { it is FrameLayout && it.childCount > 0 && it.getChildAt(0) is T } as FrameLayout

    /**
     * The overlay whose tree contains the view with id cl_menu; the tests read the visibility of
     * that root.
     */
    private fun menu(): View = overlays().first { it.findViewById<View>(R.id.cl_menu) != null }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // A single-pointer event at view coordinates x, y with meta state 0, dispatched straight
        // to the overlay root without passing through the window manager.
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(event)
        // Gives the event back to the pool once dispatch returns; nothing may hold on to it
        // afterwards.
        event.recycle()
    }

    private fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        // Down and up at the same point with no wait between count as a tap; the 100 ms idle runs
        // whatever the tap posted to the looper before the caller checks the result.
        idle(100)
    }

    /**
     * Replaces the list that ActivityManager.getRunningServices returns with one entry per class
     * name given, all in this package; called with no names it reports nothing running.
     */
    private fun running(vararg services: String) {
        val manager = app.getSystemService(android.app.ActivityManager::class.java)
        shadowOf(manager).setServices(services.map {
            android.app.ActivityManager.RunningServiceInfo().apply { service = ComponentName(app.packageName, it) }
        })
    }

    /** The projection the host hands back once the user agrees on the consent screen. */
    private fun projection(): MediaProjection =
        app.getSystemService(MediaProjectionManager::class.java).getMediaProjection(Activity.RESULT_OK, Intent())!!

    /**
     * The first request goes through startService and puts the service in the foreground with
     * notification 103, showing only the button overlay with the menu hidden; a second request,
     * for ALL_FLOATING, made while the service is reported running, queues no start yet still
     * shows the GIF overlay.
     */
    @Test
    fun floatServiceStartsInTheForegroundAndTurnsToolsIntoOverlays() {
        val started = start(ToolsDispenseEnum.FLOATING)
        assertEquals(103, shadowOf(started).lastForegroundNotificationId)
        assertEquals(View.VISIBLE, overlayHolding<FloatingButtonView>().visibility)
        assertEquals(View.GONE, menu().visibility)
        // Once it runs, a tool is posted on the bus instead of starting the service again.
        running(FloatingControlService::class.java.name)
        FloatingControlService.start(app, ToolsDispenseEnum.ALL_FLOATING)
        // Null also because runStartedService already took the first start off the queue.
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(View.VISIBLE, overlayHolding<FloatingGifView>().visibility)
    }

    @Test
    fun floatButtonDimsWhenIdleSnapsToAnEdgeAndHidesOnTheCloseTarget() {
        start(ToolsDispenseEnum.FLOATING)
        val button = overlayHolding<FloatingButtonView>()
        // 3.5 s without a touch is enough for the button to fade to 60% alpha; the check allows
        // 0.01 either way.
        idle(3_500)
        assertEquals(0.6f, button.alpha, 0.01f)
        // Dragging from x 250 to x 60 and releasing brings alpha back to 1, and the release snaps
        // the window to the left edge, x 0.
        touch(button, MotionEvent.ACTION_DOWN, 250f, 200f)
        touch(button, MotionEvent.ACTION_MOVE, 60f, 300f)
        touch(button, MotionEvent.ACTION_UP, 60f, 300f)
        assertEquals(1f, button.alpha, 0.01f)
        assertEquals(0, (button.layoutParams as WindowManager.LayoutParams).x)
        // A long press shows the close target; dropping the button on it hides the button.
        touch(button, MotionEvent.ACTION_DOWN, 20f, 300f)
        // Holding the down past the platform long-press timeout, with 100 ms to spare, is what
        // makes the close target appear before the drag.
        idle(ViewConfiguration.getLongPressTimeout() + 100L)
        // The close target is taken to sit centred across the screen at 80% of its height: on a
        // 1080 x 2400 screen that is (540, 1920).
        val closeX = ProjectUtil.getScreenWidth(app) / 2f
        val closeY = ProjectUtil.getScreenHeight(app) * 0.8f
        touch(button, MotionEvent.ACTION_MOVE, closeX, closeY)
        touch(button, MotionEvent.ACTION_UP, closeX, closeY)
        // Gives the hide 600 ms of looper time before visibility and the HIDE_FLOATING event are
        // checked.
        idle(600)
        assertEquals(View.GONE, button.visibility)
        assertTrue(LiveDataBusEntity.HIDE_FLOATING in events)
    }

    @Test
    fun floatMenuOpensOnATapAndItsToolPageChangesTheSettings() {
        start(ToolsDispenseEnum.FLOATING)
        tap(overlayHolding<FloatingButtonView>(), 300f, 235f)
        val menu = menu()
        assertEquals(View.VISIBLE, menu.visibility)
        // recorder_tool switches the open menu to its second page, circle_menu2, which holds the
        // switches clicked below.
        menu.findViewById<View>(R.id.recorder_tool).performClick()
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.circle_menu2).visibility)
        // Reads the area flag first, so the two clicks below can be checked as a toggle that
        // leaves the setting as it was.
        val area = GetLocalParam.recordModelEntity.area
        menu.findViewById<View>(R.id.sw_area).performClick()
        assertEquals(!area, GetLocalParam.recordModelEntity.area)
        assertTrue(LiveDataBusEntity.REFRESH_AREA in events)
        menu.findViewById<View>(R.id.sw_area).performClick()
        assertEquals(area, GetLocalParam.recordModelEntity.area)
        // GIF recording is for VIP users: a free user is sent to the VIP page and the switch turns back.
        val gif = menu.findViewById<Switch>(R.id.sw_gif_screen)
        val wasOn = gif.isChecked
        gif.performClick()
        // Each nextStartedActivity call removes the intent it returns, so the later check sees
        // only the launch caused by recorder_app.
        assertEquals(OpenVIPActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(wasOn, gif.isChecked)
        menu.findViewById<View>(R.id.recorder_app).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Opening the app also hides the menu.
        assertEquals(View.GONE, menu.visibility)
    }

    /**
     * FramingProjection and FramePlanes are installed for this test only, so the projection draws
     * a frame and the image reader hands back a plane the capture can read.
     */
    @Test
    @Config(shadows = [FramingProjection::class, FramePlanes::class])
    fun screenshotFromTheMenuSavesAPngAPictureRowAndNotifies() {
        // The shared projection is set first, as after consent, and before the service starts.
        MediaProjectionService.setProjection(projection())
        start(ToolsDispenseEnum.FLOATING)
        val dir = File(AppConfig.pictureDirPath)
        // Snapshot of the picture folder, empty when it does not exist yet, so the new PNG can be
        // told apart from files earlier runs left there.
        val before = dir.listFiles()?.toSet() ?: emptySet()
        menu().findViewById<View>(R.id.screen_capture).performClick()
        // The checks after this run only once the latest toast is the screenshot success text.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.screenshot_of_success) }
        // single fails when the capture wrote no new PNG or more than one.
        val png = dir.listFiles()!!.single { it !in before && it.name.endsWith(".png") }
        // In every PNG file bytes 1 to 3 are the ASCII letters PNG, after the leading 0x89, so
        // this shows the file holds PNG data and is not only named so.
        assertTrue(png.readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray()))
        val dao = AppDatabase.getInstance(app).pictureDao
        // The database row must point at the very file that was written.
        val row = dao.getAllPictures().single { it.path == png.path }
        assertEquals("png", row.suffix)
        assertTrue(LiveDataBusEntity.REFRESH_LIST_PICTURE in events)
        // Collects the body text of every posted notification; android.text is the extras key
        // Notification keeps that text under.
        val texts = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence("android.text")?.toString() }
        assertTrue(app.getString(R.string.screenshot_of_success_text) in texts)
        // Taken from the menu, the button comes back after the capture.
        assertEquals(View.VISIBLE, overlayHolding<FloatingButtonView>().visibility)
        // Removes the row and file this test made so later picture lists are unchanged.
        dao.deletePicture(row)
        png.delete()
    }

    @Test
    fun cameraFromTheMenuShowsThePreviewThatSavesWhereItIsDragged() {
        // Saved so the stored camera position can be put back after the drag overwrites it.
        val saved = GetLocalParam.verticalCameraParam
        start(ToolsDispenseEnum.FLOATING)
        // Reported running, as in the first test, so the camera request from the menu reaches this
        // live service without a new start.
        running(FloatingControlService::class.java.name)
        menu().findViewById<View>(R.id.recorder_camera).performClick()
        // The preview is added to the window manager as itself, not inside a FrameLayout, so it is
        // found by type; single fails if it is missing or shown twice.
        val camera = overlays().filterIsInstance<FloatingCameraSurfaceView>().single()
        // Lets the preview lay out so its width and height are set before the drag uses them.
        idle(100)
        touch(camera, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(camera, MotionEvent.ACTION_MOVE, 80f, 90f)
        touch(camera, MotionEvent.ACTION_UP, 80f, 90f)
        val stored = GetLocalParam.verticalCameraParam
        // The stored position is the drop point minus half the preview's size, the top-left corner
        // of a preview centred on the finger: a 160 x 180 preview dropped at (80, 90) stores (0,
        // 0).
        assertEquals(80 - camera.width / 2, stored.x)
        assertEquals(90 - camera.height / 2, stored.y)
        // While the preview shows, the menu's camera entry carries the tag close.
        assertEquals("close", menu().findViewById<View>(R.id.recorder_camera).tag)
        // The menu button now closes it.
        menu().findViewById<View>(R.id.recorder_camera).performClick()
        assertEquals(View.GONE, camera.visibility)
        // Puts back the camera position that was stored before the test.
        GetLocalParam.verticalCameraParam = saved
    }

    @Test
    fun drawingBoardOpensOverTheScreenAndItsCloseRemovesIt() {
        // startDrawing only queues a start of the floating service; runStartedService then runs
        // it.
        ToolsDispense.startDrawing(app)
        runStartedService()
        assertEquals(1, overlays().count { it is DrawingBoard })
        // closeDrawing removes the board at once: no looper idle comes before the count is
        // checked.
        ToolsDispense.closeDrawing()
        assertEquals(0, overlays().count { it is DrawingBoard })
    }

    @Test
    fun gifButtonStartsARecordingWhoseBarFillsAndStopsItAtTenSeconds() {
        start(ToolsDispenseEnum.GIF_FLOATING)
        // The tap only posts RECORDER_GIF_BEGIN; GifService, which does the capture, is not
        // started in this test.
        tap(overlayHolding<FloatingGifView>(), 5f, 240f)
        assertTrue(LiveDataBusEntity.RECORDER_GIF_BEGIN in events)
        // What GifService does once it captures: the clock runs and the bus says so.
        RunTimerGifOb.reset()
        RunTimerGifOb.start()
        bus.post(LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS)
        // All overlays are searched because the bar's window is not known up front; single
        // requires exactly one.
        val bar = overlays().mapNotNull { it.findViewById<ProgressBar>(R.id.progress_gif_screen) }.single()
        assertEquals(View.VISIBLE, bar.visibility)
        idle(5_000)
        // Five seconds into a ten-second limit the bar is expected near half of a 0 to 100 scale;
        // 45 to 55 leaves room for a tick either way.
        assertTrue(bar.progress in 45..55)
        assertFalse(LiveDataBusEntity.RECORDER_GIF_STOP in events)
        // 5 s + 6 s = 11 s in all, past the 10 s limit, so the stop must have been posted and the
        // bar hidden.
        idle(6_000)
        assertTrue(LiveDataBusEntity.RECORDER_GIF_STOP in events)
        assertEquals(View.GONE, bar.visibility)
        // Stops and zeroes the shared GIF clock so no later test inherits it running.
        RunTimerGifOb.stop()
        RunTimerGifOb.reset()
    }

    @Test
    fun shakingThePhoneStartsARecordingOnlyWithTheSettingOn() {
        val sensors = app.getSystemService(SensorManager::class.java)
        // A fake accelerometer is added to the shadow SensorManager so a shake listener has a
        // sensor to attach to.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // A reading of 30 m/s² on x with gravity on z, far above 1 g; the same event is sent
        // twice.
        val shake = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 0f, 9.8f)).build()
        GetLocalParam.screenShakeBegin = false
        start(ToolsDispenseEnum.SHAKE)
        // The service gets 1.5 s of looper time before the first reading is sent.
        idle(1_500)
        shadowOf(sensors).sendSensorEventToListeners(shake)
        // With screenShakeBegin off, the shake must not post RECORDER_BEGIN.
        assertFalse(LiveDataBusEntity.RECORDER_BEGIN in events)
        GetLocalParam.screenShakeBegin = true
        running(FloatingControlService::class.java.name)
        // With the setting on and the service reported running, the SHAKE request reaches the live
        // service, and the next shake must start a recording.
        FloatingControlService.start(app, ToolsDispenseEnum.SHAKE)
        shadowOf(sensors).sendSensorEventToListeners(shake)
        assertTrue(LiveDataBusEntity.RECORDER_BEGIN in events)
        // Leaves the shake setting off for the tests after this one.
        GetLocalParam.screenShakeBegin = false
    }

    @Test
    fun notificationButtonsWorkOnlyAfterTheAgreementAndFollowTheRecording() {
        val agreement = SpUtil.create(app)
        // The stored agreement is read first so it can be restored at the end.
        val agreed = agreement.isAgreed
        val tool = NotificationTool.instance
        tool.init(app)
        // The action every notification button broadcasts; the ButtonId extra tells the buttons
        // apart.
        val click = Intent("com.selledex.tigerRecorder.intent.action.NotificationClick")
        agreement.setAgreed(false)
        // Button 103 is expected to post RECORDER_STOP, but only once the agreement is accepted.
        app.sendBroadcast(Intent(click).putExtra("ButtonId", 103))
        // Robolectric delivers the broadcast through the main looper, so a short idle comes before
        // the events are read.
        idle(10)
        assertFalse(LiveDataBusEntity.RECORDER_STOP in events)
        agreement.setAgreed(true)
        app.sendBroadcast(Intent(click).putExtra("ButtonId", 103))
        idle(10)
        assertTrue(LiveDataBusEntity.RECORDER_STOP in events)
        // The tools button opens the floating menu through the floating service.
        app.sendBroadcast(Intent(click).putExtra("ButtonId", 108))
        idle(10)
        // Button 108 is expected to start the floating service with the TOOL request under
        // param_tools; the intent is only inspected, the service is not run.
        assertEquals(ToolsDispenseEnum.TOOL, shadowOf(app).nextStartedService.getSerializableExtra("param_tools"))
        // The panel is rebuilt with stop and pause once the recording runs.
        bus.post(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS)
        // Inflates the stored RemoteViews of notification 103 into a throwaway parent so the
        // visibility of its buttons can be read.
        val panel = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(103)
            .contentView.apply(app, FrameLayout(app))
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.notify_stop).visibility)
        assertEquals(View.GONE, panel.findViewById<View>(R.id.notify_begin).visibility)
        // Releases the shared notification tool and puts the agreement back as it was.
        tool.release()
        agreement.setAgreed(agreed)
    }

    @Test
    fun exitClearsTheProjectionAndStopsServicesNotificationsAndScreensBeforeTheProcessEnds() {
        // The notification tool is set up so the check for notification 103 after exit has a tool
        // that could have posted it.
        NotificationTool.instance.init(app)
        MediaProjectionService.setProjection(projection())
        // A started activity that the exit is expected to finish.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Refused while PushService runs.
        running("com.selledex.tigerRecorder.service.PushService")
        // With PushService listed as running, exitApp only shows the refusal toast.
        ToolsDispense.exitApp(app)
        assertEquals(app.getString(R.string.the_screen_is_running), ShadowToast.getTextOfLatestToast())
        // An empty list: nothing reported running, so the exit goes ahead.
        running()
        // exitApp ends by exiting the process; refusingExit turns that into a SecurityException,
        // so the cleanup checked below must have happened before the exit call.
        assertThrows(SecurityException::class.java) { refusingExit { ToolsDispense.exitApp(app) } }
        assertNull(MediaProjectionService.getProjection())
        // Drains the stopped-service queue; generateSequence ends at the first null.
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toSet()
        assertTrue(stopped.containsAll(listOf(FloatingControlService::class.java.name,
            MediaProjectionService::class.java.name, RecorderService::class.java.name)))
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(103))
        assertTrue(screen.get().isFinishing)
        // Destroys the finished activity so it is not left behind for later tests.
        screen.destroy()
    }

    @Test
    fun recordingButtonDrawsTheTimerWithABlinkingDot() {
        start(ToolsDispenseEnum.FLOATING)
        // The button view is the first child of its overlay root.
        val view = overlayHolding<FloatingButtonView>().getChildAt(0) as FloatingButtonView
        // The view is expected to be 120 x 120, the size of the bitmap it is drawn into below.
        assertEquals(120, view.width)
        assertEquals(120, view.height)
        // Draws the view onto a fresh canvas; the dot counts as shown only when exactly one circle
        // was drawn and its paint is red.
        fun dotShown(): Boolean {
            val canvas = Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888))
            view.draw(canvas)
            return shadowOf(canvas).circlePaintHistoryCount == 1 && shadowOf(canvas).getDrawnCircle(0).paint.color == Color.RED
        }
        // Before any recording begins the dot is not drawn.
        assertFalse(dotShown())
        bus.post(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS)
        assertTrue(dotShown())
        // Each new time text toggles the dot: reset shows 00:00, the clock then reaches 00:01 and 00:02.
        RunTimerOb.reset()
        assertFalse(dotShown())
        // Trace: the 00:00 from reset turns the shown dot off, the next text within 600 ms turns
        // it on, and one more second of clock turns it off again.
        RunTimerOb.start()
        idle(600)
        assertTrue(dotShown())
        idle(1_000)
        assertFalse(dotShown())
        // Pauses and zeroes the shared recording clock so its ticks do not carry into other tests.
        RunTimerOb.pause()
        RunTimerOb.reset()
    }

    /**
     * Runs block under a SecurityManager that lets every permission check pass but throws
     * SecurityException from checkExit, so a System.exit inside block throws instead of ending the
     * JVM; the previous manager is put back in finally even when block throws.
     */
    private fun refusingExit(block: () -> Unit) {
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            block()
        } finally {
            System.setSecurityManager(before)
        }
    }
}

/** The mirrored screen: a virtual display made on a surface gets one frame drawn on it. */
@Implements(MediaProjection::class)
class FramingProjection {
    /**
     * The MediaProjection this shadow is attached to, injected by Robolectric and used to reach
     * the method this shadow replaces.
     */
    @RealObject
    private lateinit var real: MediaProjection

    /**
     * When a surface is given, paints it solid blue once and posts that frame to whatever reads
     * the surface, such as an image reader; with a null surface nothing is drawn. The display
     * itself is then built as it would be without this shadow.
     */
    @Implementation
    fun createVirtualDisplay(name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?,
                             callback: VirtualDisplay.Callback?, handler: Handler?): VirtualDisplay? {
        surface?.let {
            // lockCanvas(null) locks the whole surface; unlockCanvasAndPost hands the drawn frame
            // to the surface's consumer.
            val canvas = it.lockCanvas(null)
            canvas.drawColor(Color.BLUE)
            it.unlockCanvasAndPost(canvas)
        }
        // Goes through the @Direct reflector so the call reaches the behaviour beneath this shadow
        // instead of this method again, which would recurse without end.
        return reflector(Direct_::class.java, real).createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler)
    }

    /**
     * Reflector view of MediaProjection; its one method repeats createVirtualDisplay's exact
     * signature so the reflector can match it.
     */
    @ForType(MediaProjection::class)
    interface Direct_ {
        @Direct
        fun createVirtualDisplay(name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?,
                                 callback: VirtualDisplay.Callback?, handler: Handler?): VirtualDisplay?
    }
}

/** What the mirrored display leaves in the image reader: one plane of RGBA pixels. */
@Implements(className = "android.media.ImageReader\$SurfaceImage")
class FramePlanes : ShadowImageReader.ShadowSurfaceImage() {
    /**
     * The SurfaceImage whose planes are requested; its width and height set the size of the plane.
     */
    @RealObject
    private lateinit var image: Image

    /**
     * Builds one SurfacePlane through its constructor, passing the owning image, a row stride of
     * width x 4 bytes, a pixel stride of 4 and a new direct buffer of width x height x 4 bytes: a
     * 1080 x 2400 image gets a 4320-byte row stride and a 10,368,000-byte buffer.
     */
    @Implementation
    fun getPlanes(): Array<Image.Plane> {
        // The plane and image classes are not public, so they are looked up by name and the cast
        // to Class<Image.Plane> is unchecked.
        @Suppress("UNCHECKED_CAST")
        val plane = ReflectionHelpers.callConstructor(
            Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane") as Class<Image.Plane>,
            ClassParameter.from(Class.forName("android.media.ImageReader\$SurfaceImage") as Class<Any>, image),
            ClassParameter.from(Int::class.javaPrimitiveType, image.width * 4),
            ClassParameter.from(Int::class.javaPrimitiveType, 4),
            ClassParameter.from(ByteBuffer::class.java, ByteBuffer.allocateDirect(image.width * image.height * 4)))
        // The only plane the image reports.
        return arrayOf(plane)
    }
}
