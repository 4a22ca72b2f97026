/*
 * Drives two editing panels through their seek bars and checks the values they push into the
 * model. FilterGroupFragment writes a brightness filter onto a MediaObject and, on confirm, into
 * the VideoOb parameters, while BeautyFragment writes skin-beauty and face-adjustment values into
 * RecorderCore. Both tests share one activity, the show helper that commits a fragment and idles
 * the looper, and the find helper that collects views by type. Seek bar changes are sent by
 * calling the shadowed listener directly with fromUser true, so no touch handling is involved.
 */
package com.dalrivio.publik

import android.media.MediaFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alvaza.models.MediaObject
import com.alvaza.models.VisualFilterConfig
import com.alvaza.recorder.api.RecorderCore
import com.dalrivio.api.manager.UIConfiguration
import com.dalrivio.publik.fragment.filter.FilterGroupFragment
import com.dalrivio.publik.model.VideoOb
import com.dalrivio.publik.recorder.BeautyFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilterAndRecorderBeautyTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(f: androidx.fragment.app.Fragment): View {
        // commitNow followed by idle lets posted layout work run before the view is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return f.requireView()
    }

    /**
     * Searches depth-first in child order, so index 0 is the first match in layout order; a
     * ViewGroup that itself matches is returned without searching its children.
     */
    private fun <T : View> find(v: View, type: Class<T>): List<T> =
        if (type.isInstance(v)) listOf(type.cast(v)!!)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it), type) } else emptyList()

    @Test
    fun filterParamsRebuildClipFilters() {
        val src = File(activity.cacheDir, "f.mp4").apply { writeBytes(ByteArray(8)) }
        // Registers a video track for the file's path with Robolectric's MediaExtractor shadow, so
        // the 8-byte file can back a MediaObject.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.path), MediaFormat.createVideoFormat("video/avc", 64, 64), ByteArray(0))
        val media = MediaObject(src.path)
        val fragment = FilterGroupFragment.newInstance(UIConfiguration(), false)
        fragment.setMediaObject(media)
        val root = show(fragment)
        // The bottom title must show the filter panel's title text.
        assertEquals("滤镜", root.findViewById<TextView>(R.id.tvBottomTitle)!!.text.toString())

        // The first SeekBar in layout order is taken to be the brightness bar.
        val brightness = find(root, SeekBar::class.java)[0]
        shadowOf(brightness).onSeekBarChangeListener.onProgressChanged(brightness, 75, true)
        // Progress 75 is expected to produce exactly one filter, the brightness one, with value
        // 0.5.
        assertEquals(listOf(VisualFilterConfig.FILTER_ID_BRIGHTNESS), media.filterList.map { it.id })
        assertEquals(0.5f, media.filterList[0].defaultValue, 1e-6f)
        // The confirm button is found by its label, the sure string, rather than by id.
        find(root, Button::class.java).first { it.text == activity.getString(R.string.sure) }.performClick()
        // media.tag is never set in this test, so the cast relies on the fragment attaching a
        // VideoOb when confirming.
        assertEquals(0.5f, (media.tag as VideoOb).mediaParamImp.brightness, 1e-6f)
    }

    @Test
    fun recorderBeautyBarDrivesSkinBeauty() {
        val root = show(BeautyFragment.newInstance())
        val bar = root.findViewById<SeekBar>(R.id.sb_beauty)!!
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 30, true)
        // Progress 30 on the beauty bar is expected to give a beauty value of 0.3.
        assertEquals(0.3f, RecorderCore.getSkinBeauty().beauty, 1e-6f)
        // After btn_ruddy the same bar drives ruddy instead: progress 20 sets ruddy to 0.2 while
        // beauty keeps 0.3.
        root.findViewById<View>(R.id.btn_ruddy)!!.performClick()
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 20, true)
        assertEquals(0.3f, RecorderCore.getSkinBeauty().beauty, 1e-6f)
        assertEquals(0.2f, RecorderCore.getSkinBeauty().ruddy, 1e-6f)

        // rbFilterLookup has to bring bar_chin_w into the view tree before it is looked up;
        // progress 75 on that bar is expected to give a chin width of 0.5.
        root.findViewById<View>(R.id.rbFilterLookup)!!.performClick()
        val chin = root.findViewById<SeekBar>(R.id.bar_chin_w)!!
        shadowOf(chin).onSeekBarChangeListener.onProgressChanged(chin, 75, true)
        assertEquals(0.5f, RecorderCore.getFaceAdjustmentExtra().chinWidth, 1e-6f)
    }
}
