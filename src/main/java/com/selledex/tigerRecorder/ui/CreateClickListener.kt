/*
 * Handles the drafts screen's start-making button. If both external storage permissions are
 * already held, it opens media selection. Otherwise it shows an authority dialog that explains the
 * storage need and hands over a CreatePermissionAction to request them. The click is reported to
 * analytics before the branch and tracked after it.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.view.View
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.framekt.util.PermissionUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CreateClickListener(val activity: DraftsActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        SCConfig.reportButtonClick("开始制作", "草稿箱", null, "草稿箱", "开始制作", "草稿箱开始制作")
        val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Both permissions must be held; missing either one takes the dialog path.
        if (PermissionUtils.hasPermissions(activity, *storagePermissions)) {
            RdProSdkStart.getInstance(activity).selectMedia()
        } else {
            val permissions: MutableList<AuthorityEntity> = ArrayList()
            permissions.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    false, activity.resources.getString(R.string.save_get_file)
                )
            )
            // The same array is passed on, so the later request asks for exactly the permissions
            // checked here.
            ShowDialog.showAuthority(
                activity, isVideo = false, isAudio = false, permissions,
                CreatePermissionAction(this, storagePermissions)
            )
        }
        // Runs on both branches, after the picker or the dialog has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
