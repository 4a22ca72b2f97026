/*
 * When invoked, tells the drafts activity to delete its selected items.
 */
package com.selledex.tigerRecorder.ui

class ConfirmDeleteAction(private val listener: DeleteClickListener) : () -> Unit {
    override fun invoke() {
        listener.activity.deleteSelected()
    }
}
