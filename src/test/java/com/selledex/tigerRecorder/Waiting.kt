package com.selledex.tigerRecorder

import android.os.Looper
import com.selledex.tigerRecorder.configs.AppConfig
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import standin.appapi.AppApiServer

/** Runs the main looper (advancing its clock) until [done] holds; fails after 15 s of real time. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** One stand-in app API server for the test run. */
val standIn: AppApiServer by lazy { AppApiServer.start() }

/**
 * Points the app's base URLs at the stand-in server. The domain probe of the app start replaces
 * them when it ends (at once here, as no probed host answers), so they are set until they hold.
 */
fun pointAtStandIn() {
    val url = standIn.baseUrl()
    var stableSince = System.currentTimeMillis()
    while (System.currentTimeMillis() - stableSince < 700) {
        if (AppConfig.apiBaseUrl != url) {
            AppConfig.setAppBaseUrl(url)
            AppConfig.setIconvertBaseUrl(url)
            stableSince = System.currentTimeMillis()
        }
        Thread.sleep(20)
    }
}
