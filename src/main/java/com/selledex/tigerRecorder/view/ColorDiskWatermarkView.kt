/*
 * Shows the same white-to-color pad as a plain View, with a marker bitmap the user drags to pick a
 * shade of the base color. Touch events and setRoundPosition set the marker center in roundX and
 * roundY and then invalidate. onDraw paints the pad, clamps that center into the view and draws
 * the marker. Touches and setColor pass the shade from sampleColor, together with the marker
 * coordinates, to the single OnColorDiskListener. The coordinates go out unclamped, but
 * sampleColor clamps its own ratios, so a point past an edge reports that edge's color.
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
import android.view.View

import com.selledex.tigerRecorder.R
import com.welbetec.framekt.util.DensityUtil

/**
 * As a plain View it runs onDraw without setWillNotDraw. The context is asserted non-null with !!.
 */
class ColorDiskWatermarkView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context!!, attrs, defStyleAttr) {

    /**
     * Gets the sampled color plus the marker coordinates, in view pixels, that produced it.
     */
    interface OnColorDiskListener {
        fun onColorChanged(color: Int, x: Float, y: Float)
    }

    private var listener: OnColorDiskListener? = null

    /**
     * Decoded once at construction and drawn at its own size as the marker.
     */
    private val bitmap: Bitmap = BitmapFactory.decodeResource(this.resources, R.mipmap.icon_colordisk_round)
    private val bounds = Rect()
    /**
     * Marker center. It is public and is bounded to the view only once onDraw runs.
     */
    var roundX = 0f
    var roundY = 0f
    private var halfWidth = 0
    private var tick = 0
    private val size =  DensityUtil.dpToPxInt(80f)
    private var animating: Boolean = true
    private var pendingIndex = -1
    /**
     * Color at the right edge of the pad, read by both the shader and sampleColor; red until
     * setColor.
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
        // The ratios are clamped to 0..1, so a touch at 1.5 × height samples the bottom row.
        // Before layout, 0/0 is NaN; coerceIn returns NaN unchanged and Math.round turns it into
        // 0, which gives white.
        val vy = (y / this.height).coerceIn(0f, 1f)
        val vx = (x / this.width).coerceIn(0f, 1f)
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
        // Left-edge color for this row: white toward black by vy.
        val brightColor = Color.argb(
            interpolate(brightnessA, brightnessA2, vy),
            interpolate(brightnessR, brightnessR2, vy),
            interpolate(brightnessG, brightnessG2, vy),
            interpolate(brightnessB, brightnessB2, vy)
        )
        // Right-edge color for this row: the base color toward black by vy.
        val darkColor = Color.argb(
            interpolate(colorA, colorA2, vy),
            interpolate(colorR, colorR2, vy),
            interpolate(colorG, colorG2, vy),
            interpolate(colorB, colorB2, vy)
        )
        // Mixes across by vx. With red at the top (vy = 0) and vx = 0.25, the result is red 255,
        // green 255 + round(-63.75) = 191 and blue 191.
        return Color.argb(
            interpolate(Color.alpha(brightColor), Color.alpha(darkColor), vx),
            interpolate(Color.red(brightColor), Color.red(darkColor), vx),
            interpolate(Color.green(brightColor), Color.green(darkColor), vx),
            interpolate(Color.blue(brightColor), Color.blue(darkColor), vx)
        )
    }


    /**
     * Rounds to the nearest int, so interpolate(0, 255, 0.5) gives round(127.5) = 128.
     */
    private fun interpolate(a: Int, b: Int, proportion: Float): Int {
        return a + Math.round(proportion * (b - a))
    }

    /**
     * Reports the shade under the marker, with its coordinates, right after the base color
     * changes.
     */
    fun setColor(color: Int) {
        this.color = color
        listener?.onColorChanged(sampleColor(this.roundX, this.roundY), this.roundX, this.roundY)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()

        val rectF = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
        val svGradient = LinearGradient(0f, 0f, 0f, this.height.toFloat(), Color.WHITE, Color.BLACK, Shader.TileMode.MIRROR)
        val hsGradient = LinearGradient(0f, 0f, this.width.toFloat(), 0f, Color.WHITE, color, Shader.TileMode.CLAMP)
        // The MULTIPLY product of the two ramps gives white to the base color on the top row and
        // black on the bottom row, matching sampleColor at the four corners.
        val composeShader = ComposeShader(hsGradient, svGradient, PorterDuff.Mode.MULTIPLY)
        paint.setShader(composeShader)
        canvas.drawRoundRect(rectF, 30f, 30f, paint)

        // The only clamp of the marker position. Listeners are notified from touch events before it runs, so they can
        // receive coordinates outside the view.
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

        // halfWidth offsets both axes, so the marker is centered only when the bitmap is square.
        // The bounds keep the bitmap's size, so it is not scaled.
        halfWidth = bitmap.width / 2
        bounds.set(
            roundX.toInt() - halfWidth, roundY.toInt() - halfWidth, roundX.toInt() + bitmap.width - halfWidth,
            roundY.toInt() + bitmap.height - halfWidth)
        canvas.drawBitmap(bitmap, null, bounds, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down and move both store raw positions. A drag past an edge reports coordinates
                // outside the view, while its color comes from the clamped ratios.
                roundX = event.x
                roundY = event.y
                listener?.onColorChanged(sampleColor(roundX, roundY), roundX, roundY)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                roundX = event.x
                roundY = event.y
                listener?.onColorChanged(sampleColor(roundX, roundY), roundX, roundY)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                event.x
                event.y
            }
        }
        // Consumes every event, so the move events of a drag keep arriving.
        return true
    }

    fun setOnColorDiskListener(onColorDiskListener: OnColorDiskListener?) {
        listener = onColorDiskListener
    }

    /**
     * Sets the marker without notifying the listener. The next draw clamps values that lie outside
     * the view.
     */
    fun setRoundPosition(x: Float, y: Float) {
        roundX = x
        roundY = y
        invalidate()
    }
}
