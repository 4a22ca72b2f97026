/*
 * Shared base for the overlay windows: subclasses override the empty hooks they need, build window
 * parameters with createLayoutParams and add their views through the shared windowManager. Screen
 * size comes from ProjectUtil using the held context.
 */
package com.selledex.tigerRecorder.service.floating

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.selledex.tigerRecorder.util.ProjectUtil

/**
 * @Description : 悬浮窗基类
 */
abstract class BaseFloating(val context: Context,val windowManager:WindowManager){


    fun getScreenWidth(): Int = ProjectUtil.getScreenWidth(context)


    fun getScreenHeight(): Int = ProjectUtil.getScreenHeight(context)

    open fun show() {}

    open fun remove() {}

    open fun updateLayout() {}

    open fun showFloating() {}

    open fun hideFloating() {}

    open fun initViews() {}

    protected open fun refreshMenu() {}

    open fun removeFromWindow() {}


    /**
     * Builds a fresh set of overlay parameters on each call, so callers can change size or gravity
     * before calling addView without affecting other windows.
     */
    fun  createLayoutParams():WindowManager.LayoutParams{
        val layoutParams = WindowManager.LayoutParams()
        // From Android 8.0, apps must use TYPE_APPLICATION_OVERLAY for overlays, so the system
        // error type is used only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        // Top-left gravity makes x and y plain pixel offsets from the top-left corner of the
        // screen.
        layoutParams.gravity = Gravity.START or Gravity.TOP
        layoutParams.x = 0
        layoutParams.y = 0
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        return layoutParams
    }

}
