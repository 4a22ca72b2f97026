/*
 * Requests the storage permissions handed over by CreateClickListener for its activity,
 * registering the no-op CreatePermissionEmptyAction through ProjectPermission.requestAccess.
 */
package com.selledex.tigerRecorder.ui

import com.selledex.tigerRecorder.util.ProjectPermission

class CreatePermissionAction(
    private val listener: CreateClickListener,
    private val storagePermissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        ProjectPermission.requestAccess(
            listener.activity,
            CreatePermissionEmptyAction
        ).requestPermissions(listener.activity, storagePermissions)
    }
}
