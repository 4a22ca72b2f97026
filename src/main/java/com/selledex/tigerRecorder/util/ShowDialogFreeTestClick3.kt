/*
 * Confirm handler that posts no bus event: the callback runs, then the dialog is dismissed.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogFreeTestClick3(val onConfirm: () -> Unit, val dialog: SafeDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        onConfirm.invoke()
        dialog.dismiss()
    }
}
