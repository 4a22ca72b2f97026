package com.selledex.tigerRecorder.observer

/**
 * @ClassName Observable
 * @Description 观察者接口
 */
interface Observable {

    //注册时间接口
    fun addObserver(observer: Observer)

    //删除时间接口
    fun removeObserver(observer: Observer)

    //时间改变后通知做改变
    fun notifyObservers(message: Long)
}
