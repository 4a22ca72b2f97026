/*
 * When invoked as a no-argument function, registers toEdit as ProjectPermission's listener on the
 * fragment's activity, then requests every permission named in authArray.
 */
package com.selledex.tigerRecorder.ui.fragment

import com.selledex.tigerRecorder.util.ProjectPermission

 class CameraStoreCheckAction(
    private val fragment: EditPageFragment,
    private val toEdit: () -> Unit,
    private val authArray: Array<String>
) :
    () -> Unit {
    override fun invoke() {
        ProjectPermission.setOnPermissionsListener(fragment.requireActivity(), toEdit)
            .requestPermissions(fragment.requireActivity(), authArray)
    }
}
