/*
 * Exercises the record tab of MainActivity. Each test opens the tab for a chosen user, then taps
 * its views or posts events on the "RecorderCode" LiveEventBus channel. It checks the services and
 * activities started, the RecordModelEntity saved in GetLocalParam, and the tab's views. Setup
 * grants storage, audio and camera permissions and denies the overlay permission. Teardown
 * destroys the activity, signs out, restores the saved entity and clears the running-service list
 * that some tests fake to mean a recording is under way. Each click or post idles the main looper
 * so the tab's observers run before the asserts.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.service.FloatingControlService
import com.selledex.tigerRecorder.service.GifService
import com.selledex.tigerRecorder.service.RecorderService
import com.selledex.tigerRecorder.ui.FreeTestActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.ui.SettingActivity
import com.selledex.tigerRecorder.ui.VoiceSettingActivity
import com.selledex.tigerRecorder.view.SlideTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class RecordTabTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The channel the tab exchanges commands and results on. Events are LiveDataBusEntity
     * constants, and the tests below match them by identity.
     */
    private val bus = LiveEventBus.get<Any>("RecorderCode")
    /**
     * Null until openTab runs; teardown uses safe calls on it.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Captured when the test instance is built, before a test changes it, and written back in
     * tearDown.
     */
    private val saved = GetLocalParam.recordModelEntity

    @Before
    fun setUp() {
        // Granted up front so the tab's permission checks pass without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Each test starts without overlay permission; tests that need the floating window grant
        // it themselves.
        ShadowSettings.setCanDrawOverlays(false)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        UserLiveData.instance.value = UserInfo()
        GetLocalParam.recordModelEntity = saved
        // Clears the faked running RecorderService so a later test is not seen as recording.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(emptyList())
    }

    /** MainActivity with its record tab; what the start itself opened is cleared. */
    private fun openTab(user: UserInfo = UserInfo()): RecordingScreenFragment {
        // Set before the activity is built, so the tab's first render reflects this user.
        UserLiveData.instance.value = user
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Clears whatever the launch itself started, so nextActivity and nextService return only
        // what the test triggers.
        shadowOf(app).clearNextStartedActivities()
        shadowOf(app).clearStartedServices()
        return controller!!.get().supportFragmentManager.findFragmentByTag("recordingScreenFragment") as RecordingScreenFragment
    }

    /**
     * A signed-in member whose VIP time ends one day (86 400 s) after now, in epoch seconds.
     */
    private fun vip() = UserInfo().apply { usertoken = "t"; vipTimeLong = System.currentTimeMillis() / 1000 + 86_400 }

    private fun click(f: RecordingScreenFragment, id: Int) {
        f.requireView().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun post(event: Any) {
        bus.post(event)
        ShadowLooper.idleMainLooper()
    }

    /**
     * Fails the test when no service was started, since a null intent has no component to read.
     */
    private fun nextService() = shadowOf(app).nextStartedService.component!!.className
    private fun nextActivity() = shadowOf(app).nextStartedActivity

    /** Clicks row [index] of the list in the bottom dialog last shown. */
    private fun pickInDialog(index: Int) {
        // Idles first so the dialog shown by the preceding click exists as the latest dialog.
        ShadowLooper.idleMainLooper()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rp_recyclerView)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates and binds a row holder directly instead of laying out the list, then clicks the
        // bound row view so the adapter's handling of that row runs.
        val row = adapter.createViewHolder(list, adapter.getItemViewType(index))
        adapter.bindViewHolder(row, index)
        row.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun startPauseStopDriveTheRecorderAndTheButtons() {
        GetLocalParam.recorderFloatCount = 1
        val f = openTab(vip())
        val entity = GetLocalParam.recordModelEntity
        // Full-screen recording, so the begin tap goes straight to RecorderService, as the next
        // assert expects.
        entity.area = false
        GetLocalParam.recordModelEntity = entity
        val b = f.mBinding
        click(f, R.id.tv_record_begin)
        assertEquals(RecorderService::class.java.name, nextService())
        // Begin stays disabled between the tap and the `RECORDER_BEGIN_SUCCESS` event that swaps
        // it for the pause and stop buttons.
        assertFalse(b.tvRecordBegin.isEnabled)
        post(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS)
        assertEquals(View.INVISIBLE, b.tvRecordBegin.visibility)
        assertEquals(View.VISIBLE, b.tvRecordStart.visibility)
        assertEquals(View.VISIBLE, b.tvRecordStop.visibility)
        val events = mutableListOf<Any>()
        // Records everything posted on the channel from here on, including the tab's own commands.
        // `observeForever` needs no lifecycle owner, so it is removed by hand before the check.
        val observer = androidx.lifecycle.Observer<Any> { events.add(it) }
        bus.observeForever(observer)
        // Reports RecorderService as running, which the tab reads as a recording in progress
        // before it sends pause, resume or stop.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, RecorderService::class.java) }))
        // The sequence is: a pause tap, a pause-success event that relabels the button "go on", a
        // second tap that resumes, then stop. The expected commands are PAUSE, START, STOP in that
        // order.
        click(f, R.id.tv_record_start)
        post(LiveDataBusEntity.RECORDER_PAUSE_SUCCESS)
        assertEquals(f.getString(R.string.go_on_record), b.tvRecordStart.text)
        click(f, R.id.tv_record_start)
        click(f, R.id.tv_record_stop)
        bus.removeObserver(observer)
        // The filter keeps only the three commands, dropping the success events the test posted
        // itself.
        assertEquals(listOf(LiveDataBusEntity.RECORDER_PAUSE, LiveDataBusEntity.RECORDER_START, LiveDataBusEntity.RECORDER_STOP),
            events.filter { it === LiveDataBusEntity.RECORDER_PAUSE || it === LiveDataBusEntity.RECORDER_START || it === LiveDataBusEntity.RECORDER_STOP })
        // After stop succeeds, the buttons return to their start state: begin visible, stop gone,
        // and the middle label back to pause.
        post(LiveDataBusEntity.RECORDER_STOP_SUCCESS)
        assertEquals(View.VISIBLE, b.tvRecordBegin.visibility)
        assertEquals(View.GONE, b.tvRecordStop.visibility)
        assertEquals(f.getString(R.string.pause_record), b.tvRecordStart.text)
    }

    @Test
    fun orientationPickedInTheDialogIsSavedAndShown() {
        val f = openTab()
        click(f, R.id.ll_video_orientation)
        // Row 1 of the orientation dialog is horizontal; it is stored as 1 and shown as the
        // horizontal label.
        pickInDialog(1)
        assertEquals(1, GetLocalParam.recordModelEntity.orientation)
        assertEquals(f.getString(R.string.horizontal_direction), f.mBinding.tvVideoOrientation.text)
        // While recording, the parameters are locked.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, RecorderService::class.java) }))
        // The dialog that is latest before the tap must still be latest after it, so no new dialog
        // opens while RecorderService counts as running.
        val shown = ShadowDialog.getLatestDialog()
        click(f, R.id.ll_video_orientation)
        assertTrue(shown === ShadowDialog.getLatestDialog())
    }

    @Test
    fun customModeSavesTheSlidersOnConfirm() {
        val f = openTab()
        click(f, R.id.ll_video_definition)
        // Row 3 is the custom mode. It is stored at once and opens a second sheet with sliders,
        // which becomes the latest dialog.
        pickInDialog(3)
        assertEquals(3, GetLocalParam.recordModelEntity.recordingMode)
        val sheet = ShadowDialog.getLatestDialog()
        // Slider location 3 is saved on confirm as frameRate 3, whose fps value is 60.
        sheet.findViewById<SlideTab>(R.id.st_fps).setSelectLocation(3)
        sheet.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(3, GetLocalParam.recordModelEntity.frameRate)
        assertEquals(60, GetLocalParam.recordModelEntity.recordParamFps.value)
    }

    @Test
    fun floatingSwitchStartsTheFloatAndFollowsItsEvents() {
        val f = openTab()
        val switch = f.mBinding.ivFloatSwitch
        // The switch's tag tracks the float: "open" while it is hidden, "close" while it is shown.
        assertEquals("open", switch.tag)
        // Overlay permission is granted just before the tap, so the tap starts
        // FloatingControlService.
        ShadowSettings.setCanDrawOverlays(true)
        click(f, R.id.switch_open_floating)
        val started = shadowOf(app).nextStartedService
        assertEquals(FloatingControlService::class.java.name, started.component!!.className)
        // The tag and `GetLocalParam.screenFloatShow` change only when the float's SHOW/HIDE
        // events arrive, not on the tap itself.
        post(LiveDataBusEntity.SHOW_FLOATING)
        assertEquals("close", switch.tag)
        assertTrue(GetLocalParam.screenFloatShow)
        post(LiveDataBusEntity.HIDE_FLOATING)
        assertEquals("open", switch.tag)
        assertFalse(GetLocalParam.screenFloatShow)
    }

    @Test
    fun areaSwitchTurnsAreaRecordingOnAndOff() {
        val f = openTab()
        // SHOW_AREA turns area recording on and moves the tool tabs to index 1.
        post(LiveDataBusEntity.SHOW_AREA)
        assertTrue(GetLocalParam.recordModelEntity.area)
        assertEquals(1, f.mBinding.toolTabs.currentTab)
        // With area on, the first tap turns it off and returns the tabs to 0. With area off, the
        // second tap starts FloatingControlService with `param_tools` AREA.
        click(f, R.id.ll_video_area_record)
        assertFalse(GetLocalParam.recordModelEntity.area)
        assertEquals(0, f.mBinding.toolTabs.currentTab)
        click(f, R.id.ll_video_area_record)
        val pick = shadowOf(app).nextStartedService
        assertEquals(FloatingControlService::class.java.name, pick.component!!.className)
        assertEquals(ToolsDispenseEnum.AREA, pick.getSerializableExtra("param_tools"))
    }

    @Test
    fun voiceOpensItsScreenAndDrawingFollowsItsEvents() {
        val f = openTab()
        click(f, R.id.ll_voice)
        assertEquals(VoiceSettingActivity::class.java.name, nextActivity().component!!.className)
        // The drawing switch label follows the SHOW_DRAWING and CLOSE_DRAWING events posted on the
        // bus.
        post(LiveDataBusEntity.SHOW_DRAWING)
        assertEquals(f.getString(R.string.open), f.mBinding.drawSwitchText.text.toString())
        post(LiveDataBusEntity.CLOSE_DRAWING)
        assertEquals(f.getString(R.string.switch_close), f.mBinding.drawSwitchText.text.toString())
    }

    @Test
    fun voicePickedOnItsScreenShowsOnTheTabUnderTheSameChineseName() {
        val f = openTab()
        click(f, R.id.ll_voice)
        // The voice screen is built from the very intent the tab started, so it sees the same
        // extras.
        val voices = Robolectric.buildActivity(VoiceSettingActivity::class.java, nextActivity()).setup().get()
        // Measuring and laying out at 1080×1920 makes the RecyclerView create row holders;
        // position 9 must be among those laid out, or `!!` fails.
        val rows = voices.mBinding.rvContent.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val row = rows.findViewHolderForAdapterPosition(9)!!.itemView
        row.performClick()
        // Pausing and resuming MainActivity makes the tab pick up the voice chosen on the other
        // screen, shown under the same literal as the row.
        controller!!.pause().resume()
        assertEquals("舞台", row.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("舞台", f.mBinding.tvVoiceSwitch.text.toString())
    }

    @Test
    fun withoutOverlayTheHintAsksForItAndRecordingFallsBackToFullScreen() {
        // Area recording is saved as on before opening, while overlay permission is denied.
        // Opening must turn area back off and show the hint asking for the permission.
        val entity = GetLocalParam.recordModelEntity
        entity.area = true
        GetLocalParam.recordModelEntity = entity
        val f = openTab()
        assertEquals(f.getString(R.string.open_float_h5), f.mBinding.tvAuth.text.toString())
        assertEquals(View.VISIBLE, f.mBinding.tvXiaomi.visibility)
        assertFalse(GetLocalParam.recordModelEntity.area)
        // Tapping the hint starts FloatingControlService.
        f.mBinding.tvXiaomi.performClick()
        assertEquals(FloatingControlService::class.java.name, nextService())
        // Once the permission is granted, a pause and resume hides the hint again.
        ShadowSettings.setCanDrawOverlays(true)
        controller!!.pause().resume()
        assertEquals(View.GONE, f.mBinding.tvXiaomi.visibility)
    }

    @Test
    fun toolbarShowsAndOpensSettingsServiceAndTheVipPage() {
        val f = openTab()
        val bar = f.mBinding.appToolbar
        // Settings, service and VIP icons must each be shown and carry a drawable.
        for (icon in listOf(bar.left_image, bar.right_image2, bar.right_image)) assertTrue(icon.isShown && icon.drawable != null)
        // `createdFromResId` checks which drawable resource the settings icon was loaded from.
        assertEquals(R.drawable.home_toolbar_setting, shadowOf(bar.left_image.drawable).createdFromResId)
        bar.left_image.performClick()
        assertEquals(SettingActivity::class.java.name, nextActivity().component!!.className)
        bar.right_image2.performClick()
        // The service page is recognised by its `web_title` extra, which equals the
        // contact-service string.
        assertEquals(f.getString(R.string.contact_service), nextActivity().getStringExtra("web_title"))
        f.mBinding.appToolbar.right_image.performClick()
        ShadowLooper.idleMainLooper()
        val vip = nextActivity()
        assertEquals(OpenVIPActivity::class.java.name, vip.component!!.className)
        // `hd_name` labels where the VIP page was opened from; the literal must match exactly.
        assertEquals("首页_会员图标", vip.getStringExtra("hd_name"))
    }

    @Test
    fun lifeMemberToolbarKeepsServiceAndCastingOnTheRightOfSettings() {
        // A lifetime member with no VIP end time.
        val bar = openTab(UserInfo().apply { usertoken = "t"; lifetime = 1 }).mBinding.appToolbar
        // The VIP icon is gone, the service icon sits at the toolbar's right edge, and
        // `right_text` sits flush to its left with a nonzero width, clear of the settings icon.
        assertEquals(View.GONE, bar.right_image.visibility)
        assertEquals(bar.width, bar.right_image2.right)
        assertEquals(bar.right_image2.left, bar.right_text.right)
        assertTrue(bar.right_text.width > 0 && bar.right_text.left > bar.left_image.right)
    }

    @Test
    fun gifEventStartsTheGifService() {
        openTab()
        val entity = GetLocalParam.recordModelEntity
        entity.area = false
        GetLocalParam.recordModelEntity = entity
        // With area off, the GIF event starts GifService directly.
        post(LiveDataBusEntity.RECORDER_GIF_BEGIN)
        assertEquals(GifService::class.java.name, nextService())
    }

    @Test
    fun freeUserHasTheAppWatermarkAndRemovingItLeadsToTheVipPage() {
        val f = openTab()
        // A free user starts with the app watermark on, and the VIP badge on that row is hidden.
        assertEquals(f.getString(R.string.watermark_on), f.mBinding.tvVideoWatermark.text.toString())
        assertEquals(View.GONE, f.mBinding.ivVideoWatermarkVip.visibility)
        click(f, R.id.ll_video_watermark)
        // Picking row 1 of the watermark dialog shows the VIP badge. Beginning a recording then
        // opens the VIP page tagged with the watermark literal instead of recording.
        pickInDialog(1)
        assertEquals(View.VISIBLE, f.mBinding.ivVideoWatermarkVip.visibility)
        // `apply` changes the entity and the result is written back to GetLocalParam.
        GetLocalParam.recordModelEntity = GetLocalParam.recordModelEntity.apply { area = false }
        post(LiveDataBusEntity.RECORDER_BEGIN)
        val vip = nextActivity()
        assertEquals(OpenVIPActivity::class.java.name, vip.component!!.className)
        assertEquals("录屏水印", vip.getStringExtra("hd_name"))
    }

    @Test
    fun vipParametersSendAFreeUserToTheVipPageUnlessATrialIsAccepted() {
        // Kept so the free-use count can be put back at the end.
        val rest = GetLocalParam.restFreeTimes
        GetLocalParam.restFreeTimes = 0
        val f = openTab()
        val entity = GetLocalParam.recordModelEntity
        // Mode 0 with no free uses left sends a free user to the VIP page with `notify` true, and
        // starts no service.
        entity.recordingMode = 0
        entity.area = false
        GetLocalParam.recordModelEntity = entity
        post(LiveDataBusEntity.RECORDER_BEGIN)
        val vip = nextActivity()
        assertEquals(OpenVIPActivity::class.java.name, vip.component!!.className)
        assertTrue(vip.getBooleanExtra("notify", false))
        // The literal is the full expected `hd_name` value and is compared whole.
        assertEquals("录屏效果，录屏效果，录屏效果，", vip.getStringExtra("hd_name"))
        assertTrue(shadowOf(app).nextStartedService == null)
        // A signed-in user with trials left (a huawei-channel build) gets the trial page; its result 100
        // comes back through the main screen, spends one free use and records.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("SENSORS_CHANNEL", "huawei")
        // Two free uses and a signed-in user without VIP.
        GetLocalParam.restFreeTimes = 2
        UserLiveData.instance.value = UserInfo().apply { usertoken = "t" }
        shadowOf(app).clearNextStartedActivities()
        post(LiveDataBusEntity.RECORDER_BEGIN)
        val main = controller!!.get()
        // The trial page is started for a result from MainActivity, so it is read from the
        // activity's shadow rather than the application's.
        val ask = shadowOf(main).nextStartedActivityForResult
        assertEquals(FreeTestActivity::class.java.name, ask.intent.component!!.className)
        val trial = Robolectric.buildActivity(FreeTestActivity::class.java, ask.intent).setup().get()
        // Tapping the trial dialog's try button sets the trial activity's result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_try).performClick()
        // Hands that result back to MainActivity as the system would. The count drops from 2 to 1
        // and RecorderService starts.
        shadowOf(main).receiveResult(ask.intent, shadowOf(trial).resultCode, shadowOf(trial).resultIntent)
        assertEquals(1, GetLocalParam.restFreeTimes)
        assertEquals(RecorderService::class.java.name, nextService())
        GetLocalParam.restFreeTimes = rest
    }
}
