/*
 * Posts the cancel code on the RecorderCode channel, then runs the confirm callback and dismisses
 * the dialog.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.welbetec.framekt.view.SafeDialog
import com.jeremyliao.liveeventbus.LiveEventBus

internal class ShowDialogFreeTestClick2(val onConfirm: () -> Unit, val dialog: SafeDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        LiveEventBus.get<Any>("RecorderCode")
            .post(LiveDataBusEntity.RECORDER_CENCEL)
        // The cancel is posted before the callback runs, even if the callback throws.
        onConfirm.invoke()
        dialog.dismiss()
    }
}
