package com.selledex.tigerRecorder.util

import android.graphics.Bitmap
import android.graphics.Matrix

/** Bitmap resizing for the floating button icons. */
object ImageUtil {
    /** Scales the bitmap to exactly width x height pixels. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Double, height: Double): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), true)

    /** Scales the bitmap to width x height through a matrix, keeping its pixels smooth. */
    @JvmStatic
    fun zoomImage(bitmap: Bitmap, width: Double, height: Double): Bitmap {
        val matrix = Matrix()
        matrix.postScale((width / bitmap.width).toFloat(), (height / bitmap.height).toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
