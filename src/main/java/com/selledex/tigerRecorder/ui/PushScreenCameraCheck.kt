/*
 * Wraps a permission request as a no-argument function so it can be passed where a () -> Unit is
 * expected; authArray's element is read only when invoked.
 */
package com.selledex.tigerRecorder.ui

import com.selledex.tigerRecorder.util.ProjectPermission
import kotlin.jvm.internal.Ref

// 以 authArray 中的权限发起申请，回调中执行 toEdit
internal class PushScreenCameraCheck(
    private val activity: PushScreenActivity,
    private val toEdit: () -> Unit,
    private val authArray: Ref.ObjectRef<Array<String>>
) : () -> Unit {
    override fun invoke() {
        ProjectPermission.setOnPermissionsListener(activity, {
            toEdit()
        }).requestPermissions(activity, authArray.element)
    }
}
