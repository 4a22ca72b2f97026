/*
 * Requests the given storage permissions for the drafts activity when invoked, registering a
 * CheckAuthorityCallback that forwards to the supplied check function.
 */
package com.selledex.tigerRecorder.ui

import com.selledex.tigerRecorder.util.ProjectPermission

class CheckAuthorityAction(
    private val activity: DraftsActivity,
    val check: () -> Unit,
    private val externalStorePermission: Array<String>
) : () -> Unit {
    override fun invoke() {
        ProjectPermission.setOnPermissionsListener(
            activity,
            CheckAuthorityCallback(this)
        ).requestPermissions(activity, externalStorePermission)
    }
}
