/*
 * Robolectric tests for background jobs. They cover RunTimerOb's ticking, pausing and resuming as
 * an observer sees it, and RunTimerGifOb running up to a cap and then stopping. They also check
 * that WatermarkUntil copies an asset once and then runs its block at once, that
 * MediaProjectionService answers a capture failure, and that SCConfig click reports are logged.
 * Time moves only when the main looper is idled, so each timer check depends on how long the test
 * idles. Both timer objects live for the whole process, so each part resets them before use.
 */
package com.selledex.tigerRecorder.service

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.observer.Observer
import com.selledex.tigerRecorder.sdk.WatermarkUntil
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {
    /**
     * Advances the main looper's clock by ms and runs every task posted in that span; the timers
     * tick only inside this call.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun timersTickPauseAndGifClockStops() {
        // Collects every time the observer is told, so the last one can be compared with the
        // reading taken at pause.
        val seen = mutableListOf<Long>()
        val observer = object : Observer {
            override fun onTime(time: Long) {
                seen.add(time)
            }
        }
        // Reset first, because an earlier test may have left time or state on this process-wide
        // timer.
        RunTimerOb.reset()
        RunTimerOb.addObserver(observer)
        RunTimerOb.start()
        // After 1600 ms of ticking, the paused reading must fall between 1500 and 2000 ms, as
        // checked below.
        idle(1_600)
        RunTimerOb.pause()
        val paused = RunTimerOb.getTime()
        // Another 2000 ms while paused must neither move the clock nor notify the observer.
        idle(2_000)
        assertTrue(RunTimerOb.isPaused())
        assertEquals(paused, RunTimerOb.getTime())
        assertTrue(paused in 1_500L..2_000L)
        // The last notified value equals the paused reading, so no tick is reported after pause.
        assertEquals(paused, seen.last())
        RunTimerOb.resume()
        // After resume, 600 ms of looper time must carry the clock past the paused value.
        idle(600)
        assertTrue(RunTimerOb.getTime() > paused)
        RunTimerOb.reset()
        RunTimerOb.removeObserver(observer)

        RunTimerGifOb.reset()
        RunTimerGifOb.start()
        // The GIF clock is given 12000 ms but must read 10050, so it stops advancing at that value
        // instead of following the looper.
        idle(12_000)
        assertEquals(10_050L, RunTimerGifOb.getTime())
        RunTimerGifOb.stop()
        // Sets the clock to 0 after stop and then idles 500 ms; any tick still running would lift
        // it above 0.
        RunTimerGifOb.setTime(0)
        idle(500)
        // stop ends the ticking: the clock no longer moves.
        assertEquals(0L, RunTimerGifOb.getTime())
    }

    @Test
    fun watermarkCopiedOnceThenBlockRunsAtOnce() {
        // A real activity is needed because initWatermark shows a dialog on it while copying.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = File(AppConfig.appExternalFilesPath, "hudunNewWatermark.png")
        // Deleting the target forces the copy path on the first call.
        target.delete()
        var runs = 0
        WatermarkUntil.initWatermark(activity) { runs++ }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The copy finishes later than the call returns, so the test polls until the block has run
        // once; by then the dialog is gone.
        waitFor { runs == 1 }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val asset = activity.assets.open("hudunNewWatermark.png").use { it.readBytes() }
        assertTrue(asset.contentEquals(target.readBytes()))
        // With the file present, the block runs straight away: the count is 2 with no waiting and
        // no dialog.
        WatermarkUntil.initWatermark(activity) { runs++ }
        assertEquals(2, runs)
    }

    @Test
    fun aFailedCaptureWithAGrantUsedAlreadyAsksForConsentAgain() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The service is created and started with RESULT_OK and an empty data intent, so it holds
        // a grant that has already been used.
        val service = Robolectric.buildService(MediaProjectionService::class.java, Intent(app, MediaProjectionService::class.java)
            .putExtra("resultCode", Activity.RESULT_OK).putExtra("data", Intent())).create().startCommand(0, 1)
        val events = ArrayList<Any>()
        // observeForever records every posted value without needing a lifecycle owner.
        val observer = androidx.lifecycle.Observer<Any> { events.add(it) }
        val bus = LiveEventBus.get<Any>("RecorderCode")
        bus.observeForever(observer)
        bus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL)
        // Bus posts are delivered on the main looper, so it is idled before the events are read.
        shadowOf(Looper.getMainLooper()).idle()
        bus.removeObserver(observer)
        service.destroy()
        // no projection is left, and the request goes out again, so the consent screen opens
        assertNull(MediaProjectionService.getProjection())
        assertTrue(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO in events)
    }

    @Test
    fun analyticsReportsClicksWithTheFieldsCallersLeaveOut() {
        // Clears the log so only the two reports below are counted.
        ShadowLog.clear()
        // The floating menu and the completion window pass null for the fields they leave out.
        SCConfig.reportButtonClick(null, "工具弹窗", null, null, "GIF录制", null)
        SCConfig.reportClick("关闭", "录屏结束弹窗", null, "录屏结束弹窗", "关闭")
        val clicks = ShadowLog.getLogsForTag("AnalyticsStandIn").map { it.msg }
        // Each call must give exactly one line under the tag, even with null arguments.
        assertEquals(listOf("click GIF录制, ", "click 关闭, "), clicks)
    }
}
