/*
 * Calls onConfirm if one was supplied, dismisses the dialog afterwards, and finally hands the
 * click to Sensors auto-tracking; passing null turns the button into a plain close.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PromptDismissClickListener(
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
