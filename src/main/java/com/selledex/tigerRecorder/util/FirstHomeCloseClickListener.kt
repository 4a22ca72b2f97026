/*
 * Only dismisses the given dialog and passes the click to Sensors auto-tracking; unlike the
 * confirm listener, it sends no SCConfig report and runs no callback.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FirstHomeCloseClickListener(private val dialog: SafeDialog): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
