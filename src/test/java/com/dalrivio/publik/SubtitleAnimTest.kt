/*
 * Opens SubtitleAnimFragment against the shared resource data and checks three cases. With no
 * subtitle-animation categories it shows an empty-state message, and once categories exist it
 * shows one sort row and one pager page per category. After the activity is recreated it still
 * builds its child pages. open always adds a new fragment with a no-op listener to the current
 * activity, and await polls the main looper until a condition holds or 5 s pass.
 */
package com.dalrivio.publik

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvaza.VirtualVideoView
import com.dalrivio.publik.fragment.subtitle.SubtitleAnimFragment
import com.dalrivio.publik.model.AnimInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.selledex.tigerRecorder.resourceStandIn

@RunWith(RobolectricTestRunner::class)
class SubtitleAnimTest {
    /**
     * Keeping the controller rather than only the activity lets the second test call recreate; the
     * activity getter reads screen.get() on each use, so open targets the new activity after
     * recreation.
     */
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity get() = screen.get()

    private fun open(): SubtitleAnimFragment {
        val f = SubtitleAnimFragment.newInstance()
        f.setListener(object : SubtitleAnimFragment.OnAnimListener {
            override fun getEditor(): VirtualVideoView? = null
            override fun previewAnim(type: Int, a: AnimInfo?, b: AnimInfo?, g: AnimInfo?) {}
            override fun changKokColor(color: Int) {}
            override fun onVideoPause() {}
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return f
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun categoriesFromServerOrNoData() {
        // The panel's data server (data.example, routed to the resource stand-in) has no categories yet: no data, no crash.
        val offline = open()
        val loading = offline.requireView().findViewById<TextView>(R.id.loading)!!
        // Waits until the loading label receives any text, then expects the empty-state text.
        await { loading.text.isNotEmpty() }
        assertEquals("暂无数据", loading.text.toString())

        for ((i, n) in listOf("in", "out", "repeat").withIndex()) {
            // Categories take ids 1 to 3 from the loop index, plus a name and an unchecked icon.
            resourceStandIn.addCategory("ani_subtitle", JSONObject().put("id", "${i + 1}").put("name", n).put("icon_unchecked", "u"))
        }
        val f = open()
        val sorts = f.requireView().findViewById<RecyclerView>(R.id.rv_sort)!!
        await { sorts.adapter!!.itemCount == 3 }
        assertEquals(3, sorts.adapter!!.itemCount)
        // The pager needs one page per category, three in all.
        assertEquals(3, f.requireView().findViewById<ViewPager>(R.id.vp_data)!!.adapter!!.count)
    }

    @Test
    fun panelOpensAgainAfterTheScreenTurnsWithItsPagesShown() {
        resourceStandIn.addCategory("ani_subtitle", JSONObject().put("id", "1").put("name", "in").put("icon_unchecked", "u"))
        val before = open()
        // Waits for at least one child page before recreating, so the restart happens with pages
        // already attached.
        await { before.childFragmentManager.fragments.isNotEmpty() }
        screen.recreate()
        val f = open()
        // After recreation a new panel is opened on the new activity, and at least one of its
        // child fragments must have created a view.
        await { f.childFragmentManager.fragments.any { it.view != null } }
        assertTrue(f.childFragmentManager.fragments.any { it.view != null })
    }
}
