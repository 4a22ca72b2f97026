/*
 * Wraps three signed JSON requests against AppConfig.iconvertBaseUrl: submitting a text prompt,
 * fetching a result by task_id, and fetching templates. Each method puts its fields in a map and
 * runs the map through buildSignedParams. It then serializes the signed map with Gson, wraps it
 * with createJsonBody, and calls the matching ApiService method inside executeApiCall.
 */
package com.selledex.tigerRecorder.model.repository.remote

import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.model.entity.AiTemplateEntity
import com.selledex.tigerRecorder.model.entity.AidrawEntity
import com.selledex.tigerRecorder.model.entity.AidrawResutEntity
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.google.gson.Gson
import com.welbetec.framekt.network.ResultKT

class AidrawRepository : BaseRemoteRepository(
    AppConfig.iconvertBaseUrl
) {
    suspend fun getAidrawResult(task_id:String): ResultKT<AidrawResutEntity> {
        return executeApiCall(){
            val hashMap = HashMap<String, Any>()
            hashMap["task_id"] = task_id
            // The map is signed before Gson serialization, so the JSON body carries whatever
            // buildSignedParams adds alongside task_id.
            val params = Gson().toJson(buildSignedParams(hashMap))
            val body = createJsonBody(params)
            return@executeApiCall createService(ApiService::class.java).getAidrawResult(body)
        }
    }
    suspend fun generatePicture(text:String): ResultKT<AidrawEntity> {
        return executeApiCall(){
            val hashMap = HashMap<String, Any>()
            hashMap["param_extra"] = text
            val params = Gson().toJson(buildSignedParams(hashMap))
            val body = createJsonBody(params)
            return@executeApiCall createService(ApiService::class.java).submitStableDiffusionTask(body)
        }
    }
    suspend fun getTemplate(): ResultKT<AiTemplateEntity> {
        return executeApiCall(){
            val hashMap = HashMap<String, Any>()
            // Type 2 and size 1 are fixed values sent on every call, and callers cannot change
            // them.
            hashMap["type"] = 2
            hashMap["size"] = 1
            val params = Gson().toJson(buildSignedParams(hashMap))
            val body = createJsonBody(params)
            return@executeApiCall createService(ApiService::class.java).getAiTemplate(body)
        }
    }
}
