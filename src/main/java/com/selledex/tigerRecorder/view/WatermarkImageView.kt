/*
 * Shows a picture as an image watermark, decoded at a reduced sample size, and reports its size
 * and position to a listener so the host can lay it out. On creation it announces itself through
 * onAdd with its scale-1 size. setScale later recomputes the size for a preview scale and moves
 * the view to its stored fractional place. Touches go through the shared WatermarkDrag, which
 * turns taps into select or delete and drags into moves whose fractions are written back into
 * datas.
 */
package com.selledex.tigerRecorder.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.selledex.tigerRecorder.model.entity.WaterFontEntity
import com.welbetec.framekt.util.DensityUtil

/**
 * An image watermark in the custom watermark editor: the picked picture, sized so its longest side
 * is [WaterFontEntity.Image.size] at scale 1. Same listener contract as [WatermarkTextView].
 */
@SuppressLint("ViewConstructor")
class WatermarkImageView(context: Context, image: WaterFontEntity.Image?, private val listener: OnWatermarkListener) :
    AppCompatImageView(context) {

    interface OnWatermarkListener {
        fun onResize(view: View, w: Int, h: Int)
        fun onAdd(view: View, width: Int, height: Int, x: Int, y: Int)
        fun onSelect(view: View, data: WaterFontEntity.Image)
        fun onDelete(view: View)
        fun onMove(view: View, x: Int, y: Int)
    }

    val datas = image ?: WaterFontEntity.Image()
    private val drag = WatermarkDrag(this)
    private var ratio = 1f

    init {
        // A missing or non-positive size falls back to 100 dp, so sizeFor never starts from an
        // unset size.
        if (datas.size <= 0) datas.size = DensityUtil.dpToPxInt(100f)
        scaleType = ScaleType.FIT_XY
        // This first decode only reads the dimensions. If the file can't be read, both stay 0, no
        // bitmap is set and ratio stays 1, which gives a square view.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(datas.imagePath, bounds)
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            ratio = bounds.outHeight.toFloat() / bounds.outWidth
            val options = BitmapFactory.Options()
            // Doubles the sample size while half the current decoded longest side still reaches
            // the target. For example, a 4000 px image with size 300 steps through 2000, 1000 and
            // 500, then stops at 250, so it decodes at 8 to about 500 px.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= datas.size) options.inSampleSize *= 2
            setImageBitmap(BitmapFactory.decodeFile(datas.imagePath, options))
        }
        listener.onAdd(this, sizeFor(1f).first, sizeFor(1f).second, 0, 0)
    }

    private fun sizeFor(scale: Float): Pair<Int, Int> {
        val longest = datas.size * scale
        // ratio is height over width. With size 200, a 400x300 image (ratio 0.75) gives 200x150,
        // and a 300x600 image (ratio 2) gives 100x200.
        return if (ratio <= 1f) Pair(longest.toInt(), (longest * ratio).toInt())
        else Pair((longest / ratio).toInt(), longest.toInt())
    }

    fun onEditFous(focus: Boolean) {
        drag.focused = focus
        invalidate()
    }

    fun setScale(scale: Float, width: Int, height: Int, isLandscape: Boolean, isFullScreen: Boolean) {
        drag.setArea(width, height)
        val size = sizeFor(scale)
        // onResize is sent only once layout params exist, that is after the host has added the
        // view.
        if (layoutParams != null) listener.onResize(this, size.first, size.second)
        // The stored fractions become pixels against the given preview size. While that size is
        // still 0, no move is sent.
        if (width > 0 && height > 0) listener.onMove(this, (datas.x * width).toInt(), (datas.y * height).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drag.drawFocus(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return drag.onTouch(event, { listener.onSelect(this, datas) }, { listener.onDelete(this) }) { x, y, fx, fy ->
            datas.x = fx
            datas.y = fy
            listener.onMove(this, x, y)
        }
    }
}
