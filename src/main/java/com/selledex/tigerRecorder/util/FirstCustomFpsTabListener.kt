/*
 * Records a frame-rate tab choice as the entity's frameRate and reports it through SCConfig under
 * the title of recordParamCustomFps, which is read after the assignment; nothing is persisted
 * here.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.view.SlideTab

class FirstCustomFpsTabListener(
    private val entity: RecordModelEntity,
    private val activity: Activity
): SlideTab.SlideTabListener {
    override fun onTabSelected(index: Int) {
        entity.frameRate = index
        SCConfig.reportButtonClick(hd_title = "参数设置", hd_module = "帧数", hd_name = activity.getString(entity.recordParamCustomFps.title))
    }
}
