/*
 * Pairs a thrown error with a string resource for the user. Connection and host failures,
 * timeouts, HTTP errors and parse errors each get their own text, and anything else gets a generic
 * one.
 */
package com.welbetec.framekt.network

import androidx.annotation.StringRes
import com.google.gson.JsonParseException
import com.welbetec.framekt.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Maps a thrown exception to the text shown to the user.
 */
object ExceptionHandle {

    class ResponseThrowable(val throwable: Throwable, @StringRes val errMsgID: Int)

    /**
     * IllegalStateException shares the parse text with JsonParseException, whatever threw it.
     */
    fun handleException(e: Throwable): ResponseThrowable = ResponseThrowable(
        e, when (e) {
            is UnknownHostException, is ConnectException -> R.string.network_error_connect
            is SocketTimeoutException -> R.string.network_error_timeout
            is HttpException -> R.string.network_error_http
            is JsonParseException, is IllegalStateException -> R.string.network_error_parse
            else -> R.string.network_error_unknown
        }
    )
}
