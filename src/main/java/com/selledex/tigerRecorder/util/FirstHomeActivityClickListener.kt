/*
 * Handles the confirm tap of the home activity dialog. The SCConfig report with a fixed title,
 * name and position is sent first, then onConfirm runs, and finally the dialog is dismissed and
 * the click passed to tracking.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FirstHomeActivityClickListener(
    private val onConfirm: () -> Unit,
    private val dialog: SafeDialog
): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SCConfig.reportButtonClick(hd_title = "首页活动弹窗", hd_name = "首页活动弹窗", hd_position = "首页录屏")
        onConfirm()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
