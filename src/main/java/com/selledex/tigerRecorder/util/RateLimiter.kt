/*
 * Stores a timeout converted to milliseconds and lazily opens a private preferences file named
 * RateLimiter.
 */
package com.selledex.tigerRecorder.util

import android.content.Context
import com.selledex.tigerRecorder.MyApplication
import java.util.concurrent.TimeUnit

class RateLimiter(timeout: Int, timeUnit: TimeUnit) {
    private val sharedPreferences by lazy {
        MyApplication.context.getSharedPreferences(
            "RateLimiter",
            Context.MODE_PRIVATE
        )
    }
    /**
     * For example, timeout 5 with TimeUnit.MINUTES gives 300000.
     */
    private val intervalMillis: Long = timeUnit.toMillis(timeout.toLong())

}
