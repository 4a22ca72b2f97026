/*
 * Converts between dp, sp and px using the system display metrics from Resources.getSystem(), not
 * those of any particular context.
 */
package com.welbetec.framekt.util

import android.content.res.Resources
import android.util.TypedValue

object DensityUtil {
    private val resources = Resources.getSystem()
    /**
     * sp转换成px
     */
    fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
    }

    fun dpToPxInt(dp: Float): Int {
        // Truncates rather than rounds, so 10dp at density 2.75 gives 27.5 and then 27.
        return dpToPx(dp).toInt()
    }

    /**
     * dp转成px
     */
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    /**
     * px转dp
     *
     * @return dp值
     */
    fun pxToDpInt(pxValue: Float): Int {
        val scale = resources.getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest dp, so 100px at density 2.75 gives
        // 36.36 + 0.5, which is 36.
        return (pxValue / scale + 0.5f).toInt()
    }
}
