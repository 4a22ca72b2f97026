/*
 * Cancel handler for the rename dialog that dismisses it without reading the text field.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogFileRenameCancel(val dialog: SafeDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
