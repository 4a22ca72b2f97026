/*
 * Works like CameraStoreCheckAction, but asks only for write external storage; invoking it sets
 * toEdit as the listener on the fragment's activity before starting the request.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import com.selledex.tigerRecorder.util.ProjectPermission

 /**
  * Requests the storage permission, then hands toEdit to the request.
  */
 class ScreenStoreCheckAction(
    private val fragment: EditPageFragment,
    private val toEdit: () -> Unit
) :
    () -> Unit {
    override fun invoke() {
        ProjectPermission.setOnPermissionsListener(fragment.requireActivity(), toEdit)
            .requestPermissions(fragment.requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }
}
