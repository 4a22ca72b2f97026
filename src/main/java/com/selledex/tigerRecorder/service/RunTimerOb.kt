/*
 * Counts elapsed time in 500 ms steps and sends it to Postman observers through a Handler. start
 * and resume clear paused and post timeRunnable at once. From 0, observers therefore see 500 right
 * away, then 1000 about 500 ms later. pause keeps the time, reset zeroes it, and setTime can seed
 * it.
 */
package com.selledex.tigerRecorder.service

import android.os.Handler
import com.selledex.tigerRecorder.observer.Observable
import com.selledex.tigerRecorder.observer.Observer
import com.selledex.tigerRecorder.observer.Postman

object RunTimerOb {

    /**
     * Handler() uses the looper of the thread that first touches this object.
     */
    private val handler = Handler()
    private var paused: Boolean = false
    private var observable: Observable

    private var time: Long = 0

    init {
        observable = Postman()
    }

    fun isPaused(): Boolean {
        return paused
    }


    fun getTime(): Long {
        return time
    }

    fun getObservable(): Observable {
        return observable
    }

    fun getHandler():Handler{
        return handler
    }

    private val timeRunnable: Runnable = object : Runnable {

        override fun run() {

            // Each run notifies through RunTimerObRun as a separate message, then schedules itself
            // again, until pause or reset removes the pending run.
            if (!isPaused()) {
                setTime(getTime()+ 500)
                getHandler().post(RunTimerObRun)
                getHandler().postDelayed(this, 500)
            }
        }
    }

    fun setTime(time: Long) {
        RunTimerOb.time = time
    }

    fun addObserver(observer: Observer) {
        getObservable().addObserver(observer)
    }

    fun removeObserver(observer: Observer) {
        getObservable().removeObserver(observer)
    }

    fun start() {
        paused = false
        getHandler().post(timeRunnable)
    }

    fun pause() {
        paused = true
        getHandler().removeCallbacks(timeRunnable)
    }

    fun reset() {
        // reset leaves paused true, so ticking restarts only through start or resume.
        paused = true
        getHandler().removeCallbacks(timeRunnable)
        time = 0
        getObservable().notifyObservers(0L)

    }
    fun resume() {
        paused = false
        getHandler().post(timeRunnable)
    }
}
