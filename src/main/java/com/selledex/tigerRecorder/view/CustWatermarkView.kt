/*
 * Each saved text and image mark becomes a view that reports itself through its listener: onAdd
 * places it with absolute layout params, while onResize and onMove rewrite those params through
 * place; selection and deletion do nothing here.
 */
package com.selledex.tigerRecorder.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.AbsoluteLayout
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.WaterFontEntity
import com.selledex.tigerRecorder.util.ProjectUtil

/**
 * The user's custom watermark (GetLocalParam.waterCust) laid out on a frame of the screen's size,
 * turned on its side for orientation 1 (landscape), at scale 1 as the watermark editor shows it
 * fullscreen. [createBitmap] renders it on a transparent background for the recorder.
 */
@SuppressLint("ViewConstructor")
@Suppress("DEPRECATION")
class CustWatermarkView(context: Context, orientation: Int) : AbsoluteLayout(context) {

    private val landscape = orientation == 1
    private val frameWidth: Int
    private val frameHeight: Int

    init {
        val w = ProjectUtil.getScreenWidth(context)
        val h = ProjectUtil.getScreenHeight(context)
        // Independent of the current rotation: a 1080x2340 screen gives a 2340x1080 frame in
        // landscape and 1080x2340 otherwise.
        frameWidth = if (landscape) maxOf(w, h) else minOf(w, h)
        frameHeight = if (landscape) minOf(w, h) else maxOf(w, h)
        // A null font or image list adds no marks.
        GetLocalParam.waterCust.fonts?.forEach { font ->
            WatermarkTextView(context, font, object : WatermarkTextView.OnWatermarkListener {
                override fun onResize(view: View, w: Int, h: Int) = place(view, w, h, null, null)
                override fun onAdd(view: View, width: Int, height: Int, x: Int, y: Int) = addView(view, LayoutParams(width, height, x, y))
                override fun onSelect(view: View, data: WaterFontEntity.Font) {}
                override fun onDelete(view: View) {}
                // The two values go into x and y, so this moves the mark without resizing it.
                override fun onMove(view: View, w: Int, h: Int) = place(view, null, null, w, h)
            }).setScale(1f, frameWidth, frameHeight, landscape, true)
        }
        GetLocalParam.waterCust.images?.forEach { image ->
            WatermarkImageView(context, image, object : WatermarkImageView.OnWatermarkListener {
                override fun onResize(view: View, w: Int, h: Int) = place(view, w, h, null, null)
                override fun onAdd(view: View, width: Int, height: Int, x: Int, y: Int) = addView(view, LayoutParams(width, height, x, y))
                override fun onSelect(view: View, data: WaterFontEntity.Image) {}
                override fun onDelete(view: View) {}
                override fun onMove(view: View, x: Int, y: Int) = place(view, null, null, x, y)
            }).setScale(1f, frameWidth, frameHeight, landscape, true)
        }
    }

    /** Changes a mark's size or position, keeping the part not given. */
    private fun place(view: View, width: Int?, height: Int?, x: Int?, y: Int?) {
        // Assumes the view was added through onAdd; any other layout params would fail this cast.
        val p = view.layoutParams as LayoutParams
        view.layoutParams = LayoutParams(width ?: p.width, height ?: p.height, x ?: p.x, y ?: p.y)
    }

    fun createBitmap(): Bitmap {
        // Measuring and laying out at the frame size here gives the views their sizes, so the
        // frame draws at full size even when it is not on screen.
        measure(MeasureSpec.makeMeasureSpec(frameWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(frameHeight, MeasureSpec.EXACTLY))
        layout(0, 0, frameWidth, frameHeight)
        // ARGB_8888 keeps alpha, so areas without a mark stay transparent; every call allocates a
        // new bitmap.
        val bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
