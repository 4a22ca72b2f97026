/*
 * Dialog button listener that just dismisses its dialog, whatever button was pressed.
 */
package com.selledex.tigerRecorder.sdk.rd

import android.content.DialogInterface

private object DynamicCompressDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
