package com.selledex.tigerRecorder.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class FirstGuideClickListener(
    private val fragment: RecordingScreenFragment,
    private val guideView: View,
    private val parent: ViewGroup?,
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // parent must be non-null here, because !! throws otherwise.
        parent!!.removeView(guideView)
        // Clearing the flag and the float state happens only after the overlay view has been
        // removed.
        GetLocalParam.firstGuideJson = false
        fragment.viewModel.floatOpenState().value = false
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
