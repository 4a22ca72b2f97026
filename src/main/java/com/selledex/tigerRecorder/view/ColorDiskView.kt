/*
 * Shows a rounded pad of shades of one base color on a SurfaceView, with a marker bitmap the user
 * drags to pick a shade. Touch events and setRoundPosition set the marker center in roundX and
 * roundY and then invalidate. onDraw paints the pad from two gradients, pulls that center back
 * inside the view and draws the marker on it. Touches and setColor pass the shade found by
 * sampleColor, and nothing else, to the single OnColorDiskListener. The base color is red until
 * setColor changes it.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView

import com.selledex.tigerRecorder.R
import com.welbetec.framekt.util.DensityUtil

class ColorDiskView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {

    init {
        // A SurfaceView skips onDraw by default; the picker is drawn in onDraw.
        setWillNotDraw(false)
    }

    /**
     * Gets the sampled ARGB color after each touch down, each move and each setColor call.
     */
    interface OnColorDiskListener {
        fun onColorChanged(color: Int)
    }

    private var listener: OnColorDiskListener? = null

    /**
     * Decoded once when the view is built and drawn at its own size as the marker, centered on
     * roundX and roundY.
     */
    private val bitmap: Bitmap = BitmapFactory.decodeResource(this.resources, R.mipmap.icon_colordisk_round)
    private val bounds = Rect()
    /**
     * Marker center in view pixels. It is public and can hold values outside the view until the
     * next onDraw clamps it.
     */
    var roundX = 0f
    var roundY = 0f
    private var halfWidth = 0
    private var tick = 0
    private val size =  DensityUtil.dpToPxInt(80f)
    private var animating: Boolean = true
    private var pendingIndex = -1
    /**
     * Color at the right edge of the pad; both the shader and sampleColor read it.
     */
    private var color = Color.RED

    private val displayMetrics = Resources.getSystem().displayMetrics
    private val handler = Handler()
    private val touchRun = object : Runnable{
        override fun run() {
            tick++
            if (tick == 3){
                animating = false
                invalidate()
            }
            handler.postDelayed(this, 1000)
        }
    }

    // Color under (x, y): white-to-color horizontally, darkened towards black vertically.
    private fun sampleColor(x: Float, y: Float): Int {
        // vy and vx run from 0 at the top or left edge to 1 at the bottom or right edge. Before
        // layout, width and height are 0, so 0/0 gives NaN; Math.round(NaN) is 0, every
        // interpolate returns its start value, and the result is white.
        val vy = y / this.height
        val vx = x / this.width
        val color1 = color
        val brightnessA = Color.alpha(Color.WHITE)
        val brightnessR = Color.red(Color.WHITE)
        val brightnessG = Color.green(Color.WHITE)
        val brightnessB = Color.blue(Color.WHITE)
        val brightnessA2 = Color.alpha(Color.BLACK)
        val brightnessR2 = Color.red(Color.BLACK)
        val brightnessG2 = Color.green(Color.BLACK)
        val brightnessB2 = Color.blue(Color.BLACK)
        val colorA = Color.alpha(color1)
        val colorR = Color.red(color1)
        val colorG = Color.green(color1)
        val colorB = Color.blue(color1)
        val colorA2 = Color.alpha(Color.BLACK)
        val colorR2 = Color.red(Color.BLACK)
        val colorG2 = Color.green(Color.BLACK)
        val colorB2 = Color.blue(Color.BLACK)
        // Left-edge color for this row: white fading to black as vy grows.
        val brightColor = Color.argb(
            interpolate(brightnessA, brightnessA2, vy),
            interpolate(brightnessR, brightnessR2, vy),
            interpolate(brightnessG, brightnessG2, vy),
            interpolate(brightnessB, brightnessB2, vy)
        )
        // Right-edge color for this row: the base color fading to black as vy grows.
        val darkColor = Color.argb(
            interpolate(colorA, colorA2, vy),
            interpolate(colorR, colorR2, vy),
            interpolate(colorG, colorG2, vy),
            interpolate(colorB, colorB2, vy)
        )
        // Mixes the two edge colors across by vx. With red at vx = vy = 0.5, the left edge is
        // 128,128,128 and the right edge is 128,0,0, so the result is alpha 255, red 128, green
        // 64, blue 64.
        return Color.argb(
            interpolate(Color.alpha(brightColor), Color.alpha(darkColor), vx),
            interpolate(Color.red(brightColor), Color.red(darkColor), vx),
            interpolate(Color.green(brightColor), Color.green(darkColor), vx),
            interpolate(Color.blue(brightColor), Color.blue(darkColor), vx)
        )
    }


    /**
     * Rounds to the nearest int, so interpolate(255, 0, 0.5) is 255 + round(-127.5) = 128.
     */
    private fun interpolate(a: Int, b: Int, proportion: Float): Int {
        return a + Math.round(proportion * (b - a))
    }

    /**
     * Reports the shade now under the marker, so the listener follows a base color change without
     * any touch.
     */
    fun setColor(color: Int) {
        this.color = color
        listener?.onColorChanged(sampleColor(this.roundX, this.roundY))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()

        val rectF = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
        val svGradient = LinearGradient(0f, 0f, 0f, this.height.toFloat(), Color.WHITE, Color.BLACK, Shader.TileMode.MIRROR)
        val hsGradient = LinearGradient(0f, 0f, this.width.toFloat(), 0f, Color.WHITE, color, Shader.TileMode.CLAMP)
        // MULTIPLY takes the per-channel product of the two ramps. The top row shows white to the
        // base color, the bottom row is black, and the four corners match sampleColor.
        val composeShader = ComposeShader(hsGradient, svGradient, PorterDuff.Mode.MULTIPLY)
        paint.setShader(composeShader)
        // The corner radius is 30 raw pixels and is not scaled by density.
        canvas.drawRoundRect(rectF, 30f, 30f, paint)

        // Clamping happens here and on move. The down handler samples the raw position, which can lie
        // outside the view, before it is pulled back inside.
        if (roundX < 0) {
            roundX = 0f
        }
        if (roundX > this.width) {
            roundX = this.width.toFloat()
        }
        if (roundY < 0) {
            roundY = 0f
        }
        if (roundY > this.height) {
            roundY = this.height.toFloat()
        }

        // Half the bitmap width is the offset on both axes, so only a square bitmap is centered. A
        // 40 px bitmap at roundX 100 spans 80 to 120, and the bounds keep the bitmap's own size.
        halfWidth = bitmap.width / 2
        bounds.set(
            roundX.toInt() - halfWidth, roundY.toInt() - halfWidth, roundX.toInt() + bitmap.width - halfWidth,
            roundY.toInt() + bitmap.height - halfWidth)
        canvas.drawBitmap(bitmap, null, bounds, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down stores and samples the raw position, with no clamping.
                roundX = event.x
                roundY = event.y
                roundX.toString() + " " + roundY + " " + width + " " + color
                listener?.onColorChanged(sampleColor(roundX, roundY))
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // Move clamps first, so the ratios sampleColor computes stay between 0 and 1.
                roundX = event.x.coerceIn(0f, this.width.toFloat())
                roundY = event.y.coerceIn(0f, this.height.toFloat())
                listener?.onColorChanged(sampleColor(roundX, roundY))
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                event.x
                event.y
            }
        }
        // The whole gesture is taken, so the MOVE events of a drag arrive too.
        return true
    }

    fun setOnColorDiskListener(onColorDiskListener: OnColorDiskListener?) {
        listener = onColorDiskListener
    }

    /**
     * Stores the position as given and notifies no listener. Values outside the view are clamped
     * only when the next onDraw runs.
     */
    fun setRoundPosition(x: Float, y: Float) {
        roundX = x
        roundY = y
        invalidate()
    }
}
