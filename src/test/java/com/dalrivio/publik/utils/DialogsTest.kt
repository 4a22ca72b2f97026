/*
 * Covers two helpers from the utils package. The package's own AlertDialog and the SysAlertDialog
 * list menu must hide unused buttons and report the clicked button or item. WatermarkHandler
 * places the export watermark inside its parent according to the configured gravity and offset,
 * and removes it after a confirmed close. The watermark test changes the SDK's shared export
 * config.
 */
package com.dalrivio.publik.utils

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.publik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun alertDialogButtonAndItems() {
        val clicks = ArrayList<Int>()
        // AlertDialog resolves to the class in this package, since the Android one is not
        // imported.
        val dialog = AlertDialog(activity)
        dialog.setTitle("t")
        dialog.setPositiveButton("ok") { _, which -> clicks.add(which) }
        dialog.show()
        // With only a positive button set, the negative button and ivInterval are expected to be
        // gone.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnNegative)!!.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ivInterval)!!.visibility)
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        // The positive click reports BUTTON_POSITIVE as which, and the dialog dismisses itself.
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
        assertFalse(dialog.isShowing)

        val menu = SysAlertDialog.showListviewAlertMenu(activity, "m", arrayOf("a", "b")) { _, which -> clicks.add(which) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, menu.findViewById<View>(R.id.llButtons)!!.visibility)
        val list = menu.findViewById<ListView>(R.id.lvItems)!!
        // An item click reports its position, 1 here, as which; list menus hide their button row.
        list.performItemClick(null, 1, 1)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE, 1), clicks)
    }

    @Test
    fun watermarkFollowsGravityAndOffsets() {
        val config = BaseSdkEntry.getSdkService().exportConfig
        config.watermarkPath = "/tmp/wm.png"
        // Bottom-right gravity with a horizontal adjustment of 10 and no vertical one.
        config.mWatermarkGravity = Gravity.BOTTOM or Gravity.RIGHT
        config.xAdj = 10
        val parent = RelativeLayout(activity)
        activity.setContentView(parent, ViewGroup.LayoutParams(300, 200))
        val handler = WatermarkHandler(activity, parent)
        handler.fixRect()
        shadowOf(Looper.getMainLooper()).idle()
        val wm = parent.getChildAt(0)
        val lp = wm.layoutParams as RelativeLayout.LayoutParams
        // Right-aligned, then moved 10 px left by xAdj: a 50 px wide mark in the 300 px parent
        // would get a left margin of 240; the top margin sets it flush with the bottom.
        assertEquals(300 - wm.width - 10, lp.leftMargin)
        assertEquals(200 - wm.height, lp.topMargin)
        assertEquals(View.VISIBLE, wm.visibility)

        // Closing first asks for confirmation; its positive button removes the view and clears
        // watermarkPath.
        wm.findViewById<View>(R.id.ivWatermarkClose)!!.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertEquals(0, parent.childCount)
        assertEquals(null, config.watermarkPath)
    }
}
