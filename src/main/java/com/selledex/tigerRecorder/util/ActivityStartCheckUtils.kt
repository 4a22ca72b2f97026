package com.selledex.tigerRecorder.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Opens screens from services and floating windows: through a PendingIntent (which the system lets a
 * foreground service fire), or directly with a new task when the caller is no activity.
 */
object ActivityStartCheckUtils {
    fun launchViaPendingIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        try {
            pendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            context.startActivity(intent)
        }
    }

    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
