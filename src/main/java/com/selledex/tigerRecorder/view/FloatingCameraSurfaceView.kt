/*
 * Draws a square camera overlay with four tool icons in its corners and a coloured border, and
 * turns touches into drags, resizes and icon taps that it reports through
 * OnFloatingSurfaceViewListener. onDraw lays out the icon rectangles from the current size, and
 * onTouchEvent hit-tests those same rectangles on ACTION_DOWN to choose a touch zone and on
 * ACTION_UP to pick a tap target. A Handler runs hideRunnable once a second, and the third tick
 * after the counter was reset hides the icons. The view never moves or resizes itself; it only
 * reports screen positions and sizes to the listener.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.SurfaceView
import com.selledex.tigerRecorder.R
import com.welbetec.framekt.util.DensityUtil

class FloatingCameraSurfaceView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {

    init {
        // A SurfaceView skips onDraw by default; the icons and border are drawn in onDraw.
        setWillNotDraw(false)
    }

    /**
     * Set once a move passes the threshold and kept until ACTION_UP, so later small moves still
     * count as dragging.
     */
    private var isDragging = false
    private var downX = 0f
    private var downY = 0f
    /**
     * Holds the screen position of the previous event, so a resize uses the step since that event
     * rather than since the press.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Counts the ticks of hideRunnable since the last reset; press, release and setIsShowTool all
     * reset it.
     */
    private var hideCounter = 0
    private var listener: OnFloatingSurfaceViewListener? = null
    
    /**
     * While true, touches skip all drag, resize and tap handling.
     */
    private var showColorDisk = false

    interface OnFloatingSurfaceViewListener {
        /**
         * 关闭窗口回调
         */
        fun onClose()
        /**
         * 反转回调
         */
        fun onReversalClick()
        
        /**
         * 边框颜色点击回调
         */
        fun onBorderClick()

        /**
         * 移动中
         */
        fun onMove(x: Int, y: Int)

        /**
         * 移动结束
         */
        fun onMoveEnd()

        /**
         * 调整大小
         */
        fun onResize(w: Int, h: Int)

        /**
         * 结束大小调整
         */
        fun onResizeEnd()
    }

    private val closeIcon: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_close)
    private val zoomIcon: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_zoom)
    private val reversalIcon: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_reversal)
    private val borderIcon: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_float_border)
    
    private val closeRect = Rect()
    private val zoomRect = Rect()
    private val reversalRect = Rect()
    private val borderRect = Rect()
    private val minSize: Int = DensityUtil.dpToPxInt(80f)
    private var showTool = true
    /**
     * Stays -1 when the press began on the close or reversal icon, so moves after it neither drag
     * nor resize.
     */
    private var touchZone = -1
    
    var borderColor: Int = Color.WHITE
    
    /**
     * Serves as both the icon margin and the border stroke width, in pixels.
     */
    private var inset = 20f

    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    /**
     * Keeps a side between minSize and the shorter screen side. On a 1080x2340 screen with minSize
     * at 240 px, 1500 becomes 1080 and 100 becomes 240.
     */
    private fun clampSize(size: Int): Int {
        if (size < minSize) return minSize
        var screenSize = displayMetrics.widthPixels
        if (screenSize >= displayMetrics.heightPixels) screenSize =
            displayMetrics.heightPixels
        return if (size > screenSize) screenSize else size
    }

    private val handler = Handler()
    /**
     * Reposts itself every second until it is removed; it hides the tools only on the tick where
     * the counter reaches exactly 3.
     */
    private val hideRunnable = object : Runnable {
        override fun run() {
            hideCounter++
            if (hideCounter == 3) {
                showTool = false
                invalidate()
            }
            handler.postDelayed(this, 1000)
        }
    }
    
    fun updateBorderColor(color: Int) {
        borderColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showTool) {
            // Draw icons without clear background
            var left = width - closeIcon.width
            closeRect.set(
                left - inset.toInt(),
                inset.toInt(),
                width - inset.toInt(),
                closeIcon.height + inset.toInt()
            )
            zoomRect.set(
                width - zoomIcon.width - inset.toInt(),
                height - zoomIcon.height - inset.toInt(),
                width - inset.toInt(),
                height - inset.toInt()
            )
            reversalRect.set(
                inset.toInt(),
                inset.toInt(),
                reversalIcon.width + inset.toInt(),
                reversalIcon.height + inset.toInt()
            )
            borderRect.set(
                inset.toInt(),
                height - borderIcon.height - inset.toInt(),
                borderIcon.width + inset.toInt(),
                height - inset.toInt()
            )
            
            // A null source rectangle scales the whole bitmap into the destination rectangle.
            canvas.drawBitmap(closeIcon, null, closeRect, null)
            canvas.drawBitmap(zoomIcon, null, zoomRect, null)
            canvas.drawBitmap(reversalIcon, null, reversalRect, null)
            canvas.drawBitmap(borderIcon, null, borderRect, null)
            
            // One hide tick runs at a time, however often the view is drawn.
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 1000)
        }
        
        // Each line is centred on a view edge, so half of its stroke falls outside the view and
        // only about half of inset is visible.
        val paint = Paint()
        paint.strokeWidth = inset
        paint.color = borderColor
        canvas.drawLine(0f, 0f, 0f, height.toFloat(), paint)
        canvas.drawLine(0f, 0f, width.toFloat(), 0f, paint)
        canvas.drawLine(0f, height.toFloat(), width.toFloat(), height.toFloat(), paint)
        canvas.drawLine(width.toFloat(), 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (showColorDisk) return super.onTouchEvent(event)

        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A press stops the hide countdown; the release starts it again.
                hideCounter = 0
                handler.removeCallbacks(hideRunnable)
                downX = event.x
                downY = event.y
                lastRawX = event.rawX
                lastRawY = event.rawY
                if (closeRect.contains(downX.toInt(), downY.toInt())) {
                    touchZone = -1
                } else if (reversalRect.contains(downX.toInt(), downY.toInt())) {
                    touchZone = -1
                } else if (zoomRect.contains(downX.toInt(), downY.toInt())) {
                    touchZone = RESIZE
                } else if (borderRect.contains(downX.toInt(), downY.toInt())) {
                    touchZone = RESIZE
                } else {
                    touchZone = MOVE
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Because && binds tighter than ||, dragging starts only when the finger has moved
                // more than 6 px on both axes at once.
                if (kotlin.math.abs(event.x - downX) > 6.0f && kotlin.math.abs(event.y - downY) > 6.0f || isDragging) {
                    isDragging = true
                    if (touchZone == MOVE) {
                        // Reports the screen point that puts the view's centre under the finger;
                        // with rawX 500 and width 300, x is 350.
                        listener?.onMove(
                            event.rawX.toInt() - width / 2,
                            event.rawY.toInt() - height / 2
                        )
                    } else if (touchZone == RESIZE) {
                        // The width grows by the horizontal step, and the same value goes out for
                        // both sides, which keeps the view square. With width 400 and a step of
                        // +12, the new size is 412.
                        val offsetX = event.rawX - lastRawX
                        val newSize = clampSize((width + offsetX).toInt())
                        listener?.onResize(newSize, newSize)
                    }
                }
                // These are updated on every move, including moves below the threshold, so the
                // first resize step is measured from the last such event.
                lastRawX = event.rawX
                lastRawY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y
                isDragging = false
                // A release within 6 px of the press on both axes counts as a tap. While the tools
                // are hidden, the first tap only reveals them, so hidden icons cannot fire.
                if (kotlin.math.abs(x - downX) < 6.0f && kotlin.math.abs(y - downY) < 6.0f) {
                    val intX = x.toInt()
                    val intY = y.toInt()
                    if (!showTool) {
                        showTool = true
                        invalidate()
                    } else if (closeRect.contains(intX, intY)) {
                        listener?.onClose()
                    } else if (reversalRect.contains(intX, intY)) {
                        listener?.onReversalClick()
                    } else if (borderRect.contains(intX, intY)) {
                        listener?.onBorderClick()
                    } else {
                        // showTool is true on this branch, so a tap outside the icons hides the
                        // tools.
                        showTool = !showTool
                        invalidate()
                    }
                }
                // The end callbacks follow the zone chosen at the press, so they also fire after a
                // tap in that zone.
                if (touchZone == MOVE) {
                    listener?.onMoveEnd()
                } else if (touchZone == RESIZE) {
                    listener?.onResizeEnd()
                }
                hideCounter = 0
                // The first tick comes 3 s after the release and then one per second.
                handler.postDelayed(hideRunnable, 3000)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Stops the countdown without invalidating, so the change appears only at the next draw.
     */
    fun setIsShowTool(isShow: Boolean) {
        showTool = isShow
        hideCounter = 0
        handler.removeCallbacks(hideRunnable)
    }

    fun setOnFloatingSurfaceViewListener(onFloatingSurfaceViewListener: OnFloatingSurfaceViewListener?) {
        listener = onFloatingSurfaceViewListener
    }
    
    override fun onDetachedFromWindow() {
        // Removing the self-reposting runnable stops the Handler from keeping this view alive
        // after detachment.
        handler.removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    fun setShowColorDisk(isShow: Boolean) {
        showColorDisk = isShow
        // Turning colour disk mode either on or off hides the tools.
        showTool = false
        invalidate()
    }
    
    companion object {
        /**
         * These are the touchZone values for a press that drags or resizes.
         */
        private const val MOVE = 0
        private const val RESIZE = 1
    }
}
