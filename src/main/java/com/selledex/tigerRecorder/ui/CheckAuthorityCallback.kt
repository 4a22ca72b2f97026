/*
 * Forwards its invocation to the owning action's check function.
 */
package com.selledex.tigerRecorder.ui

class CheckAuthorityCallback(private val action: CheckAuthorityAction) : () -> Unit {
    override fun invoke() {
        action.check.invoke()
    }
}
