/*
 * Click handler that runs the caller's delete callback first and then dismisses the dialog holding
 * the button.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogDeletesVideoPicture1(
    val onDelete: () -> Unit,
    val dialog: SafeDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        onDelete.invoke()
        dialog.dismiss()
    }
}
