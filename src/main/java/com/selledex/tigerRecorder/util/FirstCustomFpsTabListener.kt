package com.selledex.tigerRecorder.util

import android.app.Activity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.view.SlideTab

class FirstCustomFpsTabListener(
    private val entity: RecordModelEntity,
    private val activity: Activity
): SlideTab.SlideTabListener {
    /**
     * Updates only the in-memory entity and does not persist the frame rate.
     */
    override fun onTabSelected(index: Int) {
        entity.frameRate = index
        // frameRate is assigned first, then recordParamCustomFps supplies the title for the
        // analytics label.
        SCConfig.reportButtonClick(pageName = "参数设置", moduleName = "帧数", buttonName = activity.getString(entity.recordParamCustomFps.title))
    }
}
