/*
 * Dismisses the size dialog, then maps the clicked view to 480, 720 or 1080 and passes that number
 * to the listener's onSure.
 */
package com.selledex.tigerRecorder.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import com.selledex.tigerRecorder.R

internal class ShowDialogExportVideoSizeClick1(
    val dialog: Dialog,
    val listener: ShowDialog.ExportVideoSizeListener
) :
    View.OnClickListener {
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // Dismissal comes before the id check, so a click from any other view, or a null view,
        // closes the dialog without calling onSure.
        dialog.dismiss()
        when (v?.id) {
            R.id.tv480p -> {
                listener.onSure(480)
            }
            R.id.tv720p -> {
                listener.onSure(720)
            }
            R.id.tv1080p -> {
                listener.onSure(1080)
            }
        }
    }

}
