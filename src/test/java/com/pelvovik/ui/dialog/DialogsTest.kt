/*
 * Robolectric tests for four dialogs built through their Builders. In each test a listener appends
 * what it receives to the shared got list. The test shows the dialog, sets or clicks views by id,
 * and compares got with the expected sequence. JUnit creates a new instance per test, so got
 * starts empty each time.
 */
package com.pelvovik.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.R
import com.pelvovik.model.PermissionInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val got = ArrayList<Any>()

    @Test
    fun identifyReportsSourceAndClear() {
        val dialog = IdentifyDialog.Builder(activity).setListener(object : IdentifyDialog.OnClickListener {
            override fun onSure(type: Int, clear: Boolean) { got.add(type); got.add(clear) }
            override fun onCancel() {}
        }).create()
        dialog.show()
        // Choosing the audio-only source is expected to report type 2.
        dialog.findViewById<RadioButton>(R.id.rb_only_audio)!!.isChecked = true
        // Clicking the switch turns it on, so onSure receives clear = true.
        dialog.findViewById<View>(R.id.sw_clear)!!.performClick()
        dialog.findViewById<View>(R.id.btnSure)!!.performClick()
        assertEquals(listOf<Any>(2, true), got)
    }

    @Test
    fun permissionListAndAnswers() {
        val builder = PermissionDialog.Builder(activity).setListener(object : PermissionDialog.OnClickItemListener {
            override fun onSure() { got.add("sure") }
            override fun onCancel() { got.add("cancel") }
        }).setPermissionList(arrayListOf(PermissionInfo(0, "Microphone", "voice-over")))
        val dialog = builder.create()
        dialog.show()
        // Idling the main looper lets the list bind its single permission row before the count is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, dialog.findViewById<RecyclerView>(R.id.rvData)!!.adapter!!.itemCount)
        dialog.findViewById<View>(R.id.btnSure)!!.performClick()

        val fail = PermissionFailDialog.Builder(activity).setListener(object : PermissionFailDialog.OnClickItemListener {
            override fun onSure() { got.add("authorise") }
            override fun onCancel() { got.add("exit") }
        }).create()
        fail.show()
        // Negative is clicked before positive, and got records "authorise" then "exit". So
        // btnNegative reaches onSure and btnPositive reaches onCancel.
        fail.findViewById<View>(R.id.btnNegative)!!.performClick()
        fail.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertEquals(listOf("sure", "authorise", "exit"), got)
    }

    @Test
    fun proportionRefusesZero() {
        val dialog = ProportionDialog.Builder(activity).setListener(object : ProportionDialog.OnClickListener {
            override fun onSure(ratio: Float) { got.add(ratio) }
            override fun onCancel() {}
        }).create()
        dialog.show()
        dialog.findViewById<TextView>(R.id.width)!!.text = "16"
        // A zero height must be refused with a toast, and onSure is not called.
        dialog.findViewById<TextView>(R.id.height)!!.text = "0"
        dialog.findViewById<View>(R.id.btnSure)!!.performClick()
        assertEquals("比例不能为0", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<TextView>(R.id.height)!!.text = "9"
        // With 16 and 9, onSure gets width divided by height, 16f/9f, as its only call.
        dialog.findViewById<View>(R.id.btnSure)!!.performClick()
        assertEquals(listOf<Any>(16f / 9f), got)
    }

    @Test
    fun unifiedReportsOption() {
        val dialog = UnifiedSettingDialog.Builder(activity).setListener(object : UnifiedSettingDialog.OnClickListener {
            override fun onSure(option: Int) { got.add(option) }
            override fun onCancel() {}
        }).create()
        dialog.show()
        // Tapping tv_3 reports option 3.
        dialog.findViewById<View>(R.id.tv_3)!!.performClick()
        assertEquals(listOf<Any>(3), got)
    }
}
