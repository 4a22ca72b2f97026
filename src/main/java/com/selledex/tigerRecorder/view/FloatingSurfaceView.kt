/*
 * Draws close, zoom and flip icons over a floating view, and turns a qualifying touch release on
 * one of them into a listener callback. onDraw recomputes the three hit rectangles on every frame:
 * close in the top-right corner, zoom in the bottom-right, and flip at a fixed dp offset near the
 * top-left. onTouchEvent stores the raw press position. On release it checks the view-local point
 * against those rectangles, so hits can only land after a draw has sized them.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.selledex.tigerRecorder.R
import kotlin.math.abs

/**
 * 浮动View处理器
 * 功能：
 * 1，显示关闭按钮、缩放缩放按钮、反转按钮
 * 2，抬起时判断触发View哪一个区域，并触发关联事件
 */
class FloatingSurfaceView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context!!, attrs, defStyleAttr) {

	/**
	 * Each icon is decoded once at construction and drawn at its natural pixel size.
	 */
	private val closeBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_close)
	private val zoomBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_zoom)
	private val reversalBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ico_float_camera_reversal)
	private val closeRect = Rect()
	private val zoomRect = Rect()
	private val reversalRect = Rect()

	/**
	 * Uses the system display metrics rather than this view's resources, and truncates the
	 * fraction, so 2.5 px becomes 2.
	 */
	private fun dpToPx(dp: Float): Int {
		val displayMetrics = Resources.getSystem().displayMetrics
		val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
		return px.toInt()
	}

	// 绑定事件
	private var listener: OnFloatingSurfaceViewListener? = null

	fun setOnFloatingSurfaceViewListener(onFloatingSurfaceViewListener: OnFloatingSurfaceViewListener?) {
		listener = onFloatingSurfaceViewListener
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// With a 300×400 view and 60 px icons, close spans (240,0)-(300,60) and zoom spans
		// (240,340)-(300,400).
		closeRect.set(width - closeBitmap.width, 0, width, closeBitmap.height)
		zoomRect.set(width - zoomBitmap.width, height - zoomBitmap.height, width, height)
		reversalRect.set(dpToPx(3f), dpToPx(20f), dpToPx(3f) + reversalBitmap.width, dpToPx(20f) + reversalBitmap.height)
		canvas.drawBitmap(closeBitmap, null, closeRect, null)
		canvas.drawBitmap(zoomBitmap, null, zoomRect, null)
		canvas.drawBitmap(reversalBitmap, null, reversalRect, null)
	}

	// 按下时的坐标，初始化为0
	private var downX: Float = 0f
	private var downY: Float = 0f

	override fun onTouchEvent(event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				// Screen coordinates are kept only for the distance check; the hit test below uses
				// view-local coordinates.
				downX = event.rawX
				downY = event.rawY
			}
			MotionEvent.ACTION_UP -> {
				val upX: Float = event.rawX
				val upY: Float = event.rawY
				// 两个方向的移动距离都超过6时，判断抬起位置落在哪个区域
				if (abs(upX - downX) > 6f && abs(upY - downY) > 6f) {
					// Close is tested first, then flip, then zoom. Only the first matching
					// rectangle fires, and with no listener set the event is dropped.
					when {
						closeRect.contains(event.x.toInt(), event.y.toInt()) -> {
							// 关闭
							listener?.onClose()
						}
						reversalRect.contains(event.x.toInt(), event.y.toInt()) -> {
							// 反转
							listener?.onReversal()
						}
						zoomRect.contains(event.x.toInt(), event.y.toInt()) -> {
							// 缩放
							listener?.onZoom()
						}
					}
				}
			}
		}
		return super.onTouchEvent(event)
	}

	/**
	 * 对外抛出事件
	 */
	interface OnFloatingSurfaceViewListener {
		/**
		 * 关闭
		 */
		fun onClose()

		/**
		 * 缩放
		 */
		fun onZoom()

		/**
		 * 反转
		 */
		fun onReversal()
	}

}
