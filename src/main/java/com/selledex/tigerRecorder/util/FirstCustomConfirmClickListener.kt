/*
 * Confirms the custom parameter dialog by copying the three SlideTab selections into the entity,
 * storing it in GetLocalParam.recordModelEntity, dismissing the dialog and only then calling
 * onConfirm.
 */
package com.selledex.tigerRecorder.util

import android.view.View
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.view.SlideTab
import com.welbetec.framekt.view.SafeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FirstCustomConfirmClickListener(
    private val entity: RecordModelEntity,
    private val resolutionTab: SlideTab,
    private val fpsTab: SlideTab,
    private val bitRateTab: SlideTab,
    private val dialog: SafeDialog,
    private val onConfirm: () -> Unit
): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        entity.apply {
            // The values come from each tab's current selectIndex, so the saved entity matches the
            // tabs even if a tab listener never fired.
            definition = resolutionTab.selectIndex
            frameRate = fpsTab.selectIndex
            bitRate = bitRateTab.selectIndex
        }
        GetLocalParam.recordModelEntity = entity
        dialog.dismiss()
        onConfirm()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
