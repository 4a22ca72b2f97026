/*
 * Checks the rename text on every change and sets the hint label and whether the right-hand
 * confirm view is enabled. The checks run in order: special characters, then length over 20, then
 * empty. Only text that passes all three clears the hint and enables confirm.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.selledex.tigerRecorder.R
import com.welbetec.framekt.util.VerifyUtil

class ShowDialogFileRenameTextWatcher(
    val tvHint: TextView,
    val activity: Activity,
    val tvRight: TextView,
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (VerifyUtil.isSpecialChar(s.toString(), "(", ")")) {
            tvHint.text = activity.getText(R.string.hint_special_character)
            tvRight.isEnabled = false
        } else if ((s?.length ?: 0) > 20) {
            tvHint.text = activity.getText(R.string.hint_length)
            tvRight.isEnabled = false
        } else if ((s?.length ?: 0) == 0) {
            tvRight.isEnabled = false
        } else {
            tvHint.text = ""
            tvRight.isEnabled = true
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
