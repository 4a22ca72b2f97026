/*
 * Invokes the nullable onConfirm first, so it runs while the dialog is still open, then dismisses
 * the dialog and reports the click to Sensors auto-tracking.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VipConfirmClickListener(private val onConfirm: (() -> Unit)?, private val dialog: SafeDialog): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        onConfirm?.invoke()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
