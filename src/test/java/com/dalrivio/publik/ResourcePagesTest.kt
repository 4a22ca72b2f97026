/*
 * Runs two resource pickers against a ResourceServer. DataSelectionFragment lists one category's
 * animation items with an extra entry first, and FontFragment lists fonts, downloads one on its
 * first pick and reports the chosen path. Each test instance starts its own server, and the @After
 * hook stops it. Pages load asynchronously, so the tests poll with await until the adapter count
 * reaches the expected size before asserting.
 */
package com.dalrivio.publik

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.publik.fragment.DataSelectionFragment
import com.dalrivio.publik.fragment.subtitle.FontFragment
import com.dalrivio.publik.model.AnimInfo
import com.dalrivio.publik.model.ISortApi
import com.dalrivio.publik.utils.PathUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.resdata.ResourceServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourcePagesTest {
    private val server = ResourceServer.start(0)
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun stop() = server.stop()

    class Parent : Fragment() {
        // Supplies a container with the fixed id 0x7f0a7777, so the data page can be committed
        // into it as a child fragment; the child transaction below uses the same id.
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(requireContext()).apply { id = 0x7f0a7777 }
    }

    /**
     * Polls for up to 5 s, idling the main looper every 20 ms; on timeout it returns quietly and
     * leaves the next assertion to report the failure.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Each server item carries the same string as id and name, plus the file URL and an empty
     * cover.
     */
    private fun item(name: String, file: String) = JSONObject().put("id", name).put("name", name).put("file", file).put("cover", "")

    @Test
    fun animationPageListsNoneThenServerItems() {
        // Three items go into category 5 of ani_subtitle, matching the sort id passed to setInit.
        for (n in listOf("a", "b", "c")) server.addItem("ani_subtitle", "5", item(n, "http://x/$n.zip"))
        val sort = ISortApi().apply { id = "5"; name = "Fade" }
        val page = DataSelectionFragment.newInstance()
        page.setInit("ani_subtitle", server.dataUrl(), sort, 0)
        val parent = Parent()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction().add(0x7f0a7777, page).commitNow()
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        // Four rows are expected: the three server items behind one extra entry at position 0,
        // which puts b at 2.
        await { rv.adapter!!.itemCount == 4 }
        assertEquals(4, rv.adapter!!.itemCount)
        assertEquals("无", (page.getCurrent(0) as AnimInfo).name)
        assertEquals("b", (page.getCurrent(2) as AnimInfo).name)
        assertEquals(2, page.getPosition("b"))
    }

    @Test
    fun fontPickMarksInitialAndDownloads() {
        val urlA = server.putFile("a.ttf", byteArrayOf(1, 2, 3))
        val urlB = server.putFile("b.ttf", byteArrayOf(4))
        server.addCategory("font", item("A", urlA))
        server.addCategory("font", item("B", urlB))
        // Writing B's bytes to its font path beforehand makes B count as downloaded; the same path
        // is returned below as the initial font.
        File(PathUtils.getFontPath(urlB)).writeBytes(byteArrayOf(4))
        // Points the shared SDK UI config's font list at this server.
        BaseSdkEntry.getSdkService().uiConfig.fontUrl = server.typeUrl()
        val chosen = ArrayList<String?>()
        val font = FontFragment.newInstance()
        font.setListener(object : FontFragment.OnFontListener {
            override fun getInitFont() = PathUtils.getFontPath(urlB)
            override fun onChangeFont(ttfPath: String?) { chosen.add(ttfPath) }
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, font).commitNow()
        val rv = font.requireView().findViewById<RecyclerView>(R.id.rvData)!!
        await { rv.adapter!!.itemCount == 3 }
        val adapter = rv.adapter as com.dalrivio.publik.fragment.subtitle.adapter.FontAdapter
        // With the extra entry at 0 and A at 1, the initial font B is expected to be checked at
        // position 2.
        assertEquals(2, adapter.checked)

        // The first click on A only downloads it: chosen gets nothing from this click, as the
        // final list of two shows.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { File(PathUtils.getFontPath(urlA)).exists() }
        assertTrue(File(PathUtils.getFontPath(urlA)).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        shadowOf(Looper.getMainLooper()).idle()
        // With the file present, a second click on A reports its path, and a click on position 0
        // reports null.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(PathUtils.getFontPath(urlA), null), chosen)
    }
}
