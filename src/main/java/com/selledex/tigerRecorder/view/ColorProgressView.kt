/*
 * Draws a horizontal rainbow bar as a rounded rectangle with a knob bitmap on top, and lets the
 * user drag the knob to pick a color. On touch DOWN and MOVE the finger x goes into roundX,
 * colorAt blends the two gradient stops around it, the listener gets the result and a redraw is
 * requested. onDraw then clamps roundX to the bar and draws the knob there. moveTo positions the
 * knob from code without notifying the listener.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.SurfaceView

import com.selledex.tigerRecorder.R
import com.welbetec.framekt.util.DensityUtil

class ColorProgressView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {

    init {
        // A SurfaceView skips onDraw by default; the picker is drawn in onDraw.
        setWillNotDraw(false)
    }

    interface OnColorListener {
        fun onColorChanged(color: Int)
    }

    //已经滑动的位置
    var roundX = 0.0f
    private var colorListener: OnColorListener? = null

    private var touchY = 0.0f
    /**
     * Its width sets the rightmost knob position in colorAt and onDraw, and its height sets the
     * drawn knob height.
     */
    private val roundBitmap: Bitmap = BitmapFactory.decodeResource(
        this.resources,
        R.mipmap.icon_colordisk_round_s
    )
    private val dstRect = Rect()
    private val inset = DensityUtil.dpToPxInt(80f)

    //渐变色选择

    private val gradientColors = intArrayOf(
        Color.parseColor("#FF0000"),
        Color.parseColor("#FC9113"),
        Color.parseColor("#FFE600"),
        Color.parseColor("#55FA1B"),
        Color.parseColor("#00D1FF"),
        Color.parseColor("#0038FF"),
        Color.parseColor("#8F00FF"),
        Color.parseColor("#FF00E5"),
        Color.parseColor("#FF0000"),

        )
    private var selectedIndex = -1
    private var indicatorColor = Color.RED

    // 根据触点 x 计算颜色，在相邻两个渐变色之间线性插值
    private fun colorAt(px: Float): Int {
        var x = px
        // x is kept between 0 and width minus the knob width, so with a knob of any width pos
        // stays below 100 and lands in one of the bands.
        if (x < 0) {
            x = 0f
        } else if (x >= width - roundBitmap.width) {
            x = (width - roundBitmap.width).toFloat()
        }

        // For width 800 and a 60 px knob, x 790 clamps to 740 and pos is 92.5, so band 7 matches
        // with a fraction of 0.4 and gradientColors[7] and [8] are blended.
        val pos = x / width * 100
        val total = gradientColors.size - 1
        // With nine colors there are eight intervals of 12.5, matching the evenly spaced drawn
        // gradient, so bands start at 0, 12.5, 25 … 87.5 and together cover pos 0 to 100.
        val singlePosition = 100f / total
        var startColor = 0
        var endColor = 0
        var hslValue = 0f
        // At most one band matches. For pos 50 that is index 4 (50 to 62.5), so gradientColors[4]
        // and [5] are blended.
        gradientColors.forEachIndexed { index, color ->
            if (pos < (index + 1) * singlePosition && pos >= index * singlePosition) {
                startColor = gradientColors[index]
                // The else branch only serves the last index, whose band starts at 100 and so does
                // not match a clamped pos.
                endColor =
                    if (index < gradientColors.size - 1) gradientColors[index + 1] else gradientColors[index]
                hslValue = pos - index * singlePosition
            }
        }
        // This is the fraction of the way through the band, from 0 to just under 1. For pos 55 it
        // is 5 / 12.5 = 0.4.
        val interval = hslValue / singlePosition
        // If no band matched, both colors stay 0 and the result is transparent black.
        return Color.argb(
            lerp(Color.alpha(startColor), Color.alpha(endColor), interval),
            lerp(Color.red(startColor), Color.red(endColor), interval),
            lerp(Color.green(startColor), Color.green(endColor), interval),
            lerp(Color.blue(startColor), Color.blue(endColor), interval)
        )

    }

    /**
     * 线性插值函数，用于在两个值之间进行平滑过渡
     * @param startValue 起始值，表示过渡的开始位置
     * @param endValue 结束值，表示过渡的结束位置
     * @param interval 插值因子，范围在0到1之间，用于控制过渡的进度。返回在startValue和endValue之间按interval比例计算的插值
     */
    private fun lerp(startValue: Int, endValue: Int, interval: Float): Int {
        // For 255 to 0 at 0.4 this gives 255 + round(-102) = 153, and results stay within the two
        // end values.
        return startValue + Math.round(interval * (endValue - startValue))
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The shader is rebuilt on each draw so the gradient spans the current width; with null
        // positions the colors are spaced evenly, matching the equal bands in colorAt.
        val paint = Paint()

        val rectF = RectF(0f, 0f, (width - 0).toFloat(), (height - 0).toFloat())
        val mColors = gradientColors

        val gradient: Shader =
            LinearGradient(0f, 0f, width.toFloat(), 0f, mColors, null, Shader.TileMode.CLAMP)
        paint.setShader(gradient)
        canvas.drawRoundRect(rectF, 1000f, 1000f, paint)

        // The clamp writes back to roundX, so after a draw the public value holds the clamped
        // position; -20 becomes 0.
        if (roundX < 0) {
            roundX = 0f
        }
        if (roundX > width - roundBitmap.width) {
            roundX = (width - roundBitmap.width).toFloat()
        }
        // 获取小圆图片的目标矩形
        val x = roundX
        // The knob is drawn at its own size from the top edge, with roundX as its left edge.
        val targetRect = dstRect.apply {
            set(
                x.toInt(),
                0,
                x.toInt() + roundBitmap.width,
                roundBitmap.height
            )
        }
        // 绘制小圆图片
        canvas.drawBitmap(roundBitmap, null, targetRect, null)


    }

    fun setOnColorListener(onColorDiskListener: OnColorListener?) {
        colorListener = onColorDiskListener
    }

    fun moveTo(x: Float) {
        roundX = x
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // roundX is stored unclamped here; colorAt clamps its own copy, and onDraw
                    // clamps roundX on the next draw.
                    roundX = event.x
                    touchY = event.y
                    colorListener?.onColorChanged((colorAt(roundX)))
                    invalidate()
                }

                MotionEvent.ACTION_MOVE -> {
                    roundX = event.x
                    touchY = event.y

                    colorListener?.onColorChanged((colorAt(roundX)))
                    invalidate()
                }

                // Lifting the finger leaves the last reported color in place.
                MotionEvent.ACTION_UP -> {

                }
            }

        // The whole gesture is taken, so the MOVE events of a drag arrive too.
        return true
    }

    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    private var active = true
    private var tickCount = 0

    private val handler = Handler()
    /**
     * Each run counts a tick, clears active and redraws on the third, and reposts itself one
     * second later.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            tickCount++
            if (tickCount == 3) {
                active = false
                invalidate()
            }
            handler.postDelayed(this, 1000L)
        }
    }
}
