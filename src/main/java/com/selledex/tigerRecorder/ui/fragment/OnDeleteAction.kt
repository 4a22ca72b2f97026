/*
 * A single shared no-argument action whose invocation does nothing.
 */
package com.selledex.tigerRecorder.ui.fragment

internal object OnDeleteAction : () -> Unit {
    override fun invoke() {
    }
}
