/*
 * Runs when RecorderServiceBegin's countdown ends, reaching the service through that begin object;
 * captureInfo must still be set.
 */
package com.selledex.tigerRecorder.service

internal class RecorderServiceCountdownEnd(private val begin: RecorderServiceBegin):() -> Unit{
    override fun invoke() {
        val service = begin.service
        //从windowManager移除倒计时View
        service.windowManager.removeViewImmediate(service.countDownView)
        //开始录制

        service.startCaptureFor(service.captureInfo!!)
    }
}
