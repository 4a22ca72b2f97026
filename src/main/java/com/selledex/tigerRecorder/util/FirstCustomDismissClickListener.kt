/*
 * Dismisses the dialog on tap and then runs onAction, so the callback runs after the dismiss
 * request; it changes no parameters, and the click goes to Sensors tracking last.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FirstCustomDismissClickListener(
    private val dialog: SafeDialog,
    private val onAction: () -> Unit
): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dialog.dismiss()
        onAction()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
