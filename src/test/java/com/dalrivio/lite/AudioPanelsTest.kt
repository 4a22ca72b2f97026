/*
 * Adds each audio panel fragment to a real AudioRecordActivity and checks that its controls write
 * to fields on that host. The effect list sets the filter type, the ns slider sets the ns level,
 * and two volume bars set the mic and app factors. drag calls a bar's change listener directly as
 * a user change, without changing the bar's own progress.
 */
package com.dalrivio.lite

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.models.MusicFilterType
import com.dalrivio.lite.demo.audio.AudioRecordActivity
import com.dalrivio.lite.demo.audio.fragment.AudioEffectFragment
import com.dalrivio.lite.demo.audio.fragment.AudioNSFragment
import com.dalrivio.lite.demo.audio.fragment.VolumeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioPanelsTest {
    private val host = Robolectric.buildActivity(AudioRecordActivity::class.java).setup().get()

    private fun show(f: Fragment): View {
        // commitNow adds the fragment at once, and the idle runs posted work so the view exists
        // for requireView.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return f.requireView()
    }

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun drag(bar: SeekBar, value: Int) =
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, value, true)

    @Test
    fun effectItemSetsHostFilter() {
        val root = show(AudioEffectFragment.newInstance())
        val rv = root.v<RecyclerView>(R.id.rv)
        assertEquals(12, rv.adapter!!.itemCount)
        // The item at position 2 maps to the girl filter.
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, host.filterType)
    }

    @Test
    fun nsSliderMapsLevels() {
        host.nsLevel = 1
        val bar = show(AudioNSFragment.newInstance()).v<SeekBar>(R.id.nsLevel)
        // Host level 1 shows as progress 2. Dragging to 3 gives level 3, and dragging to 0 gives
        // -1.
        assertEquals(2, bar.progress)
        drag(bar, 3)
        assertEquals(3, host.nsLevel)
        drag(bar, 0)
        assertEquals(-1, host.nsLevel)
    }

    @Test
    fun volumeSlidersSetFactors() {
        // The flag is static and outlives this test, which is why it is set back at the end; with
        // it on, the player volume row is shown.
        AudioRecordActivity.enableAppRecord = true
        val root = show(VolumeFragment.newInstance())
        assertEquals(View.VISIBLE, root.v<View>(R.id.palyerVolume).visibility)
        drag(root.v(R.id.sbar), 70)
        drag(root.v(R.id.playerBar), 20)
        assertEquals(70, host.micFactor)
        assertEquals(20, host.appFactor)
        AudioRecordActivity.enableAppRecord = false
    }
}
