/*
 * Handles taps in the parameter confirmation dialog. The tapped view's id selects a recording
 * mode, which is written into GetLocalParam.recordModelEntity and reported through SCConfig. The
 * matching callback then runs, and the dialog is dismissed.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FirstConfirmParameterClickListener(
    private val onSuperDefinition: () -> Unit,
    private val dialog: SafeDialog,
    private val onHighDefinition: () -> Unit,
    private val onStandardDefinition: () -> Unit,
    private val onCustomPattern: () -> Unit
): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Read before the id is checked, so a tap on an unlisted view reads the entity but leaves
        // it unchanged.
        val entity = GetLocalParam.recordModelEntity
        // A null view or an unknown id skips every branch; only the tracking call at the end runs.
        when (v?.id) {
            R.id.cl_super_definition -> {
                // The ids map to recordingMode 0, 1, 2 and 3 in branch order, and each branch
                // assigns the entity back through the property rather than only mutating the
                // object it read.
                entity.recordingMode = 0
                GetLocalParam.recordModelEntity = entity
                SCConfig.reportButtonClick(hd_title = "参数确认弹窗", hd_name = "超清模式")
                onSuperDefinition()
                dialog.dismiss()
            }
            R.id.cl_high_definition -> {
                entity.recordingMode = 1
                GetLocalParam.recordModelEntity = entity
                SCConfig.reportButtonClick(hd_title = "参数确认弹窗", hd_name = "高清模式")
                onHighDefinition()
                dialog.dismiss()
            }
            R.id.cl_standard_definition -> {
                entity.recordingMode = 2
                GetLocalParam.recordModelEntity = entity
                SCConfig.reportButtonClick(hd_title = "参数确认弹窗", hd_name = "标清模式")
                onStandardDefinition()
                dialog.dismiss()
            }
            R.id.cl_custom_pattern -> {
                entity.recordingMode = 3
                GetLocalParam.recordModelEntity = entity
                SCConfig.reportButtonClick(hd_title = "参数确认弹窗", hd_name = "自定义模式")
                onCustomPattern()
                dialog.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
