/*
 * Runs the app's start path under Robolectric: the welcome screen with its policy dialog, then
 * MainActivity on creation, on new intents, on resume and on a clock-change broadcast. Every
 * controller added to controllers is paused, stopped and destroyed after each test. started()
 * drains the shadow application's queue of started intents, and some tests call it just to drop
 * intents queued during launch, so later single() checks see only new ones. Several tests set
 * GetLocalParam flags before building MainActivity and set them back at the end.
 */
package com.selledex.tigerRecorder.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.dalrivio.api.BaseSdkEntry
import com.hd.rectificationlib.R as PolicyR
import com.hd.rectificationlib.dialog.PolicyDialog
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.pointAtStandIn
import com.selledex.tigerRecorder.ui.fragment.RecordingScreenFragment
import com.selledex.tigerRecorder.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowSettings

/** The start: the welcome page with its policy dialog, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * A getter, so each access reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Only controllers added here are torn down; the welcome screens built directly below are not.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun destroyActivities() = controllers.forEach { it.pause().stop().destroy() }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()

    /** Activities started since the last call, by class name. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun welcomeAgreeLeadsOnAndIsRememberedDisagreeCloses() {
        // Clearing the PolicyView preferences removes any stored agreement, so the first welcome
        // screen shows the dialog.
        app.getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit().clear().commit()
        val refused = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The dialog is found by a fragment tag ending in _policy; single() fails if there is none
        // or more than one.
        val refusedDialog = refused.supportFragmentManager.fragments.single { it.tag!!.endsWith("_policy") } as PolicyDialog
        // Disagree is tapped twice before the checks; after that the screen must be finishing with
        // no MainActivity start queued.
        repeat(2) { refusedDialog.requireView().findViewById<View>(PolicyR.id.disAgreenView).performClick() }
        ShadowLooper.idleMainLooper()
        assertTrue(refused.isFinishing)
        assertTrue(started().none { it.component?.className == MainActivity::class.java.name })

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = welcome.supportFragmentManager.fragments.single { it.tag!!.endsWith("_policy") } as PolicyDialog
        dialog.requireView().findViewById<View>(PolicyR.id.agreenView).performClick()
        ShadowLooper.idleMainLooper()
        // last() is used because other intents may be queued ahead of the MainActivity start.
        assertEquals(MainActivity::class.java.name, started().last().component!!.className)
        assertTrue(welcome.isFinishing)

        val again = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // With agreement now stored, no policy fragment is added and the screen goes straight on
        // to MainActivity.
        assertTrue(again.supportFragmentManager.fragments.isEmpty())
        assertEquals(MainActivity::class.java.name, started().last().component!!.className)
        assertTrue(again.isFinishing)

        // brought to the front over a running task: it only closes
        val front = Intent(app, WelcomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        assertTrue(Robolectric.buildActivity(WelcomeActivity::class.java, front).setup().get().isFinishing)
        // The earlier started() calls drained the queue, so an empty result means this launch
        // started nothing.
        assertTrue(started().isEmpty())
    }

    @Test
    fun nonPayingUserGetsFirstHomeDialogThenTheCashierAtOnce() {
        UserLiveData.instance.value = UserInfo()
        // With firstHomeVip true, launch shows the first-home dialog instead of opening
        // OpenVIPActivity at once.
        GetLocalParam.firstHomeVip = true
        main()
        assertTrue(started().none { it.component?.className == OpenVIPActivity::class.java.name })
        // Other dialogs may be shown on launch, so the last one still showing that holds iv_vip is
        // picked.
        val firstHome = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.iv_vip) != null }
        firstHome.findViewById<View>(R.id.iv_vip).performClick()
        // Each path into the cashier passes its own fixed hd_name label, which tells the two
        // launches apart.
        assertEquals("首页活动弹窗", started().single { it.component?.className == OpenVIPActivity::class.java.name }.getStringExtra("hd_name"))

        GetLocalParam.firstHomeVip = false
        // With the flag off, the second launch opens the cashier directly, with needSensors set to
        // true.
        main()
        val cashier = started().single { it.component?.className == OpenVIPActivity::class.java.name }
        assertEquals("启动弹收银台", cashier.getStringExtra("hd_name"))
        assertTrue(cashier.getBooleanExtra("needSensors", false))
        GetLocalParam.firstHomeVip = true
    }

    @Test
    fun notifyBannerShowsWhileNotificationsAreOffAndOpensTheirSettings() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are off before creation, so the banner must be visible as soon as the
        // screen is up.
        notifications.setNotificationsEnabled(false)
        val activity = main()
        assertEquals(View.VISIBLE, activity.mBinding.dialogNotify.visibility)
        // Drops intents queued during launch so single() below sees only the settings intent.
        started()
        activity.mBinding.notifyOpenText.performClick()
        val settings = started().single()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        notifications.setNotificationsEnabled(true)
        // Pausing and resuming runs the resume path again, which must see notifications on and
        // hide the banner.
        controllers.last().pause().resume()
        assertEquals(View.GONE, activity.mBinding.dialogNotify.visibility)
    }

    @Test
    fun newIntentTypeChoosesTheAction() {
        // Built here rather than through main() because the controller is needed to deliver new
        // intents.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }
        started()
        // Type 6 opens ImageActivity titled with the part after the last slash: /a/b/c.png gives
        // c.png.
        controller.newIntent(Intent().putExtra("type", 6).putExtra("nameMoviePath", "/a/b/c.png"))
        val image = started().single()
        assertEquals(ImageActivity::class.java.name, image.component!!.className)
        assertEquals("c.png", image.getStringExtra("title"))
        controller.newIntent(Intent().putExtra("type", 4))
        // Type 4 shows the resource library; idling lets the fragment transaction run before
        // isHidden is read.
        ShadowLooper.idleMainLooper()
        assertFalse(controller.get().supportFragmentManager.findFragmentByTag("resourceLibraryFragment")!!.isHidden)
    }

    @Test
    fun sharedImageIsCopiedAndRecordedOnStartAndWhileRunning() {
        val source = File(app.cacheDir, "shared.jpg")
        // A real 4 by 3 JPEG is written so the copy's stored width can be checked.
        source.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val share = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(source))
        val dao = AppDatabase.getInstance(app).pictureDao
        // Names already in the picture folder are recorded so the copy can be found as the one new
        // file.
        val before = File(AppConfig.pictureDirPath).list()!!.toSet()
        // Finds the single new file, checks it was saved as .png with a width-4 row and a media
        // scan, then deletes the row and file so the next call again expects exactly one new file.
        val takeCopy = {
            val copy = File(AppConfig.pictureDirPath).listFiles()!!.single { it.name !in before }
            assertTrue(copy.name.endsWith(".png"))
            val row = dao.getAllPictures().single { it.path == copy.path }
            assertEquals(4, row.width)
            assertTrue(copy.path in ShadowMediaScannerConnection.getSavedPaths())
            dao.deletePicture(row)
            copy.delete()
        }
        // The same share intent is handled once at creation and once through newIntent on the
        // running activity; both must make a copy.
        val controller = Robolectric.buildActivity(MainActivity::class.java, share).setup().also { controllers += it }
        takeCopy()
        controller.newIntent(share)
        takeCopy()
    }

    @Test
    fun overlayPermissionStartsTheFloatingControls() {
        // Overlay permission and the floating setting are both on before launch; finally turns
        // them off even when a check fails.
        ShadowSettings.setCanDrawOverlays(true)
        GetLocalParam.screenFloatShow = true
        try {
            main()
            val service = shadowOf(app).nextStartedService
            assertEquals(ToolsDispenseEnum.FLOATING, service.getSerializableExtra("param_tools"))
        } finally {
            GetLocalParam.screenFloatShow = false
            ShadowSettings.setCanDrawOverlays(false)
        }
    }

    @Test
    fun editorGetsTheExportAndUiConfiguration() {
        BaseSdkEntry.getSdkService().initConfiguration(null, null)
        main()
        val export = BaseSdkEntry.getSdkService().exportConfig
        // Only the end of saveDir is checked, so whatever storage root comes before DCIM/ve may
        // vary.
        assertTrue(export.saveDir.endsWith("DCIM/ve"))
        assertEquals(30, export.videoFrameRate)
        assertTrue(BaseSdkEntry.getSdkService().uiConfig != null)
    }

    @Test
    fun clockChangeResyncsTheServerTimeOffset() {
        pointAtStandIn()
        // waitFor polls until the launch sync overwrites this marker value with a real offset.
        GetLocalParam.timeDifference = 99_999L
        main()
        waitFor { GetLocalParam.timeDifference != 99_999L }
        GetLocalParam.timeDifference = 99_999L
        // The marker is written again before the broadcast, so a second change shows the
        // time-change broadcast caused a new sync.
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        waitFor { GetLocalParam.timeDifference != 99_999L }
        // An offset under 5 in either direction means the two clocks were found to agree.
        assertTrue(Math.abs(GetLocalParam.timeDifference) < 5)
    }

    @Test
    fun firstGuideOnTheRecordTabStepsThroughFourTapsThenStoresFalse() {
        // The first-home dialog turns the guide off, so this run is past it.
        GetLocalParam.firstHomeVip = false
        val activity = main()
        // Idling lets pending fragment transactions and the guide's setup finish before views are
        // looked up.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag("recordingScreenFragment") as RecordingScreenFragment
        val guide = activity.findViewById<View>(R.id.fl_first_guide)
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.iv_first_guide_first).visibility)
        // Set to true so the test can check that finishing the guide turns it back to false.
        fragment.viewModel.floatOpenLiveData.value = true
        // Each tap moves the guide one step: first image, second image, third and fourth
        // animations, and the fourth tap removes the whole overlay.
        guide.performClick()
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.iv_first_guide_second).visibility)
        guide.performClick()
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.lav_first_guide_thirdly).visibility)
        guide.performClick()
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.lav_first_guide_fourthly).visibility)
        guide.performClick()
        assertNull(activity.findViewById<View>(R.id.fl_first_guide))
        assertFalse(GetLocalParam.firstGuideJson)
        assertEquals(false, fragment.viewModel.floatOpenLiveData.value)
        // Both flags go back to true, the values this test changed.
        GetLocalParam.firstGuideJson = true
        GetLocalParam.firstHomeVip = true
    }
}
