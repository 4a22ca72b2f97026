/*
 * Retrofit interface for the app's backend: every call is a suspend function, so it must run in a
 * coroutine. Each call suspends until the response is converted into the declared type and throws
 * HttpException on a non-2xx status. Fixed paths are relative and resolved against the base URL of
 * the Retrofit instance that creates it. POST calls take a ready-made RequestBody, and GET calls
 * send only query values.
 */
package com.selledex.tigerRecorder.api

import com.google.gson.JsonObject
import com.selledex.tigerRecorder.model.entity.AB
import com.selledex.tigerRecorder.model.entity.AiTemplateEntity
import com.selledex.tigerRecorder.model.entity.AidrawEntity
import com.selledex.tigerRecorder.model.entity.AidrawJsonEntity
import com.selledex.tigerRecorder.model.entity.AidrawResutEntity
import com.selledex.tigerRecorder.model.entity.ApiEntity
import com.selledex.tigerRecorder.model.entity.BuyPackage
import com.selledex.tigerRecorder.model.entity.CloudActivity
import com.selledex.tigerRecorder.model.entity.LoginEntity
import com.selledex.tigerRecorder.model.entity.UserBaseApiEntity
import com.selledex.tigerRecorder.model.entity.UserBaseInfoEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.entity.UtcTimeEntity
import com.selledex.tigerRecorder.model.entity.WeChatAppIdEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app API: signed JSON bodies are POSTed to a path named after the call.
 */
interface ApiService {
    /**
     * The body goes out unchanged, with the content type that the caller's RequestBody carries.
     */
    @POST("getAiTemplate") suspend fun getAiTemplate(@Body body: RequestBody): AiTemplateEntity
    @POST("submitStableDiffusionTask") suspend fun submitStableDiffusionTask(@Body body: RequestBody): AidrawEntity
    @POST("getAidrawResult") suspend fun getAidrawResult(@Body body: RequestBody): AidrawResutEntity
    @GET suspend fun downloadAidrawJson(@Url path: String): AidrawJsonEntity

    /**
     * No parameters are sent; the JSON reply is converted straight into the entity.
     */
    @GET("getBuyPackage") suspend fun getBuyPackage(): BuyPackage
    @GET("getCloudActivity") suspend fun getCloudActivity(): CloudActivity
    @GET("getUtcTime") suspend fun getUtcTime(): UtcTimeEntity
    /**
     * The generic UserBaseApiEntity<UserInfo> is kept from the declaration, so the converter
     * builds the nested UserInfo too.
     */
    @POST("getMemProfile") suspend fun getMemProfile(@Body body: RequestBody): UserBaseApiEntity<UserInfo>
    @POST("getMemberBasicInfo") suspend fun getMemberBasicInfo(@Body body: RequestBody): UserBaseInfoEntity
    /**
     * Each value is URL-encoded and appended as device_id, product_id and soft_version; as
     * non-null String parameters, all three are always sent.
     */
    @GET("getAbTest") suspend fun getAbTest(
        @Query("device_id") deviceId: String,
        @Query("product_id") productId: String,
        @Query("soft_version") softVersion: String
    ): AB

    @POST("verifySafSms") suspend fun verifySafSms(@Body body: RequestBody): ApiEntity
    @POST("verifySms") suspend fun verifySms(@Body body: RequestBody): ApiEntity
    @POST("login") suspend fun login(@Body body: RequestBody): LoginEntity
    @POST("loginSafQuick") suspend fun loginSafQuick(@Body body: RequestBody): LoginEntity
    @POST("phoneLogin") suspend fun phoneLogin(@Body body: RequestBody): LoginEntity
    @POST("loginAccelerate") suspend fun loginAccelerate(@Body body: RequestBody): LoginEntity
    @POST("register") suspend fun register(@Body body: RequestBody): ApiEntity
    @POST("getAppId") suspend fun getAppId(@Body body: RequestBody): WeChatAppIdEntity
    @POST("verifyImg") suspend fun verifyImg(@Body body: RequestBody): ApiEntity
    @POST("loginQq") suspend fun loginQq(@Body body: RequestBody): LoginEntity
    @POST("loginAppWeChat") suspend fun loginAppWeChat(@Body body: RequestBody): LoginEntity

    /**
     * JsonObject results are left untyped, so callers read fields by name.
     */
    @POST("postAppOrder") suspend fun postAppOrder(@Body body: RequestBody): JsonObject
    @POST("getPayOrderState") suspend fun getPayOrderState(@Body body: RequestBody): ApiEntity
    @POST("getPayOrderParm") suspend fun getPayOrderParm(@Body body: RequestBody): JsonObject
    @POST("signAlipayAgreement") suspend fun signAlipayAgreement(@Body body: RequestBody): JsonObject

    /**
     * pushUrl and bindUuid send the same two query values and differ only in path.
     */
    @GET("pushUrl") suspend fun pushUrl(@Query("qruuid") qruuid: String, @Query("user_id") userId: String): JsonObject
    @GET("bindUuid") suspend fun bindUuid(@Query("qruuid") qruuid: String, @Query("user_id") userId: String): JsonObject
}
