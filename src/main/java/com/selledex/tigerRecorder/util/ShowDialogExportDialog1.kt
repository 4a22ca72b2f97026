/*
 * Click handler that only dismisses its dialog, whichever view was clicked.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogExportDialog1(val dialog: SafeDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
