/*
 * Checks whether the user agreement and privacy policy pages are reachable by sending HEAD
 * requests, which fetch status and headers but no body. Each default URL is absolute, so
 * Retrofit's @Url sends it as is instead of resolving it against the base URL. The privacy URL's
 * default is built on each call from the app name resource and app version, so the application
 * context must already be set.
 */
package com.garsalix.posterdesign.app.webapi

import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.AppConfig
import com.mobile.auth.R
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.HEAD
import retrofit2.http.Url

interface IComplianceCheckService {

    // HEAD request to check that the user agreement page is reachable
    @HEAD
    suspend fun checkUserAgreement(@Url url : String = "https://h5.compliance.example/wap_pay/privacy/vendor/zh/user-agreement.html?soft_name=小虎录屏&packageId=com.example.tigerRecorder&platform=android") : Response<Void>

    // HEAD request to check that the privacy policy page is reachable
    @HEAD
    suspend fun checkPrivacy(@Url url : String = "https://h5.compliance.example/wap_pay/privacy/vendor/zh/privacy.html?soft_name=${MyApplication.context.getString(R.string.app_name)}&platform=android&packageId=com.example.tigerRecorder&version=${AppConfig.appVersion}") : Response<Void>

    companion object {
        // Built on first access, and then the same instance is shared by every caller.
        val complianceCheckService: IComplianceCheckService by lazy {
            // Timeouts of 5 seconds each
            val client = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5,TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build()
            // Retrofit requires a base URL ending in a slash, even when each call passes a full
            // URL.
            Retrofit.Builder()
                .baseUrl("https://h5.compliance.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IComplianceCheckService::class.java)
        }

    }
}
