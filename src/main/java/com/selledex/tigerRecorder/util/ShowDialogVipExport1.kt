/*
 * Dialog button listener set up through mutable properties: a click invokes the callback if one is
 * set, dismisses the dialog, then records the click for tracking.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ShowDialogVipExport1: View.OnClickListener {

    var callback: (() -> Unit)? = null
    /**
     * Assign before any click, or onClick throws.
     */
    lateinit var dialog: SafeDialog

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        callback?.invoke()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
