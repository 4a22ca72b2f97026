/*
 * Sends RunTimerOb's current time to its observers, printing any exception instead of letting it
 * crash the handler's thread.
 */
package com.selledex.tigerRecorder.service

internal object RunTimerObRun: Runnable{
    override fun run() {
        try {
            RunTimerOb.getObservable().notifyObservers(RunTimerOb.getTime())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
