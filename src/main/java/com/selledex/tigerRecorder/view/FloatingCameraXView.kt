/*
 * Hosts a camera preview that fills the frame and paints close, zoom and reversal icons over three
 * of its corners while the tools are shown. Touches become move, resize, close and reversal
 * requests sent to the registered listener; the view never moves or resizes itself. The icon rects
 * are filled only in dispatchDraw while the tools are shown, and onTouchEvent hit-tests against
 * them, so they hold the positions from the last such draw. Each release restarts a one-second
 * timer that hides the icons on its third tick.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.camera.view.PreviewView

import com.selledex.tigerRecorder.R
import com.welbetec.framekt.util.DensityUtil

import kotlin.math.abs

class FloatingCameraXView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {
    /**
     * The preview child created in init and stretched over the whole frame; it is public so
     * callers can reach it.
     */
    val previewView: PreviewView

    /**
     * Controls whether dispatchDraw paints the icons and whether taps on the close and reversal
     * rects fire their callbacks; a tap anywhere else flips it.
     */
    private var showTool = false
    /**
     * Built with no looper argument, so it runs its callbacks on the looper of the thread that
     * constructs the view.
     */
    private val handler = Handler()
    /**
     * Reset to 0 on every ACTION_DOWN and ACTION_UP, so the three-tick count always starts from
     * the latest touch.
     */
    private var secondsShown = 0

    /** Hides the tool icons after 3 seconds without touch */
    private val toolTimerRunnable = object : Runnable {
        // Reposts itself every second. The icons hide on the third tick after the timer starts,
        // and it stops there unless ACTION_DOWN or setIsShowTool removes it first.
        override fun run() {
            // Example: a release at t=0 gives ticks at 1 s, 2 s and 3 s, and the third one hides
            // the icons.
            secondsShown++
            if (secondsShown == 3) {
                showTool = false
                invalidate()
            }
            if (secondsShown < 3) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Decoded once at construction and drawn at their natural pixel size.
     */
    private val closeIcon: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_close)
    private val zoomIcon: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_zoom)
    private val reversalIcon: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_reversal)
    /**
     * These start empty, so contains() is false until the first draw with the tools shown; after
     * that they keep their corners even while the icons are hidden.
     */
    private val closeRect = Rect()
    private val zoomRect = Rect()
    private val reversalRect = Rect()
    /**
     * Press point in view-local pixels, used for the 6 px tap and drag thresholds.
     */
    private var downX = 0f
    private var downY = 0f

    /** 0 move 1 zoom */
    private var touchMode = -1

    /**
     * Screen-space position of the previous event; ACTION_MOVE overwrites it so each zoom step
     * uses only the newest motion.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Stays true from the first move past the threshold until release, so later small moves still
     * report.
     */
    private var dragging = false
    private var listener: OnFloatingSurfaceViewListener? = null
    private val displayMetrics = Resources.getSystem().displayMetrics
    private val minSize = DensityUtil.dpToPxInt(80f)

    /** Keeps the size between the minimum size and the shorter screen edge */
    private fun clampSize(size: Int): Int {
        if (size < minSize) return minSize

        // Example: on a 1080x2400 screen the limit is 1080, so 1200 becomes 1080; anything under
        // 80 dp becomes minSize, checked first.
        val limit = displayMetrics.widthPixels.coerceAtMost(displayMetrics.heightPixels)
        if (size > limit) return limit

        return size
    }

    init {
        previewView = PreviewView(context!!)
        previewView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // TextureView mode renders the preview inside the view hierarchy, so the icons drawn after
        // the children appear on top of it.
        previewView.setPreferredImplementationMode(PreviewView.ImplementationMode.TEXTURE_VIEW)
        addView(previewView)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The children are drawn first, then the icons over them.
        super.dispatchDraw(canvas)

        if (showTool) {
            // Example: a 300 px wide view and a 60x60 close icon give (240, 0, 300, 60), the
            // top-right corner; zoom goes bottom-right and reversal top-left.
            closeRect[width - closeIcon.width, 0, width] = closeIcon.height
            zoomRect[width - zoomIcon.width, height - zoomIcon.height, width] = height
            reversalRect[0, 0, reversalIcon.width] = reversalIcon.height

            canvas.drawBitmap(closeIcon, null, closeRect, null)
            canvas.drawBitmap(zoomIcon, null, zoomRect, null)
            canvas.drawBitmap(reversalIcon, null, reversalRect, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                secondsShown = 0
                // Cancels any pending hide so the icons stay while a finger is down.
                handler.removeCallbacks(toolTimerRunnable)

                downX = event.x
                downY = event.y
                downRawX = event.rawX
                downRawY = event.rawY

                // The first matching rect wins, so where close or reversal overlaps zoom, the
                // press counts as an icon press.
                when {
                    closeRect.contains(downX.toInt(), downY.toInt()) -> {
                        touchMode = -1
                    }
                    reversalRect.contains(downX.toInt(), downY.toInt()) -> {
                        touchMode = -1
                    }
                    zoomRect.contains(downX.toInt(), downY.toInt()) -> {
                        touchMode = 1
                    }
                    else -> {
                        touchMode = 0
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // && binds tighter than ||, so a drag starts only when both axes exceed 6 px; a
                // move of 10 px right and 2 px down does not start one. Once dragging is set,
                // every move passes.
                if (abs(event.x - downX) > 6 && abs(event.y - downY) > 6 || dragging) {
                    dragging = true

                    if (touchMode == 0) {
                        // Reports the top-left that centres the view under the finger; rawX 500
                        // with width 200 gives 400.
                        listener?.onMove(
                            event.rawX.toInt() - width / 2, event.rawY.toInt() - height / 2
                        )
                    } else if (touchMode == 1) {
                        // Only horizontal motion resizes, and the result is square; width 300 plus
                        // a 20 px move to the right gives 320, then clamped.
                        val edge = clampSize((width + (event.rawX - downRawX)).toInt())
                        listener?.onZoom(edge, edge)
                    }
                }

                downRawX = event.rawX
                downRawY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y

                dragging = false

                // A release within 6 px of the press on both axes is a tap; close and reversal
                // fire only while the icons are shown.
                if (abs(x - downX) < 6 && abs(y - downY) < 6) {
                    when {
                        showTool && closeRect.contains(x.toInt(), y.toInt()) -> {
                            listener?.onClose()
                        }
                        showTool && reversalRect.contains(x.toInt(), y.toInt()) -> {
                            listener?.onReversal()
                        }
                        else -> {
                            showTool = !showTool
                            invalidate()
                        }
                    }
                }

                // This runs for taps too, so a tap on the preview body also sends onMoveEnd.
                if (touchMode == 0) {
                    listener?.onMoveEnd()
                } else if (touchMode == 1) {
                    listener?.onZoomEnd()
                }

                // Every release starts the hide countdown afresh.
                secondsShown = 0
                handler.postDelayed(toolTimerRunnable, 1000)
            }
        }

        return super.onTouchEvent(event)
    }

    fun setIsShowTool(isShow: Boolean) {
        // No redraw is requested here, so the new state shows at the next draw.
        showTool = isShow
        handler.removeCallbacks(toolTimerRunnable)
    }

    fun setOnFloatingSurfaceViewListener(listener: OnFloatingSurfaceViewListener?) {
        this.listener = listener
    }

    /**
     * Move and zoom values are screen pixels, and onZoom always gets equal width and height.
     */
    interface OnFloatingSurfaceViewListener {
        fun onMove(x: Int, y: Int)
        fun onMoveEnd()
        fun onZoom(width: Int, height: Int)
        fun onZoomEnd()
        fun onClose()
        fun onReversal()
    }
}
