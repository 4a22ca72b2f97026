/*
 * Keeps one shared stack of live activities, reached through instance because the constructor is
 * private. Screens are pushed with addActivity and popped with removeActivity, and the stack can
 * be searched by class, read from the top, or emptied.
 */
package com.welbetec.framekt.base

import android.app.Activity
import java.util.Stack

class ActivityManager private constructor(){

    private val stack: Stack<Activity> = Stack()

    fun removeActivity(activity: Activity){
        stack.remove(activity)
    }

    fun finishAllActivities(){
        val iterator = stack.listIterator()
        while (iterator.hasNext()){
            val activity = iterator.next()
            if(activity!=null && !activity.isFinishing){
                // Only activities not already finishing get finish(), and the stack is cleared
                // afterwards.
                activity.finish()
            }
        }
        stack.removeAllElements()
    }

    fun getTopActivity(): Activity{
        // The top is the last activity added, and an empty stack makes lastElement throw
        // NoSuchElementException.
        return stack.lastElement()
    }

    fun addActivity(activity: Activity){
        stack.add(activity)
    }

    fun findActivity(aClass: Class<*>): Activity?{
        val iterator = stack.listIterator()
        while (iterator.hasNext()){
            // Only the exact runtime class matches, so subclasses of aClass are not found.
            // previous() steps back and returns the element that next() just gave.
            if(iterator.next()::class.java == aClass){
                return iterator.previous()
            }
        }
        return null
    }

    private object ActivityManagerHolder{
        val INSTANCE = ActivityManager()
    }

    companion object{
        @JvmStatic
        val instance = ActivityManagerHolder.INSTANCE
    }

}
