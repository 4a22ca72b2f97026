/*
 * Robolectric tests for settings, permission, login, customisation, casting and AI-drawing
 * screens. Shared helpers set a paid user, mark a service as running in the ActivityManager
 * shadow, lay out a list and click a row, open the settings screen and return what it started, and
 * collect "RecorderCode" bus events. Most stored choices are read back from GetLocalParam, so each
 * test checks the effect on that store as well as on the screen. The user is reset after every
 * test because UserLiveData is shared by the whole process. The queue of started activities is
 * read first in, first out, so some tests clear it before the step they check.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.integration.android.IntentIntegrator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.pointAtStandIn
import com.selledex.tigerRecorder.service.MediaProjectionService
import com.selledex.tigerRecorder.service.RecorderService
import com.selledex.tigerRecorder.standIn
import com.selledex.tigerRecorder.ui.fragment.RecordingScreenFragment
import com.selledex.tigerRecorder.ui.view.LoginDialog
import com.selledex.tigerRecorder.waitFor
import com.selledex.tigerRecorder.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.lang.reflect.Modifier
import com.selledex.tigerRecorder.service.PushService
import com.selledex.tigerRecorder.service.RunTimerOb
import com.selledex.tigerRecorder.service.ToolsDispense
import com.welbetec.framekt.network.ResultKT
import standin.push.RtmpSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        UserLiveData.instance.value = UserInfo()
    }

    /** A paid user, set by the test: the app API stand-in never sells VIP. */
    private fun vip() {
        // vipTimeLong is in seconds: the current millis divided by 1000, plus 3600, gives an hour
        // ahead. For example, 1,000,000,000,000 ms becomes 1,000,003,600. A token is set as well.
        UserLiveData.instance.value = UserInfo().apply { usertoken = "t"; vipTimeLong = System.currentTimeMillis() / 1000 + 3600 }
    }

    private fun recorderRunning() {
        // Lists RecorderService among the running services, so code that asks ActivityManager sees
        // a recording in progress.
        val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, RecorderService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(info))
    }

    private fun RecyclerView.clickRow(position: Int, child: Int = View.NO_ID) {
        // measure(0, 0) passes unspecified specs; laying out at 1080x1920 makes the list bind the
        // holder that is then clicked.
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (child == View.NO_ID) row else row.findViewById(child)).performClick()
    }

    /**
     * Opens the settings screen and taps the row [id] (through its handler: the rows drop taps within 500 ms of
     * another tap anywhere); returns the screen it starts.
     */
    private fun fromSettings(id: Int): Intent {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // nextStartedActivity takes the oldest queued start, which is this row's screen when
        // nothing earlier was left queued.
        settings.onClickView(settings.findViewById(id))
        return shadowOf(app).nextStartedActivity
    }

    private fun recorderEvents(): MutableList<Any> {
        val events = mutableListOf<Any>()
        // Records every value posted to the bus after this call.
        LiveEventBus.get<Any>("RecorderCode").observeForever(Observer { events.add(it) })
        return events
    }

    @Test
    fun everyScreenOfUiIsDeclared() {
        // Finds the compiled ui package folder from MainActivity's class file; names without '$'
        // are the top-level classes only.
        val dir = File(javaClass.classLoader!!.getResource("com/selledex/tigerRecorder/ui/MainActivity.class")!!.toURI()).parentFile
        val screens = dir.list()!!.filter { it.endsWith(".class") && '$' !in it }
            .map { Class.forName("com.selledex.tigerRecorder.ui." + it.removeSuffix(".class")) }
            .filter { Activity::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
        // More than 30 screens shows the scan read the right folder rather than an almost empty
        // one.
        assertTrue(screens.size > 30)
        val undeclared = screens.filter {
            // getActivityInfo throws when the class is not in the manifest, and runCatching turns
            // that into a failure.
            runCatching { app.packageManager.getActivityInfo(ComponentName(app, it), 0) }.isFailure
        }
        assertEquals(emptyList<Class<*>>(), undeclared)
    }

    @Test
    fun settingSwitchIsStoredButLockedWhileRecording() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val switch = activity.mBinding.swOffScreen
        val was = GetLocalParam.screenOffState
        // The first click flips the stored flag.
        switch.performClick()
        assertEquals(!was, GetLocalParam.screenOffState)
        // Once a recording is running, a click changes neither the stored flag nor the switch, and
        // a toast explains why.
        recorderRunning()
        switch.performClick()
        assertEquals(!was, GetLocalParam.screenOffState)
        assertEquals(!was, switch.isChecked)
        assertEquals(activity.getString(R.string.is_record_setting_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingWatermarkAndCustomFloatNeedVip() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The watermark switch starts checked; for a non-VIP user a click opens the VIP screen
        // with hd_name and leaves it checked.
        assertTrue(activity.mBinding.swCustWater.isChecked)
        activity.mBinding.swCustWater.performClick()
        assertEquals("设置_录屏水印", shadowOf(app).nextStartedActivity.getStringExtra("hd_name"))
        assertTrue(activity.mBinding.swCustWater.isChecked)
        // onClickView is called directly to skip the tap throttle.
        activity.onClickView(activity.findViewById(R.id.rl_cust_float))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OpenVIPActivity::class.java.name, next.component!!.className)
        assertEquals("设置_自定义悬浮窗图片", next.getStringExtra("hd_name"))
    }

    @Test
    fun toolsDispenseHandsGrantedCameraToTheOverlayStep() {
        // With overlays denied, the step after the camera grant must be the overlay prompt.
        ShadowSettings.setCanDrawOverlays(false)
        val intent = Intent(app, ToolsDispenseActivity::class.java).putExtra("param_tools", ToolsDispenseEnum.CAMERA)
            .putExtra("param_permission", arrayOf(Manifest.permission.CAMERA))
        val activity = Robolectric.buildActivity(ToolsDispenseActivity::class.java, intent).setup().get()
        // The camera permission is asked for when the screen is created.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The grant is fed back through the callback as the system would; the screen then passes
        // CAMERA on to the prompt and finishes.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WindowPermissionActivity::class.java.name, next.component!!.className)
        assertEquals(ToolsDispenseEnum.CAMERA, next.getSerializableExtra("param_tools"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun captureConsentIsHandedToTheProjectionService() {
        val intent = Intent(app, MediaProjectionPermissionActivity::class.java).putExtra("requestCode", 201)
        val activity = Robolectric.buildActivity(MediaProjectionPermissionActivity::class.java, intent).setup().get()
        // The consent screen is started for a result with the same request code, 201.
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(201, ask.requestCode)
        // An OK result is forwarded to MediaProjectionService with resultCode and requestCode, and
        // the activity finishes.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, Intent().putExtra("token", 5))
        val service = shadowOf(app).nextStartedService
        assertEquals(MediaProjectionService::class.java.name, service.component!!.className)
        assertEquals(Activity.RESULT_OK, service.getIntExtra("resultCode", 0))
        assertEquals(201, service.getIntExtra("requestCode", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedCaptureCancelsAndStopsTheRecorder() {
        val events = recorderEvents()
        val intent = Intent(app, MediaProjectionPermissionActivity::class.java).putExtra("requestCode", 200)
        val activity = Robolectric.buildActivity(MediaProjectionPermissionActivity::class.java, intent).setup().get()
        val ask = shadowOf(activity).nextStartedActivityForResult
        // A refusal with no data posts RECORDER_CENCEL, stops RecorderService, starts no service
        // and shows the permission toast.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        // Idling delivers the bus post before the events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LiveDataBusEntity.RECORDER_CENCEL in events)
        assertEquals(RecorderService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(null, shadowOf(app).nextStartedService)
        assertEquals(activity.getString(R.string.screen_permissions_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun freeTrialJoinsVipOrReturnsToRecord() {
        val join = Robolectric.buildActivity(FreeTestActivity::class.java).setup().get()
        // The dialog's open button starts OpenVIPActivity with the trial-count label and finishes
        // the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_open).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OpenVIPActivity::class.java.name, next.component!!.className)
        assertEquals("试用次数弹窗", next.getStringExtra("hd_name"))
        assertTrue(join.isFinishing)
        val record = Robolectric.buildActivity(FreeTestActivity::class.java).setup().get()
        // The try button instead sets result code 100 and finishes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_try).performClick()
        assertEquals(100, shadowOf(record).resultCode)
        assertTrue(record.isFinishing)
    }

    @Test
    fun wechatLoginSignsInWithTheMessengerCode() {
        pointAtStandIn()
        // Installing the messenger's package makes the login screen find the app installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // Keeps the current api object so its replacement can be detected.
        val before = WXAPIFactory.createWXAPI(app, "none", true).also { MyApplication.wxApi = it }
        val activity = Robolectric.buildActivity(WechatLoginActivity::class.java).setup().get()
        activity.mBinding.cbAuth.isChecked = true
        activity.findViewById<View>(R.id.ll_wechat_login).performClick()
        // The login tap replaces MyApplication.wxApi, so waiting for a new instance shows the
        // request went out.
        waitFor { MyApplication.wxApi !== before }
        // The messenger answers through its callback screen.
        val answer = Intent(app, WXEntryActivity::class.java).putExtra("wx_resp_type", 1)
            .putExtra("wx_resp_errcode", BaseResp.ErrCode.ERR_OK).putExtra("wx_resp_code", "wx-code-1")
        // create() alone runs the callback screen's start-up, which reads the reply extras.
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).create()
        // Sign-in finishes later, so the test waits until the user is logged in; it then expects
        // the success toast, loginType 1 and the screen finishing.
        waitFor { UserLiveData.instance.value.isLogin }
        assertEquals(activity.getString(R.string.login_succeed), ShadowToast.getTextOfLatestToast())
        assertEquals(1, GetLocalParam.loginType)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginSheetWaitsForTheAgreementThenOffersPhoneLogin() {
        // An AppCompatActivity host is built because LoginDialog takes one.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val dialog = LoginDialog(host.get())
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Without the agreement box checked, a login tap only shows the agreement toast.
        dialog.findViewById<View>(R.id.cl_qq_login).performClick()
        assertEquals(app.getString(R.string.agreement_toast), ShadowToast.getTextOfLatestToast())
        dialog.mBinding.cbAgreement.isChecked = true
        // Once agreed, phone login opens LoginActivity and dismisses the sheet.
        dialog.findViewById<View>(R.id.tv_phone_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)
        host.destroy()
    }

    @Test
    fun customFloatAddsAPictureAndUsesIt() {
        vip()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(app.filesDir, "float.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The screen is opened through settings with a VIP user, so it is not sent to the VIP
        // screen.
        val activity = Robolectric.buildActivity(CustFloatActivity::class.java, fromSettings(R.id.rl_cust_float)).setup().get()
        // Tapping the first tile opens a GET_CONTENT picker for a result.
        activity.mBinding.recyclerView.clickRow(0, R.id.logo_float)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Returning the file's URI adds its path as a second entry after the existing one.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertEquals(listOf("", picture.path), GetLocalParam.float2.floatIco)
        // Tapping the second row selects the new picture.
        activity.mBinding.recyclerView.clickRow(1, R.id.logo_float)
        // Only the add tile carries the word 添加.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = activity.mBinding.recyclerView
        assertEquals(listOf(View.VISIBLE, View.GONE),
            (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.tv_float_add).visibility })
        // Use stores the chosen index, 1, and finishes.
        activity.findViewById<View>(R.id.btn_use).performClick()
        assertEquals(1, GetLocalParam.float2.floatIndex)
        assertTrue(activity.isFinishing)
        // the icon in use is deleted: the default logo is used again
        val again = Robolectric.buildActivity(CustFloatActivity::class.java, fromSettings(R.id.rl_cust_float)).setup().get()
        // In select mode, choosing the first row and deleting it removes the picture in use, so
        // the list is back to one entry and the index resets to 0.
        again.findViewById<View>(R.id.select).performClick()
        again.mBinding.recyclerView.clickRow(0, R.id.logo_float)
        again.findViewById<View>(R.id.btn_delete).performClick()
        again.findViewById<View>(R.id.btn_use).performClick()
        assertEquals(listOf(""), GetLocalParam.float2.floatIco)
        assertEquals(0, GetLocalParam.float2.floatIndex)
    }

    @Test
    fun customWatermarkSavesTheTypedText() {
        vip()
        val activity = Robolectric.buildActivity(CustWatermarkActivity::class.java, fromSettings(R.id.rl_cust_watermark)).setup().get()
        // Adding text, typing it, confirming and saving stores one font with that text, sets
        // watermark to 2 and finishes.
        activity.findViewById<View>(R.id.btn_addtext).performClick()
        activity.mBinding.editText.setText("我的水印")
        activity.findViewById<View>(R.id.onSure).performClick()
        activity.findViewById<View>(R.id.done).performClick()
        assertEquals(listOf("我的水印"), GetLocalParam.waterCust.fonts!!.map { it.textFont })
        assertEquals(2, GetLocalParam.recordModelEntity.watermark)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recordingModeStoresTheChosenQuality() {
        val activity = Robolectric.buildActivity(RecordingModeActivity::class.java).setup().get()
        // High definition stores recordingMode 1 and marks iv2.
        activity.mBinding.clHighDefinition.performClick()
        assertEquals(1, GetLocalParam.recordModelEntity.recordingMode)
        assertEquals(View.VISIBLE, activity.mBinding.iv2.visibility)
        activity.mBinding.clCustomPattern.performClick()
        // Custom mode asks for confirmation; after the confirm click and an idle, it stores 3 and
        // marks iv4.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, GetLocalParam.recordModelEntity.recordingMode)
        assertEquals(View.VISIBLE, activity.mBinding.iv4.visibility)
    }

    @Test
    fun voiceChoiceIsStoredAndToldToTheRunningRecorder() {
        // Marked as running so the voice choice is also sent to the recorder.
        recorderRunning()
        val activity = Robolectric.buildActivity(VoiceSettingActivity::class.java, fromSettings(R.id.rl_voice_changer)).setup().get()
        // Row 3 stores voice 3, leaves only that item selected and starts RecorderService with
        // isVoiceSetting set.
        activity.mBinding.rvContent.clickRow(3)
        assertEquals(3, GetLocalParam.recordModelEntity.voice)
        assertEquals(listOf(3), activity.list.filter { it.select }.map { it.type })
        val told = shadowOf(app).nextStartedService
        assertEquals(RecorderService::class.java.name, told.component!!.className)
        assertTrue(told.getBooleanExtra("isVoiceSetting", false))
    }

    @Test
    fun pushScreenScanBindsTheScreenAndAsksForCapture() {
        UserLiveData.instance.value = UserInfo().apply { usertoken = "t"; username = "u-push" }
        // The screen-cast host is named by the code (plain http); the host set-up routes it to the stand-in.
        // Casting opens from the main screen's toolbar.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The record fragment is found by tag; its toolbar's right text is the cast entry.
        val entry = (main.supportFragmentManager.findFragmentByTag("recordingScreenFragment") as RecordingScreenFragment)
            .mBinding.appToolbar.right_text
        assertEquals(app.getString(R.string.push_screen_title), entry.text.toString())
        // Clears the starts made while the main screen opened, so the next one read is the cast
        // screen.
        shadowOf(app).clearNextStartedActivities()
        entry.performClick()
        val activity = Robolectric.buildActivity(PushScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.mBinding.tvVideoPush.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        // The scan uses the integrator's request code.
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode)
        val code = Intent().putExtra("SCAN_RESULT", "http://tv.example/xunjieshipin?uuid=qr-7&v=1")
        // Cleared again so that only the start following the scan result is waited for.
        shadowOf(app).clearNextStartedActivities()
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, code)
        // Binding the scanned code finishes later, so the test waits until some start is queued.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MediaProjectionPermissionActivity::class.java.name, next.component!!.className)
        // The cast asks for capture consent with request code 202.
        assertEquals(202, next.getIntExtra("requestCode", 0))
    }

    @Test
    fun castingPushesTheBoundUrlBlocksExitAndStopsAfterTwoFreeMinutes() {
        UserLiveData.instance.value = UserInfo().apply { usertoken = "t"; username = "u-push" }
        val controller = Robolectric.buildActivity(PushScreenActivity::class.java).setup()
        val activity = controller.get()
        // The bound address is set directly, so the cast has a URL without scanning.
        activity.mViewModel.bindResult.value = ResultKT.Success("rtmp://127.0.0.1/live/qr-7")
        // the user agrees on the consent screen: its grant reaches MediaProjectionService, which asks for the cast
        val grant = Robolectric.buildService(MediaProjectionService::class.java, Intent(app, MediaProjectionService::class.java)
            .putExtra("requestCode", 202).putExtra("resultCode", Activity.RESULT_OK).putExtra("data", Intent())).create().startCommand(0, 1)
        // Idling lets the grant reach the screen, which then shows the free-tier dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // Not VIP: the free-tier notice comes first, and going on starts the cast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_tv_left).performClick()
        // Continuing starts PushService and the button switches to its stop label.
        val push = shadowOf(app).nextStartedService
        assertEquals(PushService::class.java.name, push.component!!.className)
        assertEquals(activity.getString(R.string.stop_for_screen), activity.mBinding.tvVideoPush.text.toString())
        // Running the service from that intent makes the sender carry the bound URL and be
        // sending.
        Robolectric.buildService(PushService::class.java, push).create().startCommand(0, 1)
        assertEquals("rtmp://127.0.0.1/live/qr-7", RtmpSender.last().url)
        assertTrue(RtmpSender.last().isSending)

        // Marks PushService as running, so leaving the app sees a cast in progress.
        val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, PushService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(info))
        // The activity registry is process-wide: screens left open by other tests would also hold the exit back.
        com.welbetec.framekt.base.ActivityManager.instance.finishAllActivities()
        // The exit is refused while casting, with the running-cast toast.
        ToolsDispense.exitApp(app)
        assertEquals(app.getString(R.string.the_screen_is_running), ShadowToast.getTextOfLatestToast())

        // At 119,500 ms, another 500 ms of looper time reaches 120,000 ms, two minutes; the free
        // cast then stops PushService and restores the scan label.
        RunTimerOb.setTime(119_500L)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(PushService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(activity.getString(R.string.scan_screen_shot), activity.mBinding.tvVideoPush.text.toString())
        controller.destroy()
        grant.destroy()
    }

    @Test
    fun aiDrawAnswersWithAPictureAndUsesAFreeDraw() {
        pointAtStandIn()
        val controller = Robolectric.buildActivity(AidrawActivity::class.java).setup()
        val activity = controller.get()
        // A fresh store allows 3 free draws; one submission brings it to 2.
        assertEquals(3, GetLocalParam.aidrawRestFreeTimes)
        activity.mBinding.textInput.setText("画一只猫")
        activity.mBinding.submitButton.performClick()
        // The drawing answer arrives later, so the test waits for the count to drop.
        waitFor { GetLocalParam.aidrawRestFreeTimes == 2 }
        val bubbles = activity.mBinding.contentLayout
        // The last bubble is the answer; tapping it opens ImageActivity with a path under the base
        // URL plus /aidraw/.
        bubbles.getChildAt(bubbles.childCount - 1).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ImageActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("path")!!.startsWith(standIn.baseUrl() + "/aidraw/"))
        controller.destroy()
    }
}
