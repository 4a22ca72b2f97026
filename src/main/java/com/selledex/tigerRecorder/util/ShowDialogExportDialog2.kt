/*
 * Confirm handler that calls the confirm callback before dismissing, so an exception thrown by the
 * callback leaves the dialog open.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogExportDialog2(val onConfirm: () -> Unit, val dialog: SafeDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        onConfirm.invoke()
        dialog.dismiss()
    }
}
