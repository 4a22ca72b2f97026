/*
 * Close handler for a prompt. It reports the button click through SCConfig, dismisses the dialog,
 * finishes the activity if either flag is set, and then posts the cancel code on RecorderCode.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import android.view.View
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.welbetec.framekt.view.SafeDialog
import com.jeremyliao.liveeventbus.LiveEventBus

internal class ShowDialogShowAuthority1(
    val dialog: SafeDialog,
    val finishOnDismiss: Boolean,
    val activity: Activity,
    val finishActivity: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        SCConfig.reportButtonClick(
            hd_title = "未全部打开权限提示",
            hd_name = "关闭"
        )
        dialog.dismiss()
        // Either flag alone finishes the activity; when both are true, finish is called twice.
        if (finishOnDismiss) {
            activity.finish()
        }
        if (finishActivity) {
            activity.finish()
        }
        // The cancel event is posted after finish, so it goes out whether or not the activity is
        // finishing.
        LiveEventBus.get<Any>("RecorderCode")
            .post(LiveDataBusEntity.RECORDER_CENCEL)

    }
}
