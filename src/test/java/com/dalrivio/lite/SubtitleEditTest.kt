/*
 * Starts the subtitle edit screen with a caption passed as a parcelable extra and drives it
 * through its view tree. The first test picks a text colour, opens the font panel, confirms, and
 * reads the caption back from the result intent. The second starts with bold and half alpha
 * already set and checks that the style controls open on those values. Both find controls by child
 * position, so they depend on the order in which the style panel lays out its rows.
 */
package com.dalrivio.lite

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.dalrivio.lite.demo.zishuo.SubtitleEditActivity
import com.dalrivio.publik.fragment.subtitle.FontFragment
import com.dalrivio.publik.model.WordInfoExt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubtitleEditTest {

    @Test
    fun editsCaptionAndReturnsIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubtitleEditActivity::class.java)
            .putExtra(SubtitleEditActivity.PARAM_INFO, WordInfoExt("hello"))
        val activity = Robolectric.buildActivity(SubtitleEditActivity::class.java, intent).setup().get()
        // Idles the main looper so the style panel is in the menu container before it is searched.
        shadowOf(Looper.getMainLooper()).idle()

        // The style panel opens first; its third text colour is red.
        val menu = activity.findViewById<android.view.ViewGroup>(R.id.menuContainer)!!
        val textRow = ((menu.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as android.view.ViewGroup)
        textRow.getChildAt(3).performClick()

        activity.findViewById<View>(R.id.btnFont)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val font = activity.supportFragmentManager.fragments.first { it is FontFragment }
        assertTrue(font.isVisible)
        // A fragment's id is that of the container it was added to, so the font panel sits in the
        // menu container.
        assertEquals(R.id.menuContainer, font.id)

        activity.findViewById<View>(R.id.btn_sure)!!.performClick()
        // Confirming sets RESULT_OK and returns the edited caption under the same PARAM_INFO key.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val out = shadowOf(activity).resultIntent.getParcelableExtra<WordInfoExt>(SubtitleEditActivity.PARAM_INFO)!!
        assertEquals("hello", out.captionItem.textContent)
        assertEquals(Color.RED, out.captionItem.textColor)
        // The test never sets 3000; it comes from how the caption is built or from the screen.
        assertEquals(3000, out.duration)
    }

    @Test
    fun styleControlsOpenOnTheCaptionsOwnStyle() {
        // Bold is on and alpha is 0.5, while italic and underline are left off.
        val caption = WordInfoExt("hello").apply { captionItem.setBold(true); captionItem.setAlpha(0.5f) }
        val intent = Intent(RuntimeEnvironment.getApplication(), SubtitleEditActivity::class.java)
            .putExtra(SubtitleEditActivity.PARAM_INFO, caption)
        val activity = Robolectric.buildActivity(SubtitleEditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // presets, four colour rows, then the B/I/U toggles and the opacity bar
        val style = activity.findViewById<android.view.ViewGroup>(R.id.menuContainer)!!.getChildAt(0) as android.view.ViewGroup
        val toggles = style.getChildAt(5) as android.view.ViewGroup
        // Only bold is checked, in the bold, italic and underline order.
        assertEquals(listOf(true, false, false), (0..2).map { (toggles.getChildAt(it) as android.widget.CheckBox).isChecked })
        // Alpha 0.5 shows as progress 50.
        assertEquals(50, (style.getChildAt(6) as android.widget.SeekBar).progress)
    }
}
