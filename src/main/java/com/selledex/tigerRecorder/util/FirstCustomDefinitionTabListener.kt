/*
 * Records a resolution tab choice as the entity's definition and reports it through SCConfig under
 * the title of recordParamCustomDefinition, which is read after the assignment; the entity is not
 * persisted here.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.view.SlideTab

class FirstCustomDefinitionTabListener(
    private val entity: RecordModelEntity,
    private val activity: Activity
): SlideTab.SlideTabListener {
    override fun onTabSelected(index: Int) {
        entity.definition = index
        SCConfig.reportButtonClick(hd_title = "参数设置", hd_module = "分辨率", hd_name = activity.getString(entity.recordParamCustomDefinition.title))
    }
}
