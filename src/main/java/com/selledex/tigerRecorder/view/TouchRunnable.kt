/*
 * Ticks every second, counting idle seconds on the layout and dimming its icon on the fifth.
 */
package com.selledex.tigerRecorder.view

class TouchRunnable : Runnable {
    internal lateinit var layout: FloatingFrameLayout

    override fun run() {
        layout.pressTicks++
        if (layout.pressTicks == 5) {
            layout.iconView.alpha = 0.5f
        }
        layout.handler.postDelayed(this, 1000)
    }
}
