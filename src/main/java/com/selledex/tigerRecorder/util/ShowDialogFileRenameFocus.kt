/*
 * Runnable that makes the rename field focusable, gives it focus and asks the input method service
 * to show the soft keyboard for it.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class ShowDialogFileRenameFocus(private val etRename: EditText, val activity: Activity) :
    Runnable {
    override fun run() {
        etRename.isFocusable = true
        etRename.isFocusableInTouchMode = true
        // Focus is taken before showSoftInput, because the keyboard request targets the view that
        // has focus.
        etRename.requestFocus() //获取焦点 光标出现
        val inputManager: InputMethodManager? =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.showSoftInput(etRename, 0)
    }

}
