/*
 * Checks the custom watermark page's font and colour pickers and the picture page shown inside
 * OpenVIPActivity. withNewText opens CustWatermarkActivity, taps the add-text button and finds the
 * one WatermarkTextView that tap placed in the watermark layout. It hands the activity and that
 * view to the test body, and destroys the activity in a finally block whether the body passes or
 * throws.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.enum_.WatermarkFont
import com.selledex.tigerRecorder.ui.CustWatermarkActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.view.WatermarkTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The font and colour pickers of the custom watermark page, and the picture pages of the pagers. */
@RunWith(RobolectricTestRunner::class)
class WatermarkPickersTest {

    /**
     * `single()` fails unless the add tap left exactly one WatermarkTextView among the layout's
     * children.
     */
    private fun withNewText(test: (CustWatermarkActivity, WatermarkTextView) -> Unit) {
        val controller = Robolectric.buildActivity(CustWatermarkActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_addtext).performClick()
        ShadowLooper.idleMainLooper()
        val text = (0 until activity.watermarkLayout!!.childCount).map { activity.watermarkLayout!!.getChildAt(it) }
            .filterIsInstance<WatermarkTextView>().single()
        try {
            test(activity, text)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun fontPickSetsTheTypefaceOfInputAndWatermark() = withNewText { activity, text ->
        val grid = activity.findViewById<RecyclerView>(R.id.recycler)
        // Grid position 2 is FONT_ST. It is stored in the watermark's data, and the input field's
        // typeface changes away from the default.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(WatermarkFont.FONT_ST, text.getData().fontType)
        assertNotEquals(Typeface.DEFAULT, activity.findViewById<android.widget.EditText>(R.id.edit_text).typeface)
    }

    @Test
    fun colourDiskTouchColoursTheWatermark() = withNewText { activity, text ->
        val disk = activity.findViewById<View>(R.id.color_disk)
        val now = SystemClock.uptimeMillis()
        // An ACTION_DOWN at (12, 34) in the disk's own coordinates with no meta state. The
        // watermark records that point, and its text colour equals the colour stored in its data.
        disk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12f, 34f, 0))
        assertEquals(12f, text.getData().colordiskX)
        assertEquals(34f, text.getData().colordiskY)
        assertEquals(text.getData().color, text.currentTextColor)
    }

    @Test
    fun cardPageShowsItsPicture() {
        val controller = Robolectric.buildActivity(OpenVIPActivity::class.java).setup()
        // The first SimpleCardFragment among the activity's fragments; its image must come from
        // the `open_vip_fun` mipmap.
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<SimpleCardFragment>().first()
        val image = page.requireView().findViewById<ImageView>(R.id.image)
        assertEquals(R.mipmap.open_vip_fun, shadowOf(image.drawable).createdFromResId)
        controller.pause().stop().destroy()
    }
}
