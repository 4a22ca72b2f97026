/*
 * Handles the drafts screen's delete button. When the activity has a selection, it opens a
 * confirmation dialog whose ConfirmDeleteAction deletes the selected items. Otherwise it shows a
 * short toast asking the user to choose videos.
 */
package com.selledex.tigerRecorder.ui

import android.view.View
import android.widget.Toast
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.util.ShowDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DeleteClickListener(val activity: DraftsActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Nothing is deleted here; deletion waits for the dialog's confirming action.
        if (activity.hasDeleteSelected()) {
            ShowDialog.deletesVideoPicture(
                activity,
                activity.getString(R.string.draft_dialog_title),
                ConfirmDeleteEmptyAction,
                ConfirmDeleteAction(this)
            )
        } else {
            Toast.makeText(MyApplication.heights, "请选择您要删除的视频", Toast.LENGTH_SHORT).show()
        }
        // The click is tracked on both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
