package com.welbetec.framekt.network

/**
 * Outcome of a remote call: the data, or an error with its text and the server code (-1 when none).
 */
sealed class ResultKT<out T> {
    data class Success<out T>(val data: T) : ResultKT<T>()
    data class Error(val exception: Throwable? = null, val message: String, val code: Int = -1) : ResultKT<Nothing>()
}
