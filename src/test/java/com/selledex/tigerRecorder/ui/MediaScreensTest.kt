/*
 * Robolectric tests for the media screens. They cover the drafts grid grouped by day and deleted
 * after confirmation, the empty-drafts button, and the player chosen by video size, with export
 * behind VIP and edit started for a result. They also cover back navigation, downloading a shown
 * picture into the picture directory and database, and sharing a saved video. Every test starts
 * signed out with storage permissions granted, and all drafts are deleted afterwards because
 * DraftManager is a shared singleton. Helpers click inside the latest dialog and lay out a list so
 * that a cell at a given position exists.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.manager.DraftManager
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.util.MediaUtil
import java.io.File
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaScannerConnection

@RunWith(RobolectricTestRunner::class)
class MediaScreensTest {
    /**
     * A getter, so each use reads the current application, which Robolectric creates anew for each
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * init(app) runs on every read, so the singleton is tied to the current test's application
     * before use.
     */
    private val drafts get() = DraftManager.getInstance().apply { init(app) }

    @Before
    fun signedOutWithStorage() {
        UserLiveData.instance.value = UserInfo()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun noDraftsLeft() = drafts.all.forEach { drafts.delete(it.id) }

    private fun clickInDialog(id: Int) {
        // Idling first lets the dialog show; idling after lets the click's posted work run.
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The cell at position, laid out (cells are as tall as the list, so it is scrolled to first). */
    private fun RecyclerView.itemAt(position: Int): View {
        scrollToPosition(position)
        // A fixed 720x1280 measure and layout make the list bind holders; without layout,
        // findViewHolderForAdapterPosition returns null.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun draftsShowByDayAndDeleteTheChosenAfterConfirm() {
        val day = 86_400_000L
        // Three times: now, one second ago and three days ago, giving two drafts on today and one
        // older.
        val times = listOf(0L, 1000L, 3 * day).map { System.currentTimeMillis() - it }
        // Each draft gets both times set to t and is saved before the screen opens.
        val made = times.map { t -> drafts.create().also { it.setTime(t, t); drafts.save(it) } }
        val screen = Robolectric.buildActivity(DraftsActivity::class.java).setup()
        val activity = screen.get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_drafts)
        // two of today, a blank to close their row, the older one
        assertEquals(4, grid.adapter!!.itemCount)

        val manage = activity.mBinding.appToolbar.right_text
        // The toolbar's right text switches the grid into manage mode, and its label changes to
        // the cancel text.
        manage.performClick()
        assertEquals("取消", manage.text.toString())
        // Position 3 is the older draft, after the two of today and the blank cell.
        grid.itemAt(3).findViewById<View>(R.id.iv_resource_select).performClick()
        activity.findViewById<View>(R.id.bt_delete).performClick()
        clickInDialog(R.id.tv_delete)
        // Only the two drafts of today remain after the confirmed delete.
        assertEquals(made.take(2).map { it.id }.toSet(), drafts.all.map { it.id }.toSet())
        // With the older day gone, the grid holds just the two cells of today.
        assertEquals(2, grid.adapter!!.itemCount)
        screen.destroy()
    }

    @Test
    fun startMakingWithNoDraftsOpensTheMainScreen() {
        val screen = Robolectric.buildActivity(DraftsActivity::class.java).setup()
        // With no drafts left by the cleanup, the empty-view button opens MainActivity.
        screen.get().findViewById<View>(R.id.tv_drafts_null).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
        screen.destroy()
    }

    @Test
    fun wideVideoPlaysLandscapeExportNeedsVipAndEditResultCloses() {
        // A 64-byte file with 1920x1080 metadata registered, so the player is chosen from a width
        // greater than the height.
        val clip = File(app.filesDir, "wide.mp4").apply { writeBytes(ByteArray(64) { 3 }) }
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        MediaUtil.openVideoPlayer(host.get(), clip.path)
        host.destroy()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(PlayerHorizontalActivity::class.java.name, play.component!!.className)
        val screen = Robolectric.buildActivity(PlayerHorizontalActivity::class.java, play).setup()
        val player = screen.get()
        // The player view's second child holds the buttons: index 1 is export and index 2 is edit.
        val buttons = player.mBinding.videoPlayerView.getChildAt(1) as ViewGroup
        assertEquals(app.getString(R.string.resource_menu_export), (buttons.getChildAt(1) as TextView).text.toString())

        buttons.getChildAt(1).performClick()
        // For a signed-out user, export shows a VIP dialog; its open button starts OpenVIPActivity
        // with hd_name set to the export label.
        clickInDialog(R.id.iv_open)
        val cashier = shadowOf(app).nextStartedActivity
        assertEquals(OpenVIPActivity::class.java.name, cashier.component!!.className)
        assertEquals("视频导出", cashier.getStringExtra("hd_name"))

        buttons.getChildAt(2).performClick()
        val edit = shadowOf(player).nextStartedActivityForResult
        // Edit is started for a result with request code 102; a cancelled result still finishes
        // the player.
        assertEquals(102, edit.requestCode)
        shadowOf(player).receiveResult(edit.intent, Activity.RESULT_CANCELED, Intent())
        assertTrue(player.isFinishing)
        screen.destroy()
    }

    @Test
    fun playerBackAndTheToolbarArrowLeaveTheirScreens() {
        // An empty video path is enough for back to finish the vertical player.
        val play = Intent(app, PlayerVerticalActivity::class.java).putExtra("videoPath", "")
        val player = Robolectric.buildActivity(PlayerVerticalActivity::class.java, play).setup().get()
        player.onBackPressed()
        assertTrue(player.isFinishing)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The toolbar's left arrow finishes the settings screen.
        settings.findViewById<View>(R.id.left_image).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun downloadSavesTheShownPictureAndCloses() {
        val src = File(app.filesDir, "ai.png").apply {
            // The source is a real 8x8 PNG, so the saved copy has content.
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(app, ImageActivity::class.java)
            .putExtra("path", src.path).putExtra("title", "AI").putExtra("download", true)
        val screen = Robolectric.buildActivity(ImageActivity::class.java, intent).setup()
        val activity = screen.get()
        assertEquals("AI", activity.findViewById<TextView>(R.id.title).text.toString())
        // Names are listed first so the single new file can be picked out afterwards.
        val before = File(AppConfig.pictureDirPath).list()!!.toSet()
        activity.findViewById<View>(R.id.btn_download).performClick()
        val saved = File(AppConfig.pictureDirPath).listFiles()!!.single { it.name !in before }
        assertTrue(saved.name.endsWith(".png") && saved.length() > 0)
        // The saved file must be passed to the media scanner and recorded once by path in the
        // picture table.
        assertTrue(saved.path in ShadowMediaScannerConnection.getSavedPaths())
        val dao = AppDatabase.getInstance(app).pictureDao
        assertEquals(1, dao.countByPath(saved.path))
        assertTrue(activity.isFinishing)
        // Removes the row so other tests counting by path are not affected.
        dao.deleteByPath(saved.path)
        screen.destroy()
    }

    @Test
    fun savedVideoIsSharedAndBackGoesToTheVideoList() {
        val clip = File(app.filesDir, "saved.mp4").apply { writeBytes(ByteArray(16)) }
        val intent = Intent(app, SaveActivity::class.java).putExtra("videoPath", clip.path)
        val screen = Robolectric.buildActivity(SaveActivity::class.java, intent).setup()
        val activity = screen.get()
        activity.findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("video/*", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)

        // Back opens MainActivity with the int extra "type" set to 4 and finishes the save screen.
        activity.onBackPressed()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(4, main.getIntExtra("type", 0))
        assertTrue(activity.isFinishing)
        screen.destroy()
    }
}
