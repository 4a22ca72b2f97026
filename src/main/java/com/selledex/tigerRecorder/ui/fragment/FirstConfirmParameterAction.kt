/*
 * Runs the first-use parameter confirmation. It refreshes the fragment's parameter views, then
 * shows a dialog. The dialog's first callback shows the confirmation again, and its second either
 * starts the camera or opens the VIP screen.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.content.Intent
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.util.ShowDialog

class FirstConfirmParameterAction(private val fragment: RecordingScreenFragment): () -> Unit {
    override fun invoke() {
        fragment.refreshParamViews()
        ShowDialog.showFirstCustomParameter(fragment.requireActivity(), 
            up@{
                fragment.showFirstConfirmParameter()
        }, down@{
            // VIP-only parameters need the user to be both logged in and a VIP; any other
            // parameters start the camera directly.
            if (GetLocalParam.recordModelEntity.isVipRecordParam) {
                if (UserLiveData.instance.value.isLogin && UserLiveData.instance.value.isUserVip) {
                    fragment.refreshParamViews()
                    ToolsDispense.startCamera(fragment.requireActivity())
                } else {
                    // The camera is not started on this path; the VIP screen opens with
                    // fromRecorder set to true.
                    val intent = Intent(fragment.requireActivity(), OpenVIPActivity::class.java)
                    intent.putExtra("fromRecorder", true)
                    fragment.startActivity(intent)
                }
            } else {
                fragment.refreshParamViews()
                ToolsDispense.startCamera(fragment.requireActivity())
            }
            
        })
    }
}
