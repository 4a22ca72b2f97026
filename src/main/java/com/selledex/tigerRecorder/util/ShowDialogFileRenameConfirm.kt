/*
 * Confirm handler for renaming that dismisses the dialog, then hands the field's current text,
 * unchecked here, to the optional rename callback.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import android.widget.EditText
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogFileRenameConfirm(
    val dialog: SafeDialog,
    val onRename: ((String) -> Unit)?,
    val etRename: EditText
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        // With a null callback the entered text is dropped after dismissal.
        onRename?.invoke(etRename.text.toString())
    }
}
