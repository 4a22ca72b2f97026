/*
 * Runs a floating window that follows the finger, expands to full screen with a toolbar on long
 * press, and snaps to the left or right screen edge on release. dispatchTouchEvent sees every
 * touch before the children: each event resets the idle count and restores the icon's full
 * opacity. ACTION_DOWN schedules the long-press expansion, and ACTION_UP cancels it and collapses
 * the window. The lateinit window, view, handler and runnable fields must be assigned before the
 * first touch or applyExpanded call.
 */
package com.selledex.tigerRecorder.view

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import com.selledex.tigerRecorder.util.ProjectUtil

import kotlin.math.abs

class FloatingFrameLayout protected constructor() : FrameLayout(null) {
    /**
     * Idle seconds counted by TouchRunnable; a touch resets it, and the icon dims when it reaches
     * 5.
     */
    internal var pressTicks: Int = 0
    /**
     * Window parameters of this view; x and y are its window position in pixels.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams
    internal lateinit var handler: Handler
    lateinit var windowManager: WindowManager
        private set
    internal lateinit var iconView: ImageView
    private lateinit var toolbarView: ImageView
    private var downRawX: Float = 0.toFloat()
    private var downRawY: Float = 0.toFloat()
    private var pressRawX: Float = 0.toFloat()
    private var pressRawY: Float = 0.toFloat()
    private lateinit var longPressRunnable: LongPressTouchRunnable

    /**
     * true stretches the window over the screen, shows the toolbar and lays the icon out at the
     * stored x/y; false shrinks the window to its content and hides the toolbar.
     */
    internal fun applyExpanded(isShow: Boolean) {
        if (isShow) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            windowManager.updateViewLayout(this, layoutParams)

            toolbarView.visibility = View.VISIBLE

            iconView.layout(
                layoutParams.x,
                layoutParams.y,
                layoutParams.x + iconView.width,
                layoutParams.y + iconView.height
            )
            iconView.visibility = View.GONE
            iconView.visibility = View.VISIBLE
        } else {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            windowManager.updateViewLayout(this, layoutParams)

            toolbarView.visibility = View.GONE
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Any touch counts as activity, undoing the idle dimming.
        pressTicks = 0
        iconView.alpha = 1.0f

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                pressRawX = event.rawX
                pressRawY = event.rawY

                // Only ACTION_UP removes this, so a drag held past the system long-press timeout
                // also expands the window.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas since the previous event; a press at rawX 100 moving to 130 adds 30 to
                // the window x.
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY

                layoutParams.x += dx.toInt()
                layoutParams.y += dy.toInt()
                windowManager.updateViewLayout(this, layoutParams)
                iconView.layout(
                    layoutParams.x,
                    layoutParams.y,
                    layoutParams.x + iconView.width,
                    layoutParams.y + iconView.height
                )

                downRawX = event.rawX
                downRawY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPressRunnable)
                // Each release collapses the window before snapping it.
                applyExpanded(false)

                var x = event.rawX
                val y = event.rawY

                // Snap to the nearer screen edge
                x = if (x < ProjectUtil.getScreenWidth(context) / 2) {
                    0f
                } else {
                    (ProjectUtil.getScreenWidth(context) - iconView.width).toFloat()
                }

                // Only x snaps; y keeps the dragged position. On a 1080 px wide screen a release
                // at x=400 goes to 0, and one at 700 goes to 1080 minus the icon width.
                layoutParams.x = x.toInt()
                windowManager.updateViewLayout(this, layoutParams)
                iconView.layout(
                    layoutParams.x,
                    layoutParams.y,
                    layoutParams.x + iconView.width,
                    layoutParams.y + iconView.height
                )

                // The event is kept from children when the release x or the release y
                // differs from the press point by more than 6 px.
                if (abs(event.rawX - pressRawX) > 6 || abs(y - pressRawY) > 6) {
                    // Consuming the release keeps the children from seeing the end of a drag, so
                    // only near-stationary taps reach them.
                    return true
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }
}
