/*
 * Covers its children with a half-transparent black tint and cuts one fully clear rounded
 * rectangle through it. The background draws the tint, the children draw on top, and dispatchDraw
 * then erases the chosen area, so the children are cleared inside the hole as well.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

//局部透明的自定义View（其他区域带有半透明）
class PartTransparencyView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context!!, attrs, defStyleAttr) {

	private var transparentRect: RectF? = null
	private var cornerRadius: Int = 0
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

	init {
		// 设置其他区域为半透明状态
		setBackgroundColor(Color.parseColor("#80000000"))

		// 设置画笔为抗锯齿，并设置清除模式为 CLEAR
		paint.isAntiAlias = true
		// CLEAR zeroes every pixel this paint touches, so the shape erases whatever lies beneath
		// it.
		paint.xfermode = clearXfermode

		// 使用软件层绘制，确保 Xfermode 生效
		setLayerType(View.LAYER_TYPE_SOFTWARE, null)
	}

	override fun dispatchDraw(canvas: Canvas) {
		super.dispatchDraw(canvas)

		// 绘制透明区域
		transparentRect?.let {
			// Nothing is cut until setTransparentArea has supplied a rectangle.
			canvas.drawRoundRect(it, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
		}
	}

	/**
	 * 设置局部透明区域
	 * @param rectF 局部透明区域的矩形
	 * @param round 圆角半径
	 */
	fun setTransparentArea(rectF: RectF, round: Int) {
		// The rectangle is kept by reference, not copied.
		transparentRect = rectF
		cornerRadius = round
		invalidate() // 重新绘制
	}
}
