package com.welbetec.framekt.network

import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps remote calls into ResultKT so callers never see a thrown exception.
 */
open class KTBaseRemoteRepository {

    /** Code 10000 is success; any other code is an Error carrying the server code and message. */
    suspend fun <T : BaseApiEntity> executeApiCall(call: suspend () -> T): ResultKT<T> = try {
        val response = call()
        if (response.code == 10000) ResultKT.Success(response)
        else ResultKT.Error(null, response.message, response.code)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ResultKT.Error(e, e.message ?: e.toString())
    }

    /** No code check: a non-null answer is Success, a null answer or exception is Error. */
    suspend fun <T : Any> safeApiCallFilterResults(call: suspend () -> T?): ResultKT<T> = try {
        call()?.let { ResultKT.Success(it) } ?: ResultKT.Error(null, "empty result")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ResultKT.Error(e, e.message ?: e.toString())
    }

    suspend fun <T> safeCall(call: suspend () -> T): ResultKT<T> = try {
        ResultKT.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ResultKT.Error(e, e.message ?: e.toString())
    }
}
