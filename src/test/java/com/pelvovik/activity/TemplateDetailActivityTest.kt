/*
 * Tests the template detail screen against a template server started for each test. Templates are
 * zipped in memory and put on the server. The detail screen is started from a host activity and
 * then built from the recorded intent. The tests cover paging, download, choice of media-selection
 * mode, and the hand-off to the screen that uses the template. Local items are cache directories
 * with an optional template.json, so selection can be driven without any download. waitFor idles
 * the main looper every 20 ms for up to 5 seconds and returns without failing on timeout, so the
 * tests assert again after waiting.
 */
package com.pelvovik.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.R
import com.pelvovik.manager.TemplateManager
import com.pelvovik.model.template.ReplaceMedia
import com.pelvovik.model.template.TemplateShowInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.template.TemplateServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class TemplateDetailActivityTest {
    private val server = TemplateServer.start(0, 2)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Lists one media name m<i>.mp4 for each locking entry, with a parallel locking array in which
     * null is written as JSON null. For example, templateJson("LockingVideo", null) gives
     * {"media":["m0.mp4","m1.mp4"],"locking":["LockingVideo",null]}.
     */
    private fun templateJson(vararg locking: String?) = "{\"media\":[" + locking.indices.joinToString(",") { "\"m$it.mp4\"" } +
        "],\"locking\":[" + locking.joinToString(",") { if (it == null) "null" else "\"$it\"" } + "]}"

    /**
     * Zips template.json together with a one-byte entry for each media name it lists, so the
     * unpacked template has every file it names. The zip goes on the server, and the returned item
     * carries the file reference the server hands back.
     */
    private fun template(name: String, json: String): JSONObject {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { z ->
                z.putNextEntry(ZipEntry("template.json")); z.write(json.toByteArray())
                JSONObject(json).getJSONArray("media").let { m ->
                    for (i in 0 until m.length()) { z.putNextEntry(ZipEntry(m.getString(i))); z.write(byteArrayOf(1)) }
                }
            }
        }.toByteArray()
        return JSONObject().put("id", name).put("name", name).put("file", server.putFile("$name.zip", zip))
    }

    private fun local(json: String?): TemplateShowInfo {
        // nanoTime gives each call its own directory. A null json leaves the directory empty,
        // which the screen treats as a parse error.
        val dir = File(app.cacheDir, "tpl_" + System.nanoTime()).apply { mkdirs() }
        if (json != null) File(dir, "template.json").writeText(json)
        return TemplateShowInfo("l", "l", "", "", "http://127.0.0.1:1/l.zip", dir.path)
    }

    private fun open(list: ArrayList<TemplateShowInfo>, lastPage: Int = 1): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The list, lastPage, category c1 and the server's data URL are passed along with fixed
        // values. The screen is then built from the intent recorded on the host.
        TemplateDetailActivity.newInstance(host, list, 0, false, 1, lastPage, null, "c1", server.dataUrl(), false, 7)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(TemplateDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun pagesDownloadsAndUsesTemplate() {
        // t1 has two video-locked slots, while t2 and t3 each have one unlocked slot. All three
        // are served under category c1.
        val all = listOf(template("t1", templateJson("LockingVideo", "LockingVideo")), template("t2", templateJson(null)),
            template("t3", templateJson(null)))
        all.forEach { server.addTemplate("c1", it) }
        // the list screen had read page 1 (t1, t2) of the two pages
        val page1 = ArrayList(all.take(2).map {
            TemplateShowInfo(it.getString("id"), it.getString("name"), "", "", it.getString("file"),
                File(app.cacheDir, it.getString("id")).path)
        })
        val activity = open(page1, 2)
        val rv = activity.findViewById<RecyclerView>(R.id.rv_detail)
        shadowOf(Looper.getMainLooper()).idle()

        // Scrolling to the last loaded item is expected to fetch the next page, which brings the
        // count to three with t3.
        rv.scrollToPosition(1)
        waitFor { rv.adapter!!.itemCount == 3 }
        assertEquals(3, rv.adapter!!.itemCount)

        rv.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val use = { rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnUse) }
        // The first tap downloads the template. The wait watches page1[0] itself, after which its
        // localPath must contain the unpacked template.json.
        use().performClick()
        waitFor { page1[0].isExists }
        assertTrue(File(page1[0].localPath, "template.json").exists())

        // Once downloaded, a second tap starts media selection with request code 300. The mode is
        // 1, which is what t1's two video-locked slots give.
        use().performClick()
        val select = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectMediaActivity::class.java.name, select.intent.component!!.className)
        assertEquals(300, select.requestCode)
        assertEquals(1, select.intent.getIntExtra("extra_mode", -1))

        val picked = arrayListOf(ReplaceMedia("/sdcard/a.mp4", 0), ReplaceMedia("/sdcard/b.mp4", 1))
        // Two files picked for two slots start TemplateUseActivity with request code 301. The
        // paths are stored in TemplateManager in the order they were picked.
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_media_list", picked))
        val use2 = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TemplateUseActivity::class.java.name, use2.intent.component!!.className)
        assertEquals(301, use2.requestCode)
        assertEquals(listOf("/sdcard/a.mp4", "/sdcard/b.mp4"), TemplateManager.getInstance().mediaPaths)

        // RESULT_OK from the use screen finishes the detail screen, and its result carries the
        // same extra.
        shadowOf(activity).receiveResult(use2.intent, Activity.RESULT_OK, Intent().putExtra("done", 1))
        assertTrue(activity.isFinishing)
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("done", 0))
    }

    @Test
    fun slotsChooseTheSelectionModeOrSkipIt() {
        // The screen opens on an item that cannot be parsed. onSelectMedia is then called directly
        // with other items.
        val activity = open(arrayListOf(local(null)))
        val shadow = shadowOf(activity)
        fun modeOf(json: String): Int {
            (activity as TemplateDetailActivity).onSelectMedia(local(json))
            return shadow.nextStartedActivityForResult.intent.getIntExtra("extra_mode", -1)
        }
        // Image-only slots give mode 2. Mixed image and video slots, or a video slot with an
        // unlocked one, give mode 0.
        assertEquals(2, modeOf(templateJson("LockingImage")))
        assertEquals(0, modeOf(templateJson("LockingImage", "LockingVideo")))
        assertEquals(0, modeOf(templateJson("LockingVideo", null)))

        (activity as TemplateDetailActivity).onSelectMedia(local("{\"media\":[]}"))
        assertEquals(TemplateUseActivity::class.java.name, shadow.nextStartedActivityForResult.intent.component!!.className)

        activity.onSelectMedia(local("{\"media\":[],\"book\":true}"))
        assertEquals(BookVideoActivity::class.java.name, shadow.nextStartedActivityForResult.intent.component!!.className)

        // Without template.json nothing starts, and the error_parsing toast is shown.
        activity.onSelectMedia(local(null))
        assertNull(shadow.nextStartedActivityForResult)
        assertEquals(activity.getString(R.string.error_parsing), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shortResultKeepsTheScreen() {
        val activity = open(arrayListOf(local(null))) as TemplateDetailActivity
        // This template has two slots, but only one file is returned below. The screen starts
        // nothing and stays open.
        activity.onSelectMedia(local(templateJson(null, null)))
        val select = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("extra_media_list", arrayListOf(ReplaceMedia("/a.mp4", 0))))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(false, activity.isFinishing)
    }
}
