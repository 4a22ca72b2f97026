/*
 * An abstract dialog that asks the user for a category name and passes it to onInputConfirmed,
 * which subclasses implement. onCreate inflates dialog_video_type, wires the cencel and sure
 * views, and asks for focus and the soft keyboard on the text field. show() asks for the keyboard
 * again, then sizes the window to the display width divided by 1.2. Every click first hides the
 * keyboard. sure then checks the input, calls onInputConfirmed with it and dismisses. cencel just
 * dismisses.
 */
package com.selledex.tigerRecorder.ui.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.selledex.tigerRecorder.R
import com.welbetec.framekt.view.SafeDialog

abstract class VideoTypeDialog(private val activity: Activity): SafeDialog(activity, R.style.dialog_input_style),View.OnClickListener {

    private var editText: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_video_type, null)
        view.findViewById<TextView>(R.id.cencel)!!.setOnClickListener(this)
        view.findViewById<TextView>(R.id.sure)!!.setOnClickListener(this)
        editText = view.findViewById(R.id.et_text)
        focusAndShowKeyboard(editText!!)
        setContentView(view)
    }

    /**
     * Only passes the listener on to the superclass.
     */
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(listener)
    }

    override fun show() {
        activity?:return
        val imm = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // On the first show, onCreate has not yet run, so editText is still null and this request
        // is skipped.
        editText?.let { imm.showSoftInput(it, InputMethodManager.SHOW_FORCED) }
        super.show()
        window!!.setGravity(Gravity.CENTER)
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val lp = window!!.attributes
        // For example, a 1080-pixel display gives 1080 / 1.2 = 900 pixels.
        lp.width = (display.width / 1.2).toInt()
        window!!.attributes = lp
        setCancelable(true)
    }

    override fun onClick(v: View?) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //隐藏软键盘
        if (activity.currentFocus != null) {
            // The keyboard is hidden before any click is handled, including ids that the when
            // below doesn't match.
            imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
        v?.id?.let {
            when (it) {
                R.id.cencel -> {
                    dismiss()
                }
                R.id.sure -> {
                    // Empty input shows a toast and returns without dismissing, so the user can
                    // try again.
                    if(editText?.text.toString().isEmpty()){
                        Toast.makeText(activity, "请输入分类名称", Toast.LENGTH_SHORT).show()
                        return
                    }
                    onInputConfirmed(editText?.text.toString())
                    dismiss()
                }
            }
        }
    }

    /**
     * Receives the entered text just before the dialog dismisses.
     */
    abstract fun onInputConfirmed(text: String)

    fun focusAndShowKeyboard(view: View) {
        // Both focus flags are set so that requestFocus can take effect in touch mode before the
        // keyboard is requested.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }
}
