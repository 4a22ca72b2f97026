/*
 * Binds the media sort adapter to a horizontal RecyclerView in a Robolectric activity, using four
 * scenes and four layer durations. It checks what the first and last rows show, and how onItemMove
 * reorders the scenes. The last position keeps its data panel hidden, and a move onto it is
 * refused.
 */
package com.dalrivio.lite

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.bumptech.glide.Glide
import com.dalrivio.lite.adapter.AESortMediaAdapter
import com.dalrivio.lite.model.LayerInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AESortMediaTest {

    @Test
    fun scenesReorderButPlaceholderStaysLast() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each scene holds one bitmap, 10 to 40 pixels wide.
        val scenes = (1..4).map { i -> Scene().apply { addMedia(MediaObject(Bitmap.createBitmap(10 * i, 10, Bitmap.Config.ARGB_8888))) } }
        val adapter = AESortMediaAdapter(Glide.with(activity))
        // Durations run from 1000 to 4000 ms, so the first row shows 00:01.
        adapter.setOrderTime((1..4).map { LayerInfo(it * 1000) })
        adapter.addAll(scenes)
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
        activity.setContentView(rv, ViewGroup.LayoutParams(1000, 300))
        rv.adapter = adapter
        // Idling the main looper lets the layout pass bind the visible holders before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", first.findViewById<TextView>(R.id.tv_media_num)!!.text.toString())
        assertEquals("00:01", first.findViewById<TextView>(R.id.item_duration)!!.text.toString())
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.rl_data)!!.visibility)

        // Moving 0 to 2 puts the first scene after the next two and leaves the fourth in place.
        assertEquals(true, adapter.onItemMove(0, 2))
        assertEquals(listOf(scenes[1], scenes[2], scenes[0], scenes[3]), adapter.arrItems)
        // A move whose target is the last position is refused.
        assertFalse(adapter.onItemMove(1, 3))
        // The double negation asserts that long-press drag is enabled.
        assertFalse(adapter.isLongPressDragEnabled.not())
    }
}
