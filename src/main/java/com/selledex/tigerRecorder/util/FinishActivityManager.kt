package com.selledex.tigerRecorder.util

import android.app.Activity

/**
 * Keeps one open screen per class: when a screen is handed in, earlier open screens of the same
 * class are finished.
 */
class FinishActivityManager private constructor() {

    private val activities = ArrayList<Activity>()

    fun finishActivity(activity: Activity) {
        activities.removeAll { it.isFinishing || it.isDestroyed }
        activities.filter { it !== activity && it.javaClass == activity.javaClass }.forEach {
            it.finish()
            activities.remove(it)
        }
        if (!activities.contains(activity)) activities.add(activity)
    }

    companion object {
        private val instance = FinishActivityManager()

        @JvmStatic
        fun getInstance(): FinishActivityManager = instance
    }

    /** Finishes every open screen of the given class. */
    fun finishActivity(cls: Class<out Activity>) {
        activities.filter { it.javaClass == cls }.forEach {
            it.finish()
            activities.remove(it)
        }
    }
}
