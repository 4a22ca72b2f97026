/*
 * Tests the video editing SDK glue under Robolectric. RdProSdkStart and RdSdkConfigs write UI,
 * export, camera and trim settings into the shared SDK service. SDKUtils and AlbumActivity start
 * the SDK's activities with media-path extras. DialogActivity, DownloadDialog and AdDialog are
 * driven by clicking their views. Each test builds a resumed host activity and writes a 64-byte
 * clip.mp4 into its files directory, and only its path is handed around.
 */
package com.selledex.tigerRecorder.sdk.rd

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.UIConfiguration
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own host activity, already
     * set up so it can start other activities.
     */
    private val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val clip = File(activity.filesDir, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
    /**
     * A getter, so each read asks BaseSdkEntry again instead of holding one service object.
     */
    private val service get() = BaseSdkEntry.getSdkService()

    /** The SDK service is shared by the whole run: later tests start from its defaults. */
    @After
    fun restoreDefaults() = service.initConfiguration(ExportConfiguration(), UIConfiguration())

    @Test
    fun proEditorConfigAppliesConfigDataAndKeepsFaceEffectsLocked() {
        // configData asks for special effects off and face effects on, and init reads it when
        // building the configuration.
        RdProSdkStart.configData = ConfigData().apply { enableSpecialEffects = false; enableFaceu = true }
        val pro = RdProSdkStart.init(activity)
        val ui = service.uiConfig
        assertFalse(ui.editAndExportModules.contains(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS))
        assertTrue(ui.clipEditingModules.contains(UIConfiguration.ClipEditingModules.TRANSITION))
        // The pro editor saves under DCIM/ve, unlike the lite set-up below, which saves to
        // AppConfig.videoDirPath.
        assertTrue(service.exportConfig.saveDir.endsWith("DCIM/ve"))
        val camera = service.cameraConfig
        // The camera gets the whole block from authpack; only its size is compared.
        assertEquals(authpack.buildAuthBlock().size, camera.pack.size)
        // the engine accepts no licence pack: face effects stay off though configData asks for them
        assertFalse(camera.enableFaceu)

        // editVideo starts the editor for a result with request code 102 and a one-entry
        // extra_media_list.
        pro.editVideo(clip.path)
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(102, edit.requestCode)
        assertEquals(listOf(clip.path), edit.intent.getStringArrayListExtra("extra_media_list"))
    }

    @Test
    fun mainEditorConfigFollowsLiteConfig() {
        // Trim off, a cap of 3 media and watermark on must each show up in the service's UI and
        // export configs.
        val lite = ConfigLiteData().apply { trimModuleVisible = false; mediaCountLimit = 3; watermarkEnabled = true }
        RdSdkConfigs.initSdkWithConfig(lite)
        assertFalse(service.uiConfig.clipEditingModules.contains(UIConfiguration.ClipEditingModules.TRIM))
        assertEquals(3, service.uiConfig.mediaCountLimit)
        assertEquals(AppConfig.videoDirPath, service.exportConfig.saveDir)
        assertEquals(RdSdkConfigs.getWatermarkPath(), service.exportConfig.watermarkPath)

        // Camera and trim settings come from initCameraConfig; the test expects camera UI type 2
        // and a trim duration of 15.
        RdSdkConfigs.initCameraConfig(lite)
        assertEquals(2, service.cameraConfig.cameraUIType)
        assertEquals(15, service.trimConfig.trimDuration)
        // With the watermark disabled, the built export config has no watermark path.
        assertNull(RdSdkConfigs.buildExportConfig(ConfigLiteData().apply { watermarkEnabled = false })!!.watermarkPath)
    }

    @Test
    fun playVideoOpensThePlayerOnThePath() {
        // playVideo starts the player with function set to play and the path as the only media
        // entry.
        SDKUtils.playVideo(activity, clip.path)
        val play = shadowOf(activity).nextStartedActivity
        assertEquals("play", play.getStringExtra("function"))
        assertEquals(listOf(clip.path), play.getStringArrayListExtra("media"))
    }

    @Test
    fun customAlbumHandsThePickToTheEditorAndFinishes() {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // The album forwards the data URI of its intent into an ACTION_PICK request for a result.
        val album = Robolectric.buildActivity(AlbumActivity::class.java, Intent().setData(uri)).setup().get()
        val pick = shadowOf(album).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(uri, pick.intent.data)

        // The picked file URI is turned back into a plain path for the editor, and the album then
        // finishes.
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        assertEquals(listOf(clip.path), shadowOf(album).nextStartedActivity.getStringArrayListExtra("extra_media_list"))
        assertTrue(album.isFinishing)
    }

    @Test
    fun cancelledPickOpensNothingButFinishes() {
        // Uri.EMPTY is enough as data, since only the cancel path is tested.
        val album = Robolectric.buildActivity(AlbumActivity::class.java, Intent().setData(Uri.EMPTY)).setup().get()
        shadowOf(album).receiveResult(shadowOf(album).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent())
        // generateSequence stops at the first null, so every started activity is drained and
        // checked for a media list.
        val started = generateSequence { shadowOf(album).nextStartedActivity }.toList()
        assertTrue(started.none { it.hasExtra("extra_media_list") })
        assertTrue(album.isFinishing)
    }

    @Test
    fun trimChoiceStartsTrimInTheChosenMode() {
        val dialog = Robolectric.buildActivity(DialogActivity::class.java).setup().get()
        // The time-trim button starts trimming with extra_trim_mode 1 and closes the chooser.
        dialog.findViewById<View>(R.id.btnTrimVideoTime)!!.performClick()
        assertEquals(1, shadowOf(dialog).nextStartedActivity.getIntExtra("extra_trim_mode", -1))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun downloadDialogShowsProgressAndCancels() {
        var cancelled = false
        val download = DownloadDialog(activity)
        download.setOnCancelListener { cancelled = true }
        download.show()
        // The name and progress are set after show, so the dialog's views must already be inflated
        // by then.
        download.setFileName("quik.zip")
        download.setProgress(40)
        val shown = ShadowDialog.getLatestDialog()
        assertEquals(40, shown.findViewById<ProgressBar>(R.id.export_progress)!!.progress)
        assertTrue(shown.findViewById<TextView>(R.id.tv_title)!!.text.contains("quik.zip"))
        // Cancel runs the cancel listener and also dismisses the dialog.
        shown.findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertTrue(cancelled)
        assertFalse(shown.isShowing)
    }

    @Test
    fun adDialogReportsEachButtonAndStaysUntilTheListenerCloses() {
        val calls = mutableListOf<String>()
        val ad = AdDialog.Builder(activity).setOnClickAdListener(object : AdDialog.OnClickAdListener {
            override fun onSure() { calls += "sure" }
            override fun onCancel() { calls += "cancel" }
        }).build()
        ad.show()
        // Each button only reports to the listener; the dialog stays shown and cannot be
        // cancelled, so closing it is left to the listener.
        ad.findViewById<View>(R.id.btnSure)!!.performClick()
        ad.findViewById<View>(R.id.btnClose)!!.performClick()
        assertEquals(listOf("sure", "cancel"), calls)
        assertTrue(ad.isShowing)
        assertFalse(shadowOf(ad).isCancelable)
    }
}
