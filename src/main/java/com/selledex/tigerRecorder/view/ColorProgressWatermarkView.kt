/*
 * Draws the same rounded rainbow bar and draggable knob as a plain View, but reports the color
 * from drawing rather than from touch. Touch DOWN and MOVE only store the finger x in roundX and
 * request a redraw. onDraw clamps roundX, draws the knob, then passes the color at roundX together
 * with that clamped x to the listener. So every redraw, including one after moveTo, notifies the
 * listener.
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
import android.view.View

import com.selledex.tigerRecorder.R
import com.welbetec.framekt.util.DensityUtil

class ColorProgressWatermarkView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context!!, attrs, defStyleAttr) {

    /**
     * Called from onDraw, so it fires on each redraw and not just on a drag; x is the clamped left
     * edge of the knob.
     */
    interface OnColorListener {
        fun onColorChanged(color: Int,x:Float)
    }

    //已经滑动的位置
    var roundX = 0.0f
    private var colorListener: OnColorListener? = null

    private var touchY = 0.0f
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
        // The knob's right edge stays on the bar, so the highest pos is (width - knob width) /
        // width * 100; for width 1000 and a 50 px knob that is 95.
        if (x < 0) {
            x = 0f
        } else if (x >= width - roundBitmap.width) {
            x = (width - roundBitmap.width).toFloat()
        }

        // pos is a percentage, so a band of 12.5 covers an eighth of the width; pos 30 falls in
        // band 2 (25 to 37.5).
        val pos = x / width * 100
        val total = gradientColors.size
        // Nine colors give eight bands of 12.5, starting at 0, 12.5 … 87.5, matching the evenly
        // spaced stops of the drawn gradient.
        val singlePosition = 100f / (total - 1)
        var startColor = 0
        var endColor = 0
        var hslValue = 0f
        // At most one band matches because the bands do not overlap; if none does, start and end
        // stay 0 and the result is transparent black.
        gradientColors.forEachIndexed { index, color ->
            if (pos < (index + 1) * singlePosition && pos >= index * singlePosition) {
                startColor = gradientColors[index]
                endColor =
                    if (index < gradientColors.size - 1) gradientColors[index + 1] else gradientColors[index]
                hslValue = pos - index * singlePosition
            }
        }

        // This is the fraction through the matched band. For pos 55 in band 4 (50 to 62.5) it is 5 /
        // 12.5 = 0.4.
        val interval = hslValue / singlePosition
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
        // Math.round rounds halves up, so 0 to 255 at 0.5 gives round(127.5) = 128.
        return startValue + Math.round(interval * (endValue - startValue))
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A new paint and gradient on every draw keep the bar matched to the current width.
        val paint = Paint()

        val rectF = RectF(0f, 0f, (width - 0).toFloat(), (height - 0).toFloat())
        val mColors = gradientColors

        val gradient: Shader =
            LinearGradient(0f, 0f, width.toFloat(), 0f, mColors, null, Shader.TileMode.CLAMP)
        paint.setShader(gradient)
        canvas.drawRoundRect(rectF, 1000f, 1000f, paint)

        if (roundX < 0) {
            roundX = 0f
        }
        // After this, roundX holds the clamped value, which is also what the listener receives
        // below; 2000 on a 1000-wide bar with a 50 px knob becomes 950.
        if (roundX > width - roundBitmap.width) {
            roundX = (width - roundBitmap.width).toFloat()
        }
        // 获取小圆图片的目标矩形
        val x = roundX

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
        // Reporting here, after the clamp, means the listener sees exactly the drawn knob
        // position.
        colorListener?.onColorChanged((colorAt(roundX)),roundX)

    }

    fun setOnColorListener(onColorDiskListener: OnColorListener?) {
        colorListener = onColorDiskListener
    }

    /**
     * The listener is notified by the draw this triggers, not here.
     */
    fun moveTo(x: Float) {
        roundX = x
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Only the position is recorded; the color follows from the redraw.
                    roundX = event.x
                    touchY = event.y

                    invalidate()
                }

                MotionEvent.ACTION_MOVE -> {
                    roundX = event.x
                    touchY = event.y


                    invalidate()
                    return true
                }

                // Lifting the finger leaves the knob and the last reported color where they were.
                MotionEvent.ACTION_UP -> {
                    return true
                }
            }

        return true
    }

    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    private var active = true
    private var tickCount = 0

    private val handler = Handler()
    /**
     * Once posted, it reposts itself every second; on the third run it clears active and redraws,
     * which also reports the color again.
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
