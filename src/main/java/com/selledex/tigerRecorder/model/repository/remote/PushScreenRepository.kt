/*
 * Two suspending calls go to AppConfig.screenCapUrl, and each runs inside safeCall. A Retrofit
 * ApiService is created and called, and its response is turned into a Gson JSON tree. If code is
 * 0, a string is read from the data object. Any other code throws an Exception carrying msg, which
 * is left to safeCall.
 */
package com.selledex.tigerRecorder.model.repository.remote

import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.google.gson.Gson
import com.welbetec.framekt.network.ResultKT

class PushScreenRepository : BaseRemoteRepository(AppConfig.screenCapUrl) {
    suspend fun fetchPushUrl(qruuid: String, user_id: String): ResultKT<String> {
        return safeCall {
            val api = createService(ApiService::class.java)
            val response = api.pushUrl(qruuid, user_id)
            // Turning the response into a JSON tree lets code, data and msg be read by key,
            // whatever type the api method returns.
            val json = Gson().toJsonTree(response).asJsonObject
            if (json["code"].asInt == 0) {
                val data = json["data"].asJsonObject
                data["url"].asString
            } else {
                throw Exception(json["msg"].asString)
            }
        }
    }

    /**
     * Follows the same flow as fetchPushUrl, but returns data.qruuid instead of data.url.
     */
    suspend fun bindUuid(qruuid: String, user_id: String): ResultKT<String> {
        return safeCall {
            val api = createService(ApiService::class.java)
            val response = api.bindUuid(qruuid, user_id)
            val json = Gson().toJsonTree(response).asJsonObject
            if (json["code"].asInt == 0) {
                val data = json["data"].asJsonObject
                data["qruuid"].asString
            } else {
                throw Exception(json["msg"].asString)
            }
        }
    }
}
