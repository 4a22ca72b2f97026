/*
 * Holds a list of observers and passes each time value to every registered one, in the order they
 * were added.
 */
package com.selledex.tigerRecorder.observer

import java.util.ArrayList

/**
 * @ClassName Postman
 */
class Postman: Observable {

    //观察者列表
    private val observers = ArrayList<Observer>()

    /**
     * 注册时间接口
     */
    override fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    /**
     * 注销时间接口
     */
    override fun removeObserver(observer: Observer) {
        // Removes only the first equal entry, so an observer added twice is still notified once.
        observers.remove(observer)
    }

    /**
     * 遍历监听
     */
    override fun notifyObservers(message: Long) {
        observers.forEach {
            it.onTime(message)
        }
    }
}
