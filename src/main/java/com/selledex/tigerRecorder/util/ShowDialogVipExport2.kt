/*
 * Click listener filled in after construction: on click it calls the optional callback, closes the
 * dialog, and reports the view to Sensors Data tracking.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ShowDialogVipExport2: View.OnClickListener {

    var callback: (() -> Unit)? = null
    /**
     * onClick throws if this is still unassigned.
     */
    lateinit var dialog: SafeDialog

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        callback?.invoke()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
