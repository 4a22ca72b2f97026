/*
 * Clear handler that empties the rename field; setText also fires any attached TextWatcher.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import android.widget.EditText

internal class ShowDialogFileRenameClear(val etRename: EditText) : View.OnClickListener {

    override fun onClick(v: View?) {
        etRename.setText("")
    }
}
