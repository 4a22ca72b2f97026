/*
 * Handles the manage button: it has the activity run its permission check with a
 * ManageToggleAction as the follow-up, then tracks the click for analytics.
 */
package com.selledex.tigerRecorder.ui

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ManageClickListener(val activity: DraftsActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        DraftsActivity.invokeCheckPermission(activity, ManageToggleAction(this))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
