/*
 * Wraps a permission request as a no-argument function: invoking it registers check with
 * ProjectPermission for the fragment's activity, then requests the given permissions.
 */
package com.selledex.tigerRecorder.ui.fragment

import com.selledex.tigerRecorder.util.ProjectPermission

internal class CheckAuthorityAction(
    private val fragment: VideoListFragment,
    private val check: () -> Unit,
    private val externalStorePermission: Array<String>
) : () -> Unit {
    override fun invoke() {
        ProjectPermission.setOnPermissionsListener(fragment.requireActivity(), check)
            .requestPermissions(
                fragment.requireActivity(),
                externalStorePermission
            )
    }
}
