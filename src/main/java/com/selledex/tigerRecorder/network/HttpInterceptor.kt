/*
 * Adds fixed product, version and credits headers, the app channel and the request URL's domain to
 * each request on a client that installs it, then passes the request on.
 */
package com.selledex.tigerRecorder.network

import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.AppConfig
import okhttp3.Interceptor

class HttpInterceptor :Interceptor{
    /**
     * A copy of the request gets the X- name/value pairs through addHeader; the
     * response is returned unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("X-Product", "PRODUCT_ID_PLACEHOLDER")
        requestBuilder.addHeader("X-Version", "1.5.0.0")
        requestBuilder.addHeader("X-Credits", "X_CREDITS_PLACEHOLDER")
        requestBuilder.addHeader("X-Channel",
            AppConfig.getChannel(MyApplication.context))
        // The URL is read from the incoming request, so X-Domain matches the address the caller
        // asked for.
        val requestUrl: String = chain.request().url().toString()
         requestBuilder.addHeader("X-Domain", AppConfig.extractDomain(requestUrl))
        return chain.proceed(requestBuilder.build())
    }
}
