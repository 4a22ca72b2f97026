/*
 * Toggles the drafts screen between normal and manage modes after the permission check. Leaving
 * manage mode resets the toolbar text, hides the delete button, reports analytics and clears the
 * selection. Entering it shows the delete button and preselects all items before setting the flag.
 * Either way, the adapter is refreshed so the items redraw for the new mode.
 */
package com.selledex.tigerRecorder.ui

import android.view.View
import com.selledex.tigerRecorder.databinding.ActivityDraftsBinding
import com.selledex.tigerRecorder.sdk.sensors.SCConfig

class ManageToggleAction(private val listener: ManageClickListener) : () -> Unit {
    override fun invoke() {
        if (DraftsActivity.isManageMode(listener.activity)) {
            DraftsActivity.setManageMode(listener.activity, false)
            (listener.activity.binding as ActivityDraftsBinding).appToolbar.right_text.text = "管理"
            (listener.activity.binding as ActivityDraftsBinding).btDelete.visibility = View.GONE
            SCConfig.trackClick(null, "草稿箱", null, null, "管理", "文件")
            listener.activity.clearSelectTypes()
        } else {
            (listener.activity.binding as ActivityDraftsBinding).appToolbar.right_text.text = "取消"
            (listener.activity.binding as ActivityDraftsBinding).btDelete.visibility = View.VISIBLE
            listener.activity.selectAllForDelete()
            DraftsActivity.setManageMode(listener.activity, true)
        }
        DraftsActivity.getDraftsAdapter(listener.activity).notifyDataSetChanged()
    }
}
