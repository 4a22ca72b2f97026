/*
 * Drives EffectsDataAdapter through a real horizontal RecyclerView in a Robolectric activity and
 * checks what a tap on an effect row does. Each test loads items with addAll, taps the row's
 * ll_effect view, then reads the positions recorded in clicked together with the row's loading and
 * iv_fail_again views. An item that already has a localPath reports its click at once. An item
 * without one is fetched from the ResourceServer first, so those checks poll with waitFor and stop
 * the server once the wait ends.
 */
package com.pelvovik.adapter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView
import com.bumptech.glide.Glide
import com.pelvovik.R
import com.pelvovik.model.EffectFilterInfo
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
class EffectsDataAdapterTest {
    /**
     * Fields are set up in declaration order for each test instance, and rv needs both activity
     * and adapter, so this order has to stay.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val server = ResourceServer.start(0)
    /**
     * Only onItemClick writes here, so this list holds exactly the positions the adapter reported
     * as applied, in the order they were reported.
     */
    private val clicked = ArrayList<Int>()
    private val adapter = EffectsDataAdapter(activity, Glide.with(activity)).apply {
        setCallback(object : EffectsDataAdapter.OnCallBack {
            override fun onItemClick(position: Int, localPath: String?) { clicked.add(position) }
            override fun getThumbVirtualVideo(): VirtualVideo = VirtualVideo()
            override fun getPlayer(): VirtualVideoView = VirtualVideoView(activity)
        })
    }
    private val rv = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The content view gets a fixed 800x200 size so the list can lay out its rows and holders
        // can be found by adapter position.
        activity.setContentView(this, ViewGroup.LayoutParams(800, 200))
        adapter = this@EffectsDataAdapterTest.adapter
    }

    /**
     * Idles the main looper so pending layout and adapter updates run before the row is looked up;
     * the !! fails the test if that position has no laid-out holder.
     */
    private fun row(position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Polls for up to 5000 ms, idling the main looper every 20 ms so main-thread callbacks from
     * download work can run. On timeout it returns without failing and leaves the following
     * asserts to report it.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadedEffectAppliesAndRemoteOneDownloadsThenApplies() {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("fx/config.json")); it.write("{}".toByteArray()) }
        }.toByteArray()
        // The localPath points at an existing cache folder, so this tap is expected to be reported
        // synchronously, with no fetch and no waiting.
        val local = EffectFilterInfo("1", "Glow", "http://127.0.0.1:1/glow.zip", "", "dyn").apply {
            localPath = File(activity.cacheDir, "glow").apply { mkdirs() }.path
        }
        val remote = EffectFilterInfo("2", "Shake", server.putFile("shake.zip", zip), "", "dyn")
        adapter.addAll(arrayListOf(local, remote), -1)

        row(0).findViewById<View>(R.id.ll_effect).performClick()
        assertEquals(listOf(0), clicked)

        row(1).findViewById<View>(R.id.ll_effect).performClick()
        waitFor { clicked.size == 2 }
        server.stop()
        assertEquals(listOf(0, 1), clicked)
        assertTrue(File(remote.localPath, "config.json").exists())
        assertTrue(remote.coreFilterId > 0)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun failedDownloadShowsRetryAndTimeEffectsNeedNoPackage() {
        // Takes a real putFile URL and swaps in a file name the server never received, so the
        // download of this item fails.
        val missing = EffectFilterInfo("3", "Lost", server.putFile("x.zip", ByteArray(1)).replace("x.zip", "none.zip"), "", "dyn")
        // The slow item has an empty URL, a drawable id as its cover and the effcet_time type; its
        // tap is expected to be reported at once, with no package to fetch.
        val slow = EffectFilterInfo("4", activity.getString(R.string.effect_time_slow), "", R.drawable.ic_fail_again.toString(),
            activity.getString(R.string.effcet_time))
        adapter.addAll(arrayListOf(missing, slow), -1)

        row(0).findViewById<View>(R.id.ll_effect).performClick()
        // Waits for the retry icon to appear. The failed download must also hide the loading view
        // and must not report a click.
        waitFor { row(0).findViewById<View>(R.id.iv_fail_again).visibility == View.VISIBLE }
        server.stop()
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.iv_fail_again).visibility)
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.loading).visibility)
        assertTrue(clicked.isEmpty())

        row(1).findViewById<View>(R.id.ll_effect).performClick()
        assertEquals(listOf(1), clicked)
    }
}
