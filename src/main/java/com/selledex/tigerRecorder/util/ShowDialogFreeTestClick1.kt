/*
 * Exit handler that posts the cancel code on the RecorderCode bus channel, dismisses the dialog
 * and then finishes the activity.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import android.view.View
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.welbetec.framekt.view.SafeDialog
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 退出，停止采集
 */
internal class ShowDialogFreeTestClick1(
    val dialog: SafeDialog,
    val activity: Activity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        LiveEventBus.get<Any>("RecorderCode")
            .post(LiveDataBusEntity.RECORDER_CENCEL)
        // Dismissing before finish stops the dialog from outliving its activity's window.
        dialog.dismiss()
        activity.finish()
    }
}
