package com.selledex.tigerRecorder.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Checks and asks for the draw-over-other-apps permission the floating windows need, without a prompt dialog of its own. */
class FloatWindowManagerNoDialog private constructor() {
    fun hasPermission(context: Context?): Boolean = context != null && Settings.canDrawOverlays(context)

    /** Opens the system overlay-permission page for this app. */
    fun requestPermission(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }

    companion object {
        private val shared by lazy { FloatWindowManagerNoDialog() }

        @JvmStatic
        fun getInstance(): FloatWindowManagerNoDialog = shared
    }
}
