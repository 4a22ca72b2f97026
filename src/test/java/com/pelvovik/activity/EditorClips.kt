package com.pelvovik.activity

import android.app.Activity
import android.media.MediaFormat
import android.os.Looper
import com.pelvovik.api.SdkEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject
import standin.resdata.ResourceServer

/** A clip file that the host's media extractor reads as a 640x360 AVC track of the given length. */
fun video(name: String, seconds: Number, fill: Int = 1): String {
    val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
    f.writeBytes(ByteArray(64) { fill.toByte() })
    val format = MediaFormat.createVideoFormat("video/avc", 640, 360)
    format.setLong(MediaFormat.KEY_DURATION, (seconds.toDouble() * 1_000_000).toLong())
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.path), format, ByteArray(0))
    return f.path
}

/** Runs the main looper (without moving its clock) until [cond] holds; fails after 5 s. */
fun waitFor(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!cond() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(cond())
}

/** Runs [block] with the transition panels reading a resource stand-in whose only transition is a zip holding [name]. */
fun withZippedTransition(name: String, block: () -> Unit) {
    val server = ResourceServer.start(0)
    val config = com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig
    val old = config.mResTypeUrl to config.transitionUrl
    val zip = java.io.ByteArrayOutputStream()
    ZipOutputStream(zip).use { it.putNextEntry(ZipEntry(name)); it.write(ByteArray(8)) }
    server.addCategory("transition", JSONObject().put("id", "1").put("name", "基础"))
    server.addItem("transition", "1", JSONObject().put("id", "z1").put("name", "擦除").put("file", server.putFile("z.zip", zip.toByteArray())))
    config.mResTypeUrl = server.typeUrl()
    config.transitionUrl = server.dataUrl()
    try {
        block()
    } finally {
        server.stop()
        config.mResTypeUrl = old.first
        config.transitionUrl = old.second
    }
}

/** Opens the phone editor on the files, as the host app does (request 102). */
fun openEditor(host: Activity, vararg paths: String): EditActivity {
    SdkEntry.editMedia(host, arrayListOf(*paths), true, 102)
    val started = shadowOf(host).nextStartedActivityForResult
    assertEquals(102, started.requestCode)
    return Robolectric.buildActivity(EditActivity::class.java, started.intent).setup().get()
}

/** Taps the edit-menu bar's button of that label. */
fun tapMenu(editor: Activity, label: Int) {
    val bar = editor.findViewById<android.view.ViewGroup>(com.pelvovik.R.id.ll_edit_menu)
    (0 until bar.childCount).map { bar.getChildAt(it) }
        .first { (it as android.widget.TextView).text == editor.getString(label) }.performClick()
}

/** Taps 裁剪, then on its screen the [buttons] and 确定; the editor gets the screen's result. */
fun cropOnItsScreen(editor: Activity, vararg buttons: Int) {
    tapMenu(editor, com.pelvovik.R.string.edit_menu_crop)
    val crop = shadowOf(editor).nextStartedActivityForResult
    val screen = Robolectric.buildActivity(CropRotateMirrorActivity::class.java, crop.intent).setup().get()
    (buttons.toList() + com.pelvovik.R.id.btnSure).forEach { screen.findViewById<android.view.View>(it).performClick() }
    shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
}

/** Adds the picture-in-picture and taps its bar, as the user selects it for the menu (edit mode 5). */
fun selectPip(editor: EditActivity, pip: com.pelvovik.model.CollageInfo) {
    editor.mEditDataHandler.addCollage(pip, false)
    editor.freshDataGroup()
    editor.mDataGroupView.getChildAt(0).performClick()
    assertEquals(5, editor.mEditDataHandler.editMode)
}

/** The layers the editor's preview holds: the engine stand-in's list of it, less its settings and clips. */
fun previewLines(editor: EditActivity): List<String> {
    val preview = File(editor.cacheDir, "preview.txt").path
    var done = false
    editor.mVirtualVideo.export(editor, preview, com.alvaza.models.VideoConfig(), object : com.alvaza.listener.ExportListener {
        override fun onExportStart() {}
        override fun onExporting(progress: Int, max: Int) = true
        override fun onExportEnd(result: Int, extra: Int, path: String) { done = true }
    })
    waitFor { done }
    return File(preview).readLines().drop(1 + editor.mSceneList.size)
}

/** Opens the host's first draft in the editor again, as the drafts screen does. */
fun reopenDraft(host: Activity): EditActivity {
    SdkEntry.onEditDraft(host, SdkEntry.getDraftList(host)[0], true, 103)
    return Robolectric.buildActivity(EditActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
}

/** Exports with the editor's button and reads the engine stand-in's list. */
fun EditActivity.exportLines(): List<String> {
    findViewById<android.view.View>(com.pelvovik.R.id.btnExport).performClick()
    waitFor { isFinishing }
    return File(shadowOf(this).resultIntent.getStringExtra(com.pelvovik.handler.ExportHandler.EXTRA_EXPORT_PATH)!!).readLines()
}
