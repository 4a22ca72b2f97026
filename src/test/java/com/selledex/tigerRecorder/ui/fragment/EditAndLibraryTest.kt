/*
 * Drives the app's main screen through its edit tab and its resource library tab, and checks which
 * editor screen each tool opens and how the editor SDK is configured before it. It also checks VIP
 * gating of exports, and how recorded videos and screenshots are listed, filtered, renamed,
 * shared, exported and deleted. The main activity is built lazily through controller, so files
 * created before the first use of main are already present when the library first reads its
 * folders. Editor flows take the intent main started for a result, build the activity it resolves
 * to, drive that activity, and hand its result back to main with receiveResult.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.UIConfiguration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvovik.activity.PadEditActivity
import com.pelvovik.handler.ExportHandler
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.ui.DraftsActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OneKeyLoginActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.ui.PlayerVerticalActivity
import com.selledex.tigerRecorder.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * The Robolectric runner gives each test a simulated Android runtime whose shadows the tests steer
 * through shadowOf.
 */
@RunWith(RobolectricTestRunner::class)
class EditAndLibraryTest {
    /**
     * A getter rather than a stored value, so each access reads the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both storage permissions are granted, denied and answered as a pair; their order matches the
     * two grant results passed back in the permission test.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    private val db get() = AppDatabase.getInstance(app)
    /** The app's main screen, started at first use: recordings made before it are listed by its start. */
    private val controller = lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    /**
     * The first access forces the lazy controller, which creates the activity and runs it through
     * setup.
     */
    private val main get() = controller.value.get()

    @Before
    fun startMain() {
        // Each test starts as a user with no token and no VIP time; tests that need VIP set vip()
        // themselves.
        UserLiveData.instance.value = UserInfo()
        // Empties the video and picture tables, so the list counts each test waits for include
        // only rows made from its own files.
        db.videoDao.getAllVideos().forEach { db.videoDao.deleteVideo(it) }
        db.pictureDao.getAllPictures().forEach { db.pictureDao.deletePicture(it) }
        shadowOf(app).grantPermissions(*storage)
        // Reports external storage as mounted to the code under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @After
    fun closeMain() {
        // Tears down only when the lazy was used, because reading value here would create an
        // activity just to destroy it.
        if (controller.isInitialized()) controller.value.pause().stop().destroy()
        UserLiveData.instance.value = UserInfo()
        MyApplication.ready = false
        // Hands the SDK service fresh configurations, so mediaCountLimit, saveDir and the
        // watermark path set in one test do not reach the next.
        BaseSdkEntry.getSdkService().initConfiguration(ExportConfiguration(), UIConfiguration())
        // The private static sPendingExport outlives a single test, so it is nulled through
        // reflection.
        BaseSdkEntry::class.java.getDeclaredField("sPendingExport").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Clicks the tab button and idles the main looper so the fragment transaction commits before
     * the lookup by tag. The unchecked cast means a wrong F fails only where the caller uses the
     * result.
     */
    private fun <F : Fragment> tab(button: View, tag: String): F {
        button.performClick()
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        return main.supportFragmentManager.findFragmentByTag(tag) as F
    }

    private fun editTab(): EditPageFragment = tab(main.mBinding.editLayout, "editPageFragment")
    private fun library(): ResourceLibraryFragment = tab(main.mBinding.resourceLayout, "resourceLibraryFragment")

    /**
     * VIP time is in seconds, one hour ahead of now: if now is 1,000,000 s, vipTimeLong is
     * 1,003,600.
     */
    private fun vip() = UserInfo().apply { usertoken = "t"; vipTimeLong = System.currentTimeMillis() / 1000 + 3600 }

    /** A recording in the app's video folder, with the size the retriever reports for it. */
    private fun recording(name: String, daysAgo: Int, dir: String = AppConfig.videoDirPath): File {
        // Creates parent folders so a custom dir also works, then writes 32 bytes, each of value
        // 1.
        val f = File(dir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(32) { 1 }) }
        // Back-dates the file by whole days in milliseconds; 3 days gives 259,200,000 ms. The Long
        // literal matters because an Int product would overflow past about 24 days.
        f.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L)
        metadata(f)
        return f
    }

    /**
     * The shadow retriever answers by exact path string, so these values are returned only for
     * f.path: 3000 ms long, 720 wide and 1280 high.
     */
    private fun metadata(f: File) {
        ShadowMediaMetadataRetriever.addMetadata(f.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        ShadowMediaMetadataRetriever.addMetadata(f.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(f.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
    }

    /**
     * Writes 16 bytes, each of value 2, and back-dates the file like recording; no retriever
     * metadata is registered for pictures.
     */
    private fun screenshot(name: String, daysAgo: Int) = File(AppConfig.pictureDirPath, name).apply {
        writeBytes(ByteArray(16) { 2 })
        setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L)
    }

    /** The cell at position, laid out (cells are as tall as the list, so it is scrolled to first). */
    private fun RecyclerView.itemAt(position: Int): View {
        // Cells fill the list's height, so only the cell scrolled to is bound after layout.
        scrollToPosition(position)
        // An exact 720x1280 measure and layout make the RecyclerView bind its holders without a
        // real window; the !! below fails if position is still not bound.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks a view of the dialog shown last, once its bindings have run. */
    private fun clickInDialog(id: Int) {
        // The first idle runs the dialog's posted bindings before the click, and the second runs
        // work the click posts.
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }


    /**
     * With storage denied, the filter tool starts nothing and shows a dialog. Its open button
     * requests the permissions, and a granted answer resumes the tool with request code 2012.
     */
    @Test
    fun eachToolChecksStorageThenOpensItsEditorScreen() {
        val edit = editTab()
        shadowOf(app).denyPermissions(*storage)
        edit.requireView().findViewById<View>(R.id.tv_video_filter).performClick()
        assertNull(shadowOf(main).nextStartedActivityForResult)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_open).performClick()
        val asked = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(*storage)
        // Hands the grant back to main as if the user accepted, with one PERMISSION_GRANTED for
        // each of the two permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        assertEquals(2012, shadowOf(main).nextStartedActivityForResult.requestCode)

        // Maps each tool's view to the request code main uses when starting its screen; the loop
        // also checks that main's currentTag becomes the tool's label.
        val codes = mapOf(
            R.id.tv_video_capture to 2009, R.id.tv_video_canvas to 2025, R.id.tv_video_compression to 2017,
            R.id.tv_video_clipping to 2001, R.id.tv_video_edit to 102, R.id.tv_music_album to 2019,
            R.id.tv_video_dub to 2005, R.id.tv_video_transitions to 2006, R.id.tv_video_scrawl to 2016,
            R.id.tv_video_mosaicx to 2024, R.id.tv_video_mosaic to 2014, R.id.tv_video_pip to 2015,
            R.id.tv_video_wallpaper to 2011, R.id.tv_dynamic_subtitles to 2010, R.id.tv_gif to 2021,
            R.id.tv_video_metaphone to 2004, R.id.tv_record_onekey to 2023, R.id.tv_extract_audio to 2020,
        )
        for ((id, code) in codes) {
            val tool = edit.requireView().findViewById<TextView>(id)
            tool.performClick()
            // The tool's label serves as the assertion message, so a failure names the tool.
            assertEquals(tool.text.toString(), code, shadowOf(main).nextStartedActivityForResult.requestCode)
            assertEquals(tool.text.toString(), main.currentTag)
        }
        // drawing needs a signed-in user
        edit.requireView().findViewById<View>(R.id.tv_ai_draw).performClick()
        // For a user without a token, the drawing tool starts the login screen as a plain start,
        // which the application shadow records rather than main's for-result queue.
        assertEquals(OneKeyLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * Request 2005 answered with result code 10 makes the edit tab post TO_VOICE on the
     * "RecorderCode" bus.
     */
    @Test
    fun toolResultTenAsksForTheVoiceScreen() {
        val events = mutableListOf<Any>()
        // observeForever needs no lifecycle owner; the observer is removed after the idle so it
        // does not receive events in later tests.
        val observer = Observer<Any> { events.add(it) }
        LiveEventBus.get<Any>("RecorderCode").observeForever(observer)
        editTab().onActivityResult(2005, 10, null)
        ShadowLooper.idleMainLooper()
        LiveEventBus.get<Any>("RecorderCode").removeObserver(observer)
        assertTrue(LiveDataBusEntity.TO_VOICE in events)
    }

    /**
     * Each tool writes the shared SDK service configuration before starting its album, so each
     * click overwrites the previous tool's limit. Music album sends format 2 with limit 0, gif
     * sends function "gif" with limit -1, and clipping sets limit 1 and the app's video folder as
     * save dir.
     */
    @Test
    fun toolsConfigureTheEditorBeforeOpeningTheAlbum() {
        val edit = editTab()
        val service = BaseSdkEntry.getSdkService()
        edit.requireView().findViewById<View>(R.id.tv_music_album).performClick()
        assertEquals(2, shadowOf(main).nextStartedActivityForResult.intent.getIntExtra("format", -1))
        assertEquals(0, service.uiConfig.mediaCountLimit)
        edit.requireView().findViewById<View>(R.id.tv_gif).performClick()
        assertEquals("gif", shadowOf(main).nextStartedActivityForResult.intent.getStringExtra("function"))
        assertEquals(-1, service.uiConfig.mediaCountLimit)
        edit.requireView().findViewById<View>(R.id.tv_video_clipping).performClick()
        assertEquals(1, service.uiConfig.mediaCountLimit)
        assertEquals(AppConfig.videoDirPath, service.exportConfig.saveDir)
    }

    @Test
    fun exportSendsNonVipUserToTheCashierAndGoesOnForVip() {
        // the editor keeps the export callback of its first start; start it afresh on this test's screen
        BaseSdkEntry::class.java.getDeclaredField("sDataDir").apply { isAccessible = true }.set(null, null)
        editTab().requireView().findViewById<View>(R.id.tv_video_filter).performClick()
        // Holds the same configuration object the export reads, so changes made by onExport are
        // seen through it.
        val export = BaseSdkEntry.getSdkService().exportConfig
        export.setWatermarkPath("wm.png")
        BaseSdkEntry.onExport(main, 2)
        assertEquals(OpenVIPActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The watermark path is untouched because a non-VIP export stops at the VIP page.
        assertEquals("wm.png", export.watermarkPath)

        UserLiveData.instance.value = vip()
        BaseSdkEntry.onExport(main, 2)
        // For VIP the export goes on and clears the watermark path on that same configuration.
        assertNull(export.watermarkPath)
    }

    /** A recording the editor reads as a 640x360 clip of 3 s. */
    private fun clip(name: String) = recording(name, 0).also {
        // The extractor's duration is in microseconds: 3,000,000 µs is 3 s, matching the 3000 ms
        // the retriever reports for the same path.
        val format = MediaFormat.createVideoFormat("video/avc", 640, 360).apply { setLong(MediaFormat.KEY_DURATION, 3_000_000) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(it.path), format, ByteArray(0))
    }

    /** The editor screen that answers what the main screen asked for under [code]; [answer] hands its result back. */
    private fun editorScreen(code: Int): Activity {
        // Takes the next for-result start off main's queue, so each call consumes one request. The
        // class comes from the package manager, which means the manifest decides which screen
        // answers.
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(code, asked.requestCode)
        val screen = app.packageManager.resolveActivity(asked.intent, 0)!!.activityInfo.name
        return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity::class.java), Intent(asked.intent)).setup().get()
    }

    /**
     * Delivers the screen's result code and intent to main as the result of the request that
     * started it.
     */
    private fun answer(screen: Activity) = shadowOf(main).receiveResult(Intent(screen.intent).setComponent(null), shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

    private fun Activity.tap(text: String) = window.decorView.withText(text)!!.performClick()

    /**
     * Depth-first search for the first TextView whose text matches exactly; it returns null when
     * none does, and tap then fails on !!.
     */
    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.withText(text) }

    /** Taps the named items and the album's button; the main screen gets the album's result. */
    private fun pick(code: Int, vararg names: String) = editorScreen(code).apply {
        names.forEach { tap(it) }
        tap(app.getString(R.string.veliteuisdk_album_dialog_ok))
        answer(this)
    }

    /**
     * For both capture and extract audio, a free user picks the clip, reaches the editor on
     * request 102, and the export starts the VIP page with hd_name built from the tool's label.
     * The video folder then still holds only the source clip, so nothing was written.
     */
    @Test
    fun freeUserStopsAtTheVipPageWhenExportingATool() {
        BaseSdkEntry::class.java.getDeclaredField("sDataDir").apply { isAccessible = true }.set(null, null)
        clip("Movie_a.mp4")
        val edit = editTab()
        for (id in listOf(R.id.tv_video_capture, R.id.tv_extract_audio)) {
            val tool = edit.requireView().findViewById<TextView>(id).apply { performClick() }
            // The request code is chosen per tool, the same ones the code map in the first test
            // assigns.
            pick(if (id == R.id.tv_video_capture) 2009 else 2020, "Movie_a.mp4")
            editorScreen(102).tap(app.getString(R.string.edit_export))
            val vip = shadowOf(app).nextStartedActivity
            assertEquals(OpenVIPActivity::class.java.name, vip.component!!.className)
            assertEquals("${tool.text}_导出", vip.getStringExtra("hd_name"))
        }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Movie_a.mp4"), File(AppConfig.videoDirPath).list()!!.toList())
    }

    @Test
    fun oneKeyToolTakesOneClipAndExportsItAtThePickedSizeIntoTheLibrary() {
        BaseSdkEntry::class.java.getDeclaredField("sDataDir").apply { isAccessible = true }.set(null, null)
        UserLiveData.instance.value = vip()
        val a = clip("Movie_a.mp4")
        val b = clip("Movie_b.mp4")
        editTab().requireView().findViewById<View>(R.id.tv_record_onekey).performClick()
        // the album takes the one clip the tool configures and refuses the second
        pick(2023, a.name, b.name)
        // The second tap is refused with a toast, because the one-key tool set the album's limit
        // to a single clip.
        assertEquals("最多只能选择1个", ShadowToast.getTextOfLatestToast())
        val editor = editorScreen(102)
        editor.tap(app.getString(R.string.edit_export))
        // Choosing 720p in the export dialog starts the export; the editor finishes once it is
        // done, which waitFor polls for.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv720p).performClick()
        waitFor { editor.isFinishing }
        // edit_result names a text file describing the export; the check needs its function, its
        // min side of 720 and the path of a, and the absence of b's path.
        val out = File(shadowOf(editor).resultIntent.getStringExtra("edit_result")!!)
        val list = out.readText()
        assertTrue(list, "function mvAlbum" in list && "min side 720" in list && a.path in list && b.path !in list)
        answer(editor)
        // The row appears only after main receives the answer, and it may arrive asynchronously,
        // hence the wait.
        waitFor { db.videoDao.countByPath(out.path) > 0 }
    }

    /**
     * The recording is written into the public Movies folder so the album lists it beside the
     * app's own files.
     */
    @Test
    fun compressionStopsAFreeUserAtTheVipPageAndWritesAVipsChosenSizeIntoTheLibrary() {
        BaseSdkEntry::class.java.getDeclaredField("sDataDir").apply { isAccessible = true }.set(null, null)
        // a recording the phone holds, picked in the album: the phone's reader gives its rates from the header
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        File(movies, "VID_0001.mp4").writeText("capture 1920x1080 fps 30 bitrate 8000000 audio source 1 duration 3000 ms\n")
        editTab().requireView().findViewById<View>(R.id.tv_video_compression).performClick()
        pick(2017, "VID_0001.mp4")
        val compress = editorScreen(102)
        // The screen shows the source frame rate read for the picked file.
        assertEquals("30/s", compress.findViewById<TextView>(R.id.srcFrame).text.toString())
        // Customize, 480p, then the right button: a free user gets the VIP page, and the same tap
        // after vip() runs the compression.
        compress.findViewById<View>(R.id.rb_size_customize).performClick()
        compress.findViewById<View>(R.id.size_480p).performClick()
        compress.findViewById<View>(R.id.btnRight).performClick()
        assertEquals(OpenVIPActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        UserLiveData.instance.value = vip()
        compress.findViewById<View>(R.id.btnRight).performClick()
        waitFor { compress.isFinishing }
        val out = File(shadowOf(compress).resultIntent.getStringExtra("edit_result")!!)
        // 1920x1080 brought to a short side of 480 gives 1920 × 480 / 1080 = 853.3, written as
        // 853x480.
        assertTrue(out.readLines()[0], "size 853x480" in out.readLines()[0])
        // Unlike answer, this passes the compress screen's own intent to main as the request.
        shadowOf(main).receiveResult(compress.intent, shadowOf(compress).resultCode, shadowOf(compress).resultIntent)
        waitFor { db.videoDao.getAllVideos().any { it.name == out.name } }
    }

    @Test
    fun pictureTheEditorCannotDecodeFailsItsExportWithAToast() {
        BaseSdkEntry::class.java.getDeclaredField("sDataDir").apply { isAccessible = true }.set(null, null)
        UserLiveData.instance.value = vip()
        // a damaged picture: the PNG signature and nothing after it
        screenshot("shot_bad.png", 0).writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        editTab().requireView().findViewById<View>(R.id.tv_music_album).performClick()
        pick(2019, "shot_bad.png")
        val editor = editorScreen(102)
        editor.tap(app.getString(R.string.edit_export))
        // A picture the editor cannot decode ends the export with the export_failed toast, and the
        // editor stays open.
        assertEquals(app.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
    }

    @Test
    fun videoEditGoesFromTheAlbumToTheEditorAndIntoTheLibrary() {
        // Sets MyApplication.ready, which teardown resets to false.
        MyApplication.ready = true
        val a = clip("Movie_a.mp4")
        editTab().requireView().findViewById<View>(R.id.tv_video_edit).performClick()
        pick(102, a.name)
        // the album's choice goes on to the project's editor, whose export comes back on 102 too
        val editor = editorScreen(102)
        // Under default qualifiers the album's choice leads to EditActivity; the tablet test shows
        // PadEditActivity under landscape 1280x800dp.
        assertEquals(com.pelvovik.activity.EditActivity::class.java, editor.javaClass)
        editor.findViewById<View>(com.pelvovik.R.id.btnExport).performClick()
        waitFor { editor.isFinishing }
        shadowOf(main).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // The library row is expected under the video folder with the exported file's name, not at
        // the exported path itself.
        val dest = File(AppConfig.videoDirPath, File(shadowOf(editor).resultIntent.getStringExtra("edit_result")!!).name)
        waitFor { db.videoDao.countByPath(dest.path) > 0 }
    }

    /**
     * Qualifiers of 1280dp wide, 800dp high and landscape make the app pick the tablet editor.
     */
    @Test
    @Config(qualifiers = "+w1280dp-h800dp-land")
    fun videoEditOnATabletOpensTheTabletEditorWithItsPanels() {
        MyApplication.ready = true
        editTab().requireView().findViewById<View>(R.id.tv_video_edit).performClick()
        pick(102, clip("Movie_a.mp4").name)
        val editor = editorScreen(102)
        assertEquals(PadEditActivity::class.java, editor.javaClass)
        // Settings opens a panel whose 1080 button is shown; close then sets the menu fragment
        // container to GONE.
        editor.findViewById<View>(com.pelvovik.R.id.btnSetting).performClick()
        // the export settings in the tablet's layout: its resolution buttons and close
        assertTrue(editor.findViewById<View>(com.pelvovik.R.id.rb_1080).isShown)
        editor.findViewById<View>(com.pelvovik.R.id.close).performClick()
        assertEquals(View.GONE, editor.findViewById<View>(com.pelvovik.R.id.ll_menu_fragment).visibility)
    }

    /**
     * No files are created, so the album shows its no-media text and its result stays
     * RESULT_CANCELED.
     */
    @Test
    fun albumWithNothingInItSaysSoAndCancels() {
        editTab().requireView().findViewById<View>(R.id.tv_video_capture).performClick()
        val album = editorScreen(2009)
        assertTrue(album.window.decorView.withText(app.getString(R.string.veliteuisdk_no_media))!!.isShown)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).resultCode)
    }

    @Test
    fun editedVideoIsCopiedToTheVideoFolderAndListed() {
        MyApplication.ready = true
        // a recording as the capture engine writes it: the engine reads its length from the header
        val clip = File(main.cacheDir, "rec.mp4").apply { writeText("capture 720x1280 fps 30 duration 3000 ms\n") }
        // Starts the editor through RdProSdkStart directly; the class to build is taken from the
        // request's component rather than resolved.
        RdProSdkStart.init(main).editVideo(clip.path)
        val request = shadowOf(main).nextStartedActivityForResult
        // the editor's export: the engine writes the edited video, the editor hands it back
        val editor = Robolectric.buildActivity(Class.forName(request.intent.component!!.className).asSubclass(Activity::class.java), request.intent).setup().get()
        editor.findViewById<View>(com.pelvovik.R.id.btnExport).performClick()
        waitFor { editor.isFinishing }
        // The editor returns the edited file's path under ExportHandler.EXTRA_EXPORT_PATH.
        val edited = File(shadowOf(editor).resultIntent.getStringExtra(ExportHandler.EXTRA_EXPORT_PATH)!!)
        shadowOf(main).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // the host reads the copy's header, so the Library lists it
        val dest = File(AppConfig.videoDirPath, edited.name)
        waitFor { db.videoDao.countByPath(dest.path) > 0 }
        // The copy in the video folder must match the edited file byte for byte, and its row must
        // carry a duration of 3000 ms.
        assertTrue(dest.readBytes().contentEquals(edited.readBytes()))
        assertEquals(3000, db.videoDao.getAllVideos().single { it.path == dest.path }.duration)
    }

    /**
     * The icon loads asynchronously, so the test waits for a drawable.
     */
    @Test
    fun editTabVipPictureShowsWholeInItsButton() {
        val icon = editTab().mBinding.appToolbar.right_image
        waitFor { icon.drawable != null }
        // Index 0 of the image matrix is the x scale, so intrinsic width times scale is the width
        // actually drawn, which must fit inside the view.
        val scale = FloatArray(9).also { icon.imageMatrix.getValues(it) }[0]
        assertTrue(icon.isShown && icon.drawable.intrinsicWidth * scale <= icon.width)
    }

    /**
     * The library's left toolbar text is the drafts entry; it must be shown, read the given label
     * and open DraftsActivity.
     */
    @Test
    fun videoListsDraftsEntryReadsItsNameAndOpensDrafts() {
        val drafts = library().mBinding.appToolbar.left_text
        assertTrue(drafts.isShown)
        assertEquals("草稿箱", drafts.text.toString())
        drafts.performClick()
        assertEquals(DraftsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Tapping the title opens a popup whose image entry shows the picture list, hides the video
     * list and changes the title.
     */
    @Test
    fun titleMenuSwitchesToPictures() {
        val lib = library()
        lib.mBinding.appToolbar.app_title.performClick()
        assertTrue(lib.popupWindow!!.isShowing)
        lib.popupWindow!!.contentView.findViewById<View>(R.id.tv_image).performClick()
        ShadowLooper.idleMainLooper()
        // Both lists live in the library's child fragment manager, so switching only changes which
        // one is visible.
        val pictures = lib.childFragmentManager.findFragmentByTag("pictureListFragment")!!
        assertTrue(pictures.isVisible)
        assertFalse(lib.childFragmentManager.findFragmentByTag("recordingScreenFragment")!!.isVisible)
        assertEquals("图片", lib.mBinding.appToolbar.app_title.text.toString())
    }

    @Test
    fun manageModeDeletesTheChosenVideosAfterConfirm() {
        val keep = recording("Movie_keep.mp4", 0)
        val gone = recording("Movie_gone.mp4", 1)
        val lib = library()
        val list = lib.childFragmentManager.findFragmentByTag("recordingScreenFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_video)
        // Two videos on different days make four cells: one cell, two blanks closing that day's
        // row of three, then one cell.
        waitFor { list.adapter!!.itemCount == 4 }
        lib.requireView().findViewById<View>(R.id.tv_manage).performClick()
        // Manage mode turns the manage button into its cancel label.
        assertEquals("取消", lib.mBinding.tvManage.text.toString())
        // keep, two blanks to close its day's row, then gone
        list.itemAt(3).findViewById<View>(R.id.iv_resource_select).performClick()
        // Choosing a cell shows main's delete bar; delete then asks for confirmation in a dialog.
        assertEquals(View.VISIBLE, main.mBinding.rlDelete.visibility)
        main.mBinding.rlDelete.performClick()
        clickInDialog(R.id.tv_delete)
        // Both the file and its row must go, while the unchosen video stays.
        waitFor { !gone.exists() && db.videoDao.getAllVideos().size == 1 }
        assertTrue(keep.exists())
    }

    /**
     * Three videos of one day fill one row, so there are three cells and no blanks.
     */
    @Test
    fun manageModeDeletesTheTappedVideoAfterAMenuDelete() {
        listOf("Movie_a.mp4", "Movie_b.mp4", "Movie_c.mp4").forEach { recording(it, 0) }
        val videos = library().childFragmentManager.findFragmentByTag("recordingScreenFragment") as VideoListFragment
        val list = videos.requireView().findViewById<RecyclerView>(R.id.recycler_video)
        waitFor { list.adapter!!.itemCount == 3 }
        list.itemAt(0).findViewById<View>(R.id.iv_resource_menu).performClick()
        // The first tv_delete is the menu's entry and the second is the confirm dialog's button.
        clickInDialog(R.id.tv_delete)
        clickInDialog(R.id.tv_delete)
        waitFor { videos.viewModel.videos.value!!.size == 2 }
        // The two paths left, in list order; the second is the one tapped at position 1 in manage
        // mode.
        val (kept, tapped) = videos.viewModel.videos.value!!.map { it.path }
        (videos.parentFragment as ResourceLibraryFragment).requireView().findViewById<View>(R.id.tv_manage).performClick()
        list.itemAt(1).performClick()
        main.mBinding.rlDelete.performClick()
        clickInDialog(R.id.tv_delete)
        waitFor { db.videoDao.getAllVideos().size == 1 }
        assertEquals(listOf(kept), db.videoDao.getAllVideos().map { it.path })
        assertFalse(File(tapped).exists())
    }

    /**
     * Two recordings today and one three days ago give 2 + 1 blank + 1 = 4 cells; the filter tab
     * at index 2 leaves one cell, the cut_c recording.
     */
    @Test
    fun videosShowGroupedByDayAndFilter() {
        recording("Movie_a.mp4", 0)
        recording("Movie_b.mp4", 0)
        recording("cut_c.mp4", 3)
        val lib = library()
        val list = lib.childFragmentManager.findFragmentByTag("recordingScreenFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_video)
        waitFor { list.adapter!!.itemCount == 4 }
        // choosing videos in the title menu counts them into the filter tabs
        lib.mBinding.appToolbar.app_title.performClick()
        lib.popupWindow!!.contentView.findViewById<View>(R.id.tv_video).performClick()
        // The tab titles hold each filter's count, filled in once videos are chosen in the title
        // menu.
        waitFor { lib.tabTitles.toList() == listOf("全部3", "原视频2", "剪辑1") }
        (lib.mBinding.toolTabs.getTitleView(2).parent as View).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
    }

    /**
     * In normal mode a tap starts the player with the video's path; in manage mode it starts
     * nothing and only chooses the video.
     */
    @Test
    fun tapPlaysInNormalModeAndChoosesInManageMode() {
        val clip = recording("Movie_play.mp4", 0)
        val lib = library()
        val list = lib.childFragmentManager.findFragmentByTag("recordingScreenFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_video)
        waitFor { list.adapter!!.itemCount == 1 }
        list.itemAt(0).performClick()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(PlayerVerticalActivity::class.java.name, play.component!!.className)
        assertEquals(clip.path, play.getStringExtra("videoPath"))
        lib.requireView().findViewById<View>(R.id.tv_manage).performClick()
        list.itemAt(0).performClick()
        // nextStartedActivity is null because the manage-mode tap started no screen.
        assertNull(shadowOf(app).nextStartedActivity)
        // the one video chosen is all of them
        assertEquals(2, lib.viewModel.manageState.value)
    }

    /**
     * Renaming to a name already taken shows after_repeat and leaves the file. A free name renames
     * the file, keeps its .mp4 extension and moves its one row to the new path; a copy then
     * appears as clip(1).mp4.
     */
    @Test
    fun menuRenamesTheFileAndItsRowRefusingATakenNameAndCreatesACopy() {
        val clip = recording("Movie_a.mp4", 0)
        recording("Movie_b.mp4", 1)
        val lib = library()
        val list = lib.childFragmentManager.findFragmentByTag("recordingScreenFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_video)
        waitFor { list.adapter!!.itemCount == 4 }
        // Opens the menu of cell 0, the rename dialog, enters the name and confirms; cell 0 stays
        // the renamed video, since it is still the newest.
        fun rename(name: String) {
            list.itemAt(0).findViewById<View>(R.id.iv_resource_menu).performClick()
            clickInDialog(R.id.tv_rename)
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_rename).setText(name)
            clickInDialog(R.id.tv_right)
        }
        rename("Movie_b")
        assertEquals(app.getString(R.string.after_repeat), ShadowToast.getTextOfLatestToast())
        assertTrue(clip.exists())
        rename("clip")
        val renamed = File(clip.parent, "clip.mp4")
        assertTrue(renamed.exists() && !clip.exists())
        assertEquals(1, db.videoDao.countByPath(renamed.path))
        assertEquals(0, db.videoDao.countByPath(clip.path))
        // the renamed video counts as an edit once the list is read again
        waitFor { lib.tabTitles.toList() == listOf("全部2", "原视频1", "剪辑1") }

        // Creates a copy through the same menu, written beside the file with (1) before the
        // extension.
        list.itemAt(0).findViewById<View>(R.id.iv_resource_menu).performClick()
        clickInDialog(R.id.tv_create_copy)
        waitFor { File(clip.parent, "clip(1).mp4").exists() }
    }

    /**
     * The share starts a chooser whose EXTRA_INTENT holds the send intent; its stream URI path is
     * "/external/" plus the file's path relative to external storage.
     */
    @Test
    fun vipSharesAVideoOfTheDcimFolderFromTheMenu() {
        MyApplication.ready = true
        UserLiveData.instance.value = vip()
        val clip = recording("Movie_share.mp4", 0)
        val list = library().childFragmentManager.findFragmentByTag("recordingScreenFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_video)
        waitFor { list.adapter!!.itemCount == 1 }
        list.itemAt(0).findViewById<View>(R.id.iv_resource_menu).performClick()
        clickInDialog(R.id.tv_share)
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // the public DCIM folder lies inside external storage, which the share provider covers
        assertEquals("/external/" + clip.relativeTo(Environment.getExternalStorageDirectory()).path, uri.path)
    }

    @Test
    fun menuDeletesTheVideoAfterConfirmAndReadsTheListAgain() {
        val clip = recording("Movie_del.mp4", 0)
        val videos = library().childFragmentManager.findFragmentByTag("recordingScreenFragment") as VideoListFragment
        val list = videos.requireView().findViewById<RecyclerView>(R.id.recycler_video)
        waitFor { list.adapter!!.itemCount == 1 }
        list.itemAt(0).findViewById<View>(R.id.iv_resource_menu).performClick()
        // The second tap confirms; the file is gone once the list, read again, is empty.
        clickInDialog(R.id.tv_delete)
        clickInDialog(R.id.tv_delete)
        // the media store finds no picture row for it and answers 0; the list is read again
        waitFor { videos.viewModel.videos.value!!.isEmpty() }
        assertFalse(clip.exists())
    }

    /**
     * The source sits in the app's private files folder; export writes a copy into the video
     * folder and the row then points there.
     */
    @Test
    fun exportCopiesTheVideoToTheVideoFolderAndRepointsItsRow() {
        UserLiveData.instance.value = vip()
        val src = recording("Movie_move.mp4", 0, app.filesDir.path + "/video")
        val lib = library()
        val list = lib.childFragmentManager.findFragmentByTag("recordingScreenFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_video)
        waitFor { list.adapter!!.itemCount == 1 }
        list.itemAt(0).findViewById<View>(R.id.iv_resource_menu).performClick()
        clickInDialog(R.id.tv_export)
        // The row is expected at the destination path under the same file name.
        val dest = File(AppConfig.videoDirPath, src.name)
        waitFor { db.videoDao.countByPath(dest.path) > 0 }
        assertTrue(dest.exists())
    }

    /**
     * Files are created after the library opens but before showPictures, so the picture list reads
     * them when it is first shown. Two today and one two days ago give 2 + 1 blank + 1 = 4 cells,
     * and the GIF tab leaves one.
     */
    @Test
    fun screenshotsShowGroupedByDayFilterAndDeleteAfterConfirm() {
        val lib = library()
        screenshot("shot_a.png", 0)
        val gif = screenshot("shot_b.gif", 0)
        screenshot("shot_c.png", 2)
        lib.showPictures()
        ShadowLooper.idleMainLooper()
        val list = lib.childFragmentManager.findFragmentByTag("pictureListFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_picture)
        waitFor { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("全部3", "原图片2", "Gif图片1"), lib.tabTitles.toList())
        (lib.mBinding.toolTabs.getTitleView(2).parent as View).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        list.itemAt(0).findViewById<View>(R.id.iv_resource_menu).performClick()
        clickInDialog(R.id.tv_delete)
        // After the menu's delete the GIF still exists, because removal waits for the
        // confirmation.
        assertTrue(gif.exists())
        clickInDialog(R.id.tv_delete)
        waitFor { !gif.exists() && db.pictureDao.countByPath(gif.path) == 0 }
    }

    /**
     * All three pictures are chosen on the full list, then the GIF tab is picked and delete is
     * confirmed; both PNG files must survive, so only what the filter shows may be deleted.
     */
    @Test
    fun picturesChosenOnAllThenFilteredToGifsDeleteOnlyWhatTheFilterShows() {
        val lib = library()
        val a = screenshot("shot_a.png", 0)
        val b = screenshot("shot_b.png", 0)
        screenshot("shot_c.gif", 0)
        lib.showPictures()
        ShadowLooper.idleMainLooper()
        val list = lib.childFragmentManager.findFragmentByTag("pictureListFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_picture)
        waitFor { list.adapter!!.itemCount == 3 }
        lib.requireView().findViewById<View>(R.id.tv_manage).performClick()
        (0 until 3).forEach { list.itemAt(it).findViewById<View>(R.id.iv_resource_select).performClick() }
        (lib.mBinding.toolTabs.getTitleView(2).parent as View).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        main.mBinding.rlDelete.performClick()
        clickInDialog(R.id.tv_delete)
        ShadowLooper.idleMainLooper()
        // Idles the main looper on both sides of a pause, so results posted during the pause run
        // before the check.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(a.exists() && b.exists())
    }
}
