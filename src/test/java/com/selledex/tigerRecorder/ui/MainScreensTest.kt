/*
 * Robolectric tests for MainActivity and WindowPermissionActivity. They check the bottom tabs, the
 * promo float on the record tab, and an image shared at cold start being stored in the picture
 * table. They also cover the overlay prompt when it is declined and when the user goes to system
 * settings and comes back. Each screen is built through a controller and driven by clicks. The
 * main looper is idled where a click posts work, and controllers are destroyed so screens do not
 * pile up between tests. Events on the "RecorderCode" bus are collected with observeForever and
 * removed afterwards.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.model.entity.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    @Test
    fun bottomTabsShowOneFragmentAndColourItsLabel() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val b = activity.mBinding
        val fm = activity.supportFragmentManager
        // A tab click commits a fragment transaction, so the looper is idled before the fragments
        // are looked up by tag.
        b.editLayout.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(fm.findFragmentByTag("editPageFragment")!!.isHidden)
        assertTrue(fm.findFragmentByTag("recordingScreenFragment")!!.isHidden)
        // The chosen tab's label takes the theme colour and the others take b8.
        assertEquals(activity.getColor(R.color.app_theme_color), b.editLabel.currentTextColor)
        assertEquals(activity.getColor(R.color.b8), b.recordLabel.currentTextColor)
        b.resourceLayout.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(fm.findFragmentByTag("resourceLibraryFragment")!!.isHidden)
        // Choosing the resource tab also hides viewBottom.
        assertEquals(android.view.View.GONE, b.viewBottom.visibility)
        controller.destroy()
    }

    @Test
    fun promoFloatShowsOnTheRecordTabAloneClearOfItsCellsAndItsCloseHidesIt() {
        // An empty UserInfo is set first so no user state from an earlier test carries over.
        UserLiveData.instance.value = UserInfo()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Returns the view's visible rectangle in window coordinates; it is empty when the view is
        // not drawn.
        fun rect(id: Int) = android.graphics.Rect().also { activity.findViewById<android.view.View>(id).getGlobalVisibleRect(it) }
        val promo = rect(R.id.toast_money)
        assertFalse(promo.isEmpty)
        // The promo must not overlap any of these cells on the record tab.
        for (cells in listOf(R.id.record_params, R.id.tv_record_begin, R.id.switch_open_floating, R.id.cl_bottom_tool)) {
            assertFalse(android.graphics.Rect.intersects(promo, rect(cells)))
        }
        // Going to another tab hides the promo, and going back to the record tab shows it again.
        activity.mBinding.myLayout.performClick()
        assertFalse(activity.mBinding.toastMoney.isShown)
        activity.mBinding.recordLayout.performClick()
        assertTrue(activity.mBinding.toastMoney.isShown)
        // The close icon sets the promo to GONE, not just hidden along with its tab.
        activity.mBinding.toastMoneyCloseIcon.performClick()
        assertEquals(android.view.View.GONE, activity.mBinding.toastMoney.visibility)
        controller.destroy()
    }

    @Test
    fun imageSharedOnColdStartIsStoredAsPicture() {
        val app = RuntimeEnvironment.getApplication()
        val uri = android.net.Uri.parse("content://shared/image1")
        // Encodes an 8x6 PNG and registers it behind the content URI, so the activity's resolver
        // reads real image bytes.
        val png = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        shadowOf(app.contentResolver).registerInputStream(uri, java.io.ByteArrayInputStream(png))
        val dao = AppDatabase.getInstance(app).pictureDao
        // The count is taken first so the check concerns only the row this share adds.
        val before = dao.getAllPictures().size
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        // setup runs creation with the share intent, and destroy follows at once, so storing must
        // finish during start-up.
        Robolectric.buildActivity(MainActivity::class.java, share).setup().destroy()
        assertEquals(before + 1, dao.getAllPictures().size)
        // The newest row by id is the one just added.
        val stored = dao.getAllPictures().maxBy { it.id }
        assertEquals("png", stored.suffix)
        assertTrue(java.io.File(stored.path).length() > 0)
        // Removes the row so later tests that count pictures are not affected.
        dao.deletePicture(stored)
    }

    @Test
    fun overlayPromptDeclinedStillBeginsRecording() {
        val app = RuntimeEnvironment.getApplication()
        // With overlays denied, starting a tool goes to the prompt screen instead of the tool.
        ShadowSettings.setCanDrawOverlays(false)
        WindowPermissionActivity.start(app, ToolsDispenseEnum.RECORD)
        // The start is recorded by the application shadow, and its intent is then used to build
        // the prompt screen.
        val prompt = shadowOf(app).nextStartedActivity
        assertEquals(WindowPermissionActivity::class.java.name, prompt.component!!.className)
        val events = mutableListOf<Any>()
        val observer = Observer<Any> { events.add(it) }
        LiveEventBus.get<Any>("RecorderCode").observeForever(observer)
        val activity = Robolectric.buildActivity(WindowPermissionActivity::class.java, prompt).setup().get()
        // Continuing without the permission still posts RECORDER_BEGIN and finishes the prompt.
        activity.findViewById<android.view.View>(R.id.tv_continue).performClick()
        ShadowLooper.idleMainLooper()
        LiveEventBus.get<Any>("RecorderCode").removeObserver(observer)
        assertTrue(LiveDataBusEntity.RECORDER_BEGIN in events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun overlayOpenNowGoesToSettingsAndStartsTheToolOnReturn() {
        ShadowSettings.setCanDrawOverlays(false)
        val intent = Intent(RuntimeEnvironment.getApplication(), WindowPermissionActivity::class.java)
            .putExtra("param_tools", ToolsDispenseEnum.FLOATING)
        val controller = Robolectric.buildActivity(WindowPermissionActivity::class.java, intent).setup()
        controller.get().findViewById<android.view.View>(R.id.tv_open).performClick()
        // The open button sends the user to the system overlay-permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get()).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        // Granting and then pausing and resuming acts as the return from settings; the check made
        // on resume finishes the screen and starts the floating control service for FLOATING.
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("com.selledex.tigerRecorder.service.FloatingControlService", service.component!!.className)
    }
}
