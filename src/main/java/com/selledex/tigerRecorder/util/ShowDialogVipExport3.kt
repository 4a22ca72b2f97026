/*
 * Click listener that only closes its dialog and logs the click to Sensors Data; it has no
 * callback.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ShowDialogVipExport3 : View.OnClickListener {

    /**
     * Set before the first click, or onClick throws.
     */
    lateinit var dialog: SafeDialog

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
