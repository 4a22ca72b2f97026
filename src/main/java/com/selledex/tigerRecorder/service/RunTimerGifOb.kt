/*
 * Counts elapsed milliseconds on a Handler in 50 ms ticks and pushes each value to Postman
 * observers through RunTimerGifObRun. stop halts the ticks and keeps the time. reset also zeroes
 * the time and notifies 0 at once.
 */
package com.selledex.tigerRecorder.service

import android.os.Handler
import com.selledex.tigerRecorder.observer.Observable
import com.selledex.tigerRecorder.observer.Observer
import com.selledex.tigerRecorder.observer.Postman

object RunTimerGifOb {

    /**
     * Handler() binds to the looper of the thread that first touches this object, so that thread
     * must have a looper.
     */
    private val handler = Handler()
    private var observable: Observable

    private var time: Long = 0
    private val intervalMillis: Long = 10000

    init {
        observable = Postman()
    }

    val interval: Long
        get() = intervalMillis

    fun getTime(): Long {
        return time
    }

    fun setTime(time: Long) {
        RunTimerGifOb.time = time
    }

    val observable1: Observable
        get() = observable

    val handler1: Handler
        get() = handler

    private val timeRunnable: Runnable = object : Runnable {

        override fun run() {


            // Counting from 0, growth stops at 10050, because 10000 still passes this test. After
            // that, ticks keep notifying the same value.
            if (time <=intervalMillis) {
                time += 50
            }

            handler1.post(RunTimerGifObRun)
            handler1.postDelayed(this, 50)
        }
    }


    fun addObserver(observer: Observer) {
        observable1.addObserver(observer)
    }

    fun removeObserver(observer: Observer) {
        observable1.removeObserver(observer)
    }

    fun start() {

        handler1.post(timeRunnable)

    }
    fun stop() {

        handler1.removeCallbacks(timeRunnable)

    }

    fun reset() {

        handler1.removeCallbacks(timeRunnable)
        time = 0
        observable1.notifyObservers(0L)

    }

}
