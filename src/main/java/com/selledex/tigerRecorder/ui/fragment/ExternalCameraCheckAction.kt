/*
 * Function object that, when invoked, asks for externalStorePermission and runs toEdit through the
 * permission listener's callback.
 */
package com.selledex.tigerRecorder.ui.fragment

import com.selledex.tigerRecorder.util.ProjectPermission

internal class ExternalCameraCheckAction(
    private val fragment: RecordingScreenFragment,
    private val toEdit: () -> Unit,
    private val externalStorePermission: Array<String>,
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached, so call invoke only while it is
        // attached.
        val action = ProjectPermission.setOnPermissionsListener(fragment.requireActivity(), { toEdit.invoke() })
        action.requestPermissions(fragment.requireActivity(), externalStorePermission)
    }
}
