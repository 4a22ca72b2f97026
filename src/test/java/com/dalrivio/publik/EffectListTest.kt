/*
 * Checks that the effect strip adapter reports a click on an already-unpacked effect at once, and
 * that a click on an effect still held as a remote archive first downloads and unpacks it and only
 * then reports it. The test serves a one-entry zip from a ResourceServer and binds two
 * EffectFilterInfo items into a horizontal RecyclerView. It then clicks each item's image and
 * polls the main looper until the second callback arrives.
 */
package com.dalrivio.publik

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.VirtualVideoView
import com.bumptech.glide.Glide
import com.dalrivio.publik.adapter.EffectsDataAdapter
import com.dalrivio.publik.model.EffectFilterInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.resdata.ResourceServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class EffectListTest {

    @Test
    fun localEffectAppliesAndRemoteOneDownloads() {
        val server = ResourceServer.start(0)
        // Builds the archive in memory with one entry, fx/config.json, holding {}; the assertion
        // at the end expects config.json directly under localPath, without the fx folder.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("fx/config.json")); it.write("{}".toByteArray()) }
        }.toByteArray()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val local = EffectFilterInfo("a", "http://x/a.zip", "", 0, "dyn").apply {
            // An existing directory as localPath makes the first item count as available, so its
            // click must be reported synchronously: the assertion right after the click runs
            // without idling the looper.
            localPath = File(activity.cacheDir, "a").apply { mkdirs() }.path
        }
        val remote = EffectFilterInfo("b", server.putFile("b.zip", zip), "", 0, "dyn")
        val clicked = ArrayList<EffectFilterInfo>()
        val adapter = EffectsDataAdapter(activity, Glide.with(activity))
        adapter.setCallback(object : EffectsDataAdapter.ICallBack {
            // The adapter has to cope with a null player when an item is clicked.
            override fun getPlayer(): VirtualVideoView? = null
            override fun onItemClick(info: EffectFilterInfo) { clicked.add(info) }
        })
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
        // A fixed 600×200 size lets the layout manager lay out both items, so
        // findViewHolderForAdapterPosition returns holders for positions 0 and 1.
        activity.setContentView(rv, ViewGroup.LayoutParams(600, 200))
        rv.adapter = adapter
        adapter.addAll(arrayListOf(local, remote))
        shadowOf(Looper.getMainLooper()).idle()

        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivItemImage)!!.performClick()
        assertEquals(listOf(local), clicked)

        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ivItemImage)!!.performClick()
        // Waits up to 5 s for the download callback, idling the main looper every 20 ms so results
        // posted back are delivered; on timeout clicked stays short and clicked[1] fails.
        val end = System.currentTimeMillis() + 5000
        while (clicked.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.stop()
        assertEquals(remote, clicked[1])
        assertTrue(File(remote.localPath, "config.json").exists())
        // A positive coreFilterId is expected once the unpacked effect has been registered.
        assertTrue(remote.coreFilterId > 0)
    }
}
