package com.selledex.tigerRecorder.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.welbetec.framekt.util.DensityUtil

class CountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Both sides are fixed at 180dp; onMeasure reports this size whatever the parent allows, and
     * onDraw centers on these values rather than on the view's actual width and height.
     */
    private val viewWidth = DensityUtil.dpToPx(180f)
    private val viewHeight = DensityUtil.dpToPx(180f)
    private val circlePaint = Paint()
    private val textPaint = TextPaint()
    private var finishBlock: (() -> Unit)? = null
    private var remainingSeconds: Int

    init {
        circlePaint.color = Color.parseColor("#000000")
        circlePaint.alpha = 40
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        // Text starts at 1sp, so the digit is barely visible until a tick animation enlarges it.
        textPaint.textSize = DensityUtil.spToPx(1f)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        remainingSeconds = 3
    }

    // Runs one second of the countdown; at zero the finish block is called and the counter is reset.
    private fun tick() {
        if (remainingSeconds == 0) {
            finishBlock?.invoke()
            remainingSeconds = 3
            return
        }
        // Each second the text size grows from 0 to 67sp over the 1000 ms duration, giving a
        // zoom-in effect for the current number.
        val animator = ValueAnimator.ofFloat(0.0F, 67.0f)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                textPaint.textSize = DensityUtil.spToPx(animator.animatedValue as Float)
                invalidate()
            }
        })
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Once the zoom ends, the count drops and tick runs again. For start(3, block),
                // the digits 3, 2 and 1 each zoom for one second, and block runs as soon as the
                // count reaches 0.
                remainingSeconds--
                invalidate()
                tick()
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 1000
        animator.start()
    }

    /**
     * The second argument sets how many one-second steps pass before block is called; tick draws
     * the first number immediately.
     */
    fun start(second: Int, block: (() -> Unit)) {
        finishBlock = block
        remainingSeconds = second
        tick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, circlePaint)

        val fontMetrics = textPaint.fontMetrics
        // fontMetrics.top is negative, so this is the distance from the baseline to the middle of
        // the text box. Adding it to the center puts the digit's vertical midpoint at the circle's
        // center.
        val offset = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom
        val centerY = viewHeight / 2f + offset
        canvas.drawText(remainingSeconds.toString(), viewWidth / 2f, centerY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

}
