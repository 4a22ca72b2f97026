/*
 * Sends RunTimerGifOb's current time to its observers, printing any exception instead of letting
 * it crash the handler's thread.
 */
package com.selledex.tigerRecorder.service

internal object RunTimerGifObRun: Runnable{
    override fun run() {
        try {
            RunTimerGifOb.observable1.notifyObservers(RunTimerGifOb.getTime())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
