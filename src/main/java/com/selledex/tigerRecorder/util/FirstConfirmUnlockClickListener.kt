/*
 * Runs onUnlock when the unlock button of the parameter confirmation dialog is tapped, then
 * reports the click through SCConfig and Sensors auto-tracking; it dismisses no dialog.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FirstConfirmUnlockClickListener(
    private val onUnlock: () -> Unit
): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        onUnlock()
        SCConfig.reportButtonClick(hd_title = "参数确认弹窗", hd_name = "立即解锁")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
