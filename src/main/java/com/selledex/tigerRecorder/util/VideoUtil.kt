package com.selledex.tigerRecorder.util

/**
 * Sizes the recorded video: the chosen width and height scaled so the short side is at most
 * [maxShortSide], each side rounded down to a multiple of 8 (as encoders want).
 */
class VideoUtil {
    fun computeVideoSize(width: Int, height: Int, maxShortSide: Int): IntArray {
        val shortSide = minOf(width, height)
        val scale = if (shortSide > maxShortSide) maxShortSide.toDouble() / shortSide else 1.0
        return intArrayOf((width * scale).toInt() / 8 * 8, (height * scale).toInt() / 8 * 8)
    }
}
