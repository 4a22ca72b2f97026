package com.selledex.tigerRecorder.permission.rom

import android.content.Context
import android.os.Build
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog

/** Recognises Xiaomi's system, whose floating-window permission needs its own hint. */
object MiuiUtils {
    fun isMiui(context: Context?): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    /** Whether the floating-window permission has been granted (the one the settings page is opened for). */
    fun isPermissionGranted(context: Context): Boolean = FloatWindowManagerNoDialog.getInstance().hasPermission(context)
}
