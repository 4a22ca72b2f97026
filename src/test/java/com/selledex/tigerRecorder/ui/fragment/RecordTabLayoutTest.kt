/*
 * Checks the record tab's layout as a user meets it right after MainActivity starts. Each of the
 * ten listed controls must be shown with a visible on-screen rectangle, measure at least 44 dp on
 * both sides, carry some shown text, and overlap no other listed control. Each failure message
 * names the control by its resource entry name.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selledex.tigerRecorder.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecordTabLayoutTest {

    /**
     * Collects the visible words of a view. A TextView gives its own text. A group joins, in child
     * order, the words of its children that are shown. Anything else gives "". So a control made
     * only of icons yields "" and fails the check below.
     */
    private fun words(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).map { v.getChildAt(it) }.filter { it.isShown }.joinToString("") { words(it) }
        else -> ""
    }

    @Test
    fun eachControlOfTheRecordTabIsLabelledTappableAndInItsOwnPlace() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val tab = controller.get().supportFragmentManager.findFragmentByTag("recordingScreenFragment") as RecordingScreenFragment
        val b = tab.mBinding
        val controls = listOf(b.tvRecordBegin, b.switchOpenFloating, b.areaLayoutA, b.areaLayoutB, b.areaLayoutC,
            b.areaLayoutD, b.areaLayoutE, b.areaLayoutF, b.areaLayoutG, b.areaLayoutH)
        // 44 dp in pixels through the display density; at density 2.0 this is 88 px.
        val minSide = 44 * b.root.resources.displayMetrics.density
        val places = controls.map { v ->
            val place = Rect()
            // `getGlobalVisibleRect` fills `place` with the on-screen bounds and returns false
            // when none of the view is visible.
            assertTrue(v.resources.getResourceEntryName(v.id), v.isShown && v.getGlobalVisibleRect(place))
            assertTrue("${v.resources.getResourceEntryName(v.id)} is ${place.width()}x${place.height()}", place.height() >= minSide && place.width() >= minSide)
            assertTrue(v.resources.getResourceEntryName(v.id) + " has no words", words(v).isNotBlank())
            place
        }
        // Each unordered pair is checked once because `j` starts after `i`; ten controls give 45
        // pairs.
        for (i in places.indices) for (j in i + 1 until places.size)
            assertFalse("${controls[i].resources.getResourceEntryName(controls[i].id)} covers ${controls[j].resources.getResourceEntryName(controls[j].id)}",
                Rect.intersects(places[i], places[j]))
        // The activity is destroyed only after every assertion passes.
        controller.pause().stop().destroy()
    }
}
