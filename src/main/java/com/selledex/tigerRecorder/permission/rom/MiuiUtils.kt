package com.selledex.tigerRecorder.permission.rom

import android.content.Context
import android.os.Build

/** Recognises Xiaomi's system, whose floating-window permission needs its own hint. */
object MiuiUtils {
    fun isMiui(context: Context?): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}
