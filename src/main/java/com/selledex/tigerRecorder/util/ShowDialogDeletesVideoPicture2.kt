/*
 * Behaves like the first delete handler: the delete callback runs, then the dialog is dismissed.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogDeletesVideoPicture2(val onDelete: () -> Unit, val dialog: SafeDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        onDelete.invoke()
        dialog.dismiss()
    }
}
