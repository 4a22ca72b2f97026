/*
 * Click handler that puts the shared recording entity back to its default parameters and moves
 * three slide tabs and a selection icon to match. The entity, tabs and image come in through the
 * constructor, and a click changes them only when equalsDefaultParam reports a difference.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.view.View
import android.widget.ImageView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.view.SlideTab
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class Custom2KDialogSelectListener(
    private val entity: RecordModelEntity,
    private val tab: SlideTab,
    private val tab1: SlideTab,
    private val tab2: SlideTab,
    private val imageView: ImageView
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        if (!entity.equalsDefaultParam()) {
            entity.setDefaultParam()
            tab.setSelectLocation(entity.definition)
            tab1.setSelectLocation(entity.frameRate)
            tab2.setSelectLocation(entity.bitRate)
            imageView.setImageResource(R.mipmap.ico_selected)
        }
        // Click tracking runs on every click, whether or not anything was reset.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
