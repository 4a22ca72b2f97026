/*
 * Dialog button click listener that runs the optional callback first, then dismisses the dialog,
 * then hands the clicked view to Sensors Data auto-tracking; a null callback just skips that step.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ShowDialogShowVipPrompt2(private val callback: (() -> Unit)?, private val dialog: SafeDialog) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        callback?.invoke()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
