/*
 * Runs onConfirm when present, then dismisses the dialog, and reports the tap through Sensors
 * auto-tracking last; when no callback is given, tapping simply closes the dialog.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VipPromptConfirmClickListener(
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
