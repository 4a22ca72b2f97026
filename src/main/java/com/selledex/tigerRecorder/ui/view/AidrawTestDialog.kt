/*
 * Shows a centered dialog where the user can either close it or go on to the VIP purchase screen.
 * onCreate inflates the layout and sends clicks on both buttons to this object's onClick. The
 * cancel button only dismisses the dialog. The submit button starts OpenVIPActivity with an
 * "hd_name" extra and then dismisses. Every click is also reported to the click-tracking helper.
 * show resizes the window after super.show, so the window attributes it changes already exist.
 */
package com.selledex.tigerRecorder.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AidrawTestDialog(private val activity: Activity) : SafeDialog(
    activity, R.style.dialog_style
),
    View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        GetLocalParam.float2
        when (v?.id) {
            R.id.cencel -> dismiss()
            R.id.submit -> {
                context.run {
                    val intent = Intent(context, OpenVIPActivity::class.java)
                    intent.putExtra("hd_name", "AI绘图_发送")
                    // The intent is started from the host activity rather than from the dialog's
                    // context, and the dialog closes only after the start call returns.
                    activity.startActivity(intent)
                    dismiss()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = View.inflate(activity, R.layout.dialog_aidraw_test, null)
        rootView.findViewById<TextView>(R.id.cencel).setOnClickListener(this)
        rootView.findViewById<View>(R.id.submit).setOnClickListener(this)
        setContentView(rootView)

    }

    override fun show() {
        super.show()
        val dialogWindow = window!!

        //获取Window的LayoutParams
        val lp = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.CENTER)

        //获取屏幕的宽高
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        //设置dialog的属性
        lp.width = (display.width / 1.3).toInt()
        dialogWindow.attributes = lp


        // Lets the back key cancel the dialog, and this is set again on every show call.
        setCancelable(true)
    }
}
