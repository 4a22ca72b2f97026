/*
 * Runs the optional onConfirm callback, then dismisses the dialog and passes the click to Sensors
 * auto-tracking; with a null callback the tap only closes the dialog.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PromptConfirmClickListener(
    private val onConfirm: (() -> Unit)?,
    private val dialog: SafeDialog
): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        onConfirm?.invoke()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
