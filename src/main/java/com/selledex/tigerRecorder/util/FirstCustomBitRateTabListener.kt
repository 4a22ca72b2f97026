/*
 * Records a bit-rate tab choice into the caller's entity and reports it through SCConfig, naming
 * it by the title of recordParamCustomBit, which is read after the assignment; nothing is
 * persisted here.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.view.SlideTab

class FirstCustomBitRateTabListener(
    private val entity: RecordModelEntity,
    private val activity: Activity
): SlideTab.SlideTabListener {
    override fun onTabSelected(index: Int) {
        entity.bitRate = index
        SCConfig.reportButtonClick(hd_title = "参数设置", hd_module = "码率", hd_name = activity.getString(entity.recordParamCustomBit.title))
    }
}
