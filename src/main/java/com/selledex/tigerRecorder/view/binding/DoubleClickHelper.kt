/*
 * Wraps a view's click listener so that clicks arriving within 500 ms of the last accepted click
 * are dropped.
 */
package com.selledex.tigerRecorder.view.binding

import android.view.View

object DoubleClickHelper {
    /**
     * One timestamp is shared by every view wired through this object, so a click on one view
     * blocks the others too.
     */
    private var lastClickTime: Long = 0L

    fun setClickListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener{ v ->
            val currentTimeMillis = System.currentTimeMillis()

            // 忽略 0.5s 以内重复的点击事件
            if (currentTimeMillis - lastClickTime > 500 || currentTimeMillis - lastClickTime < 0) {
                lastClickTime = currentTimeMillis
                listener?.onClick(view)
            }
        }
    }

}
