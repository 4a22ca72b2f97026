/*
 * Despite the dismiss role, runs the optional onConfirm callback before dismissing the dialog and
 * forwarding the click to Sensors auto-tracking; a null callback leaves only the close.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VipDismissClickListener(
    private val onConfirm: (() -> Unit)?,
    private val dialog: SafeDialog
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        onConfirm?.invoke()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
