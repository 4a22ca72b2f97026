/*
 * Confirm handler for the same prompt. It reports the click through SCConfig, runs onConfirm,
 * dismisses the dialog and finishes the activity when either flag is set.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import android.view.View
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.welbetec.framekt.view.SafeDialog

internal class ShowDialogShowAuthority2(
    val onConfirm: () -> Unit,
    val dialog: SafeDialog,
    val finishOnDismiss: Boolean,
    val activity: Activity,
    val finishActivity: Boolean
) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        SCConfig.reportButtonClick(
            hd_title = "未全部打开权限提示",
            hd_name = "一键开启"
        )
        // onConfirm runs before dismissal and finish, while the activity is still running.
        onConfirm.invoke()
        dialog.dismiss()
        // Unlike the close handler, this one posts no cancel event on the bus.
        if (finishOnDismiss) {
            activity.finish()
        }
        if (finishActivity) {
            activity.finish()
        }

    }
}
