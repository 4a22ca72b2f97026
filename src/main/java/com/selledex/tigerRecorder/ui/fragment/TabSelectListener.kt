/*
 * Reacts to taps on the recording tool tabs. Tab 0 is the only tab this listener keeps selected:
 * it stores that tab in the fragment's currentTab, clears customized and closes the camera. Any
 * other tab snaps back to the stored tab. If the recorder service is running, only a toast
 * appears. Otherwise it opens the permission screen, for area capture on tab 1 or for camera
 * capture on any other position after the fragment's external camera check.
 */
package com.selledex.tigerRecorder.ui.fragment

import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.ktx.toastResAny
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.ui.WindowPermissionActivity
import com.selledex.tigerRecorder.util.ProjectUtil
import com.flyco.tablayout.listener.OnTabSelectListener

class TabSelectListener internal constructor(private val fragment: RecordingScreenFragment): OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        if (position == 0) {
            fragment.mBinding.toolTabs.currentTab = position
            fragment.currentTab = fragment.mBinding.toolTabs.currentTab
            fragment.customized = false
            ToolsDispense.closeCamera()
        } else if (position == 1) {
            // The running check matches the recorder service by its fully qualified class name, so
            // this string must track that class's name.
            if (ProjectUtil.isServiceRunning(
                    fragment.requireActivity(),
                    "com.selledex.tigerRecorder.service.RecorderService")
            ) {
                fragment.toastResAny(fragment.requireActivity(), R.string.is_record_toast)
                fragment.mBinding.toolTabs.currentTab = fragment.currentTab
                return
            }
            // The area tab closes the camera before the permission screen opens, which the camera
            // branch does not do.
            ToolsDispense.closeCamera()
            WindowPermissionActivity.dispatch(
                fragment.requireActivity(),
                ToolsDispenseEnum.AREA
            )
            fragment.mBinding.toolTabs.currentTab = fragment.currentTab
        } else {
            if (ProjectUtil.isServiceRunning(fragment.requireActivity(), "com.selledex.tigerRecorder.service.RecorderService")) {
                fragment.toastResAny(fragment.requireActivity(), R.string.is_record_toast)
                fragment.mBinding.toolTabs.currentTab = fragment.currentTab
                return
            }
            fragment.mBinding.toolTabs.currentTab = fragment.currentTab
            // The permission screen opens from inside the block passed to externalCameraCheck, so
            // it depends on that check invoking the block.
            fragment.externalCameraCheck {
                WindowPermissionActivity
                    .dispatch(
                        fragment.requireActivity(),
                        ToolsDispenseEnum.CAMERA
                    )
            }
        }
    }
    override fun onTabReselect(position: Int) {

    }
}
