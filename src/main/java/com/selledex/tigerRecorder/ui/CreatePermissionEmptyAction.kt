/*
 * Does nothing when invoked; CreatePermissionAction hands it to ProjectPermission.requestAccess.
 */
package com.selledex.tigerRecorder.ui

object CreatePermissionEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
