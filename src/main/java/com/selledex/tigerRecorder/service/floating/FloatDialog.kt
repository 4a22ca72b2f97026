/*
 * Shows a full-screen prompt as an overlay window with two buttons. Either button removes the
 * prompt, and the right one then runs the callback given to setConfirmClick. Each call to show
 * inflates and adds a new view, and dismiss removes the one shown last.
 */
package com.selledex.tigerRecorder.service.floating

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.selledex.tigerRecorder.R

/**
 * 说明  悬浮Dialog
 *
 */
class FloatDialog(context: Context, windowManager: WindowManager) :
    BaseFloating(context, windowManager) {

    private lateinit var floatDialog: View

    private var confirmClick: (() -> Unit)? = null

    private lateinit var floatDialogLayoutParams: WindowManager.LayoutParams

    fun setConfirmClick(confirmClick: () -> Unit) {
        this.confirmClick = confirmClick
    }

    override fun show() {
        floatDialog = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_window,null)
        floatDialog.findViewById<TextView>(R.id.dialog_tv_left)!!.setOnClickListener{
            dismiss()
        }
        floatDialog.findViewById<TextView>(R.id.dialog_tv_right)!!.setOnClickListener {
            dismiss()
            // Runs after removal, so the callback finds the prompt already gone. Nothing runs if
            // no callback was set.
            confirmClick?.invoke()
        }
        floatDialogLayoutParams = createLayoutParams()
        floatDialogLayoutParams.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.MATCH_PARENT
            it.gravity = Gravity.CENTER
        }
        windowManager.addView(floatDialog,floatDialogLayoutParams)
    }
    /**
     * show must have run first, or reading the lateinit view throws.
     */
    fun dismiss(){
        windowManager.removeViewImmediate(floatDialog)
    }
}
