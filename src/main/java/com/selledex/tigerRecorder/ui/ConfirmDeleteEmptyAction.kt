/*
 * Does nothing when invoked; DeleteClickListener passes it as a dialog action.
 */
package com.selledex.tigerRecorder.ui

object ConfirmDeleteEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
