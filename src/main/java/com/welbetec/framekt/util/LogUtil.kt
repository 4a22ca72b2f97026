/*
 * Logs at debug, info and error level, writing a null message as "null".
 */
package com.welbetec.framekt.util

import android.util.Log

/**
 * 日志输出
 */
object LogUtil {

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    fun log(tag: String, msg: String?) {
        Log.i(tag, msg ?: "null")
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }

}
