/*
 * Shows a countdown of concentric translucent circles that shrink away one at a time, with the
 * number of remaining rings drawn in the centre. onMeasure sizes the view, using 206 dp when the
 * size is not exact, and on the first measure seeds three diameters from the width. animateRipple
 * shrinks the front ring over one second, removes it and then calls itself for the next ring. When
 * no rings remain it fires the finish callback and refills the rings so the view can run again.
 */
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

/**
 * 水波纹倒计时视图
 * 三圈半透明水纹，每一圈的收缩动画为1秒，依次执行
 * 全部结束后回调结束监听，并重置水纹
 */
class WaterRippleView@JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0):View(context, attrs, defStyleAttr) {

	//宽度和高度
	private var height: Float = 0f
	/**
	 * These fields shadow View's width and height inside this class and hold the size chosen in
	 * onMeasure.
	 */
	private var width: Float = 0f
	//三圈水纹的初始高度
	private var initialRadii: ArrayList<Int> = ArrayList()
	//三圈水纹当前高度
	private var currentRadii: ArrayList<Int> = ArrayList()
	//画笔和字体画笔
	private val ripplePaint: Paint;
	private val textPaint: Paint
	//结束监听
	private var onRippleFinished: (() -> Unit)? = null
	//剩余时间
	private var countdown = 3

	init {
		ripplePaint = Paint().apply {
			color = Color.parseColor("#40FFFFFF")
			style = Paint.Style.FILL
			isAntiAlias = true
		}
		textPaint = TextPaint().apply {
			color = Color.WHITE
			textSize = DensityUtil.spToPx(32f);
			textAlign = Paint.Align.CENTER
			isAntiAlias = true
		}
	}

	/**
	 * 动画队列
	 *
	 */
	internal fun animateRipple() {
		// An empty list means every ring has finished. The callback runs, the starting rings are
		// restored and the counter is reset to their count, 3. No animator starts on this call.
		if (currentRadii.size == 0) {
			onRippleFinished?.invoke();
			currentRadii.addAll(initialRadii)
			countdown = currentRadii.size;
			return;
		}
		// Animates the front diameter down to 0; for a width of 600 the rings are 600, 462 and
		// 276, and 600 shrinks first.
		val rippleAnimator = ValueAnimator.ofInt(currentRadii[0], 0).apply {
			addUpdateListener {
				currentRadii[0] = it.animatedValue as Int
				// Below 10 px the digit drops to the number of rings behind this one. With 3
				// rings, it shows 2 just before the first ring vanishes.
				if ((it.animatedValue as Int) < 10) {
					countdown = currentRadii.size - 1
				}
				invalidate()
			}
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animator: Animator) {

				}

				override fun onAnimationEnd(animator: Animator) {
					// Removing the ring on end and then recursing runs the rings strictly one
					// after another. Cancel does nothing, so a cancelled animator ends the chain.
					currentRadii.removeAt(0);
					invalidate();
					animateRipple()
				}

				override fun onAnimationCancel(animator: Animator) {

				}

				override fun onAnimationRepeat(animator: Animator) {

				}
			})
			duration = 1000;
		}
		rippleAnimator.start();
	}

	/**
	 * 绘制
	 *
	 */
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		for (radius in currentRadii) {
			// The stored values are diameters, so they are halved to radii, and every ring shares
			// the centre.
			canvas.drawCircle(width / 2f, height / 2f, radius / 2f, ripplePaint)
		}
		// The last ring sets the counter to 0 near its end, which hides the digit until the reset
		// restores it.
		if (countdown != 0) {
			val fontMetrics = textPaint.getFontMetrics()
			// Places the baseline so the text's top-to-bottom extent is centred vertically on the
			// view.
			val baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + height / 2;
			canvas.drawText(countdown.toString(), width / 2f, baseline, textPaint);
		}
	}

	/**
	 * 测量
	 *
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightMode = MeasureSpec.getMode(heightMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)
		width = if (widthMode == MeasureSpec.EXACTLY) {
			widthSize.toFloat()
		} else {
			DensityUtil.dpToPx(206f)
		}

		height = if (heightMode == MeasureSpec.EXACTLY) {
			heightSize.toFloat()
		} else {
			DensityUtil.dpToPx(206f)
		}
		setMeasuredDimension(width.toInt(), height.toInt())
		// Rings are seeded only once, from the first measured width. Later size changes keep the
		// original diameters.
		if (initialRadii.size == 0) {
			initialRadii.add(width.toInt())
			initialRadii.add((width * 0.77).toInt())
			initialRadii.add((width * 0.46).toInt())
			currentRadii.addAll(initialRadii)
		}
	}
}
