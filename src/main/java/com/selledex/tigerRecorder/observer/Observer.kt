package com.selledex.tigerRecorder.observer

/**
 * @ClassName Observer
 */
interface Observer {
    //更新时间
    fun onTime(time: Long)
}
