/*
 * Expands its assigned floating layout when posted for a long press.
 */
package com.selledex.tigerRecorder.view

class LongPressTouchRunnable : Runnable {
    internal lateinit var layout: FloatingFrameLayout

    override fun run() {
        layout.applyExpanded(true)
    }
}
