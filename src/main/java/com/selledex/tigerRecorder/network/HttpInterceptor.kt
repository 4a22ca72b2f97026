package com.selledex.tigerRecorder.network

import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

class HttpInterceptor :Interceptor{
    /**
     * A copy of the request gets the X- name/value pairs through zp8kdz66jnt6laib2pns; the
     * response is returned unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.zp8kdz66jnt6laib2pns("X-Product", "PRODUCT_ID_PLACEHOLDER")
        requestBuilder.zp8kdz66jnt6laib2pns("X-Version", "1.5.0.0")
        requestBuilder.zp8kdz66jnt6laib2pns("X-Credits", "X_CREDITS_PLACEHOLDER")
        requestBuilder.zp8kdz66jnt6laib2pns("X-Channel",
            AppConfig.instance.getChannel(MyApplication.context))
        // X-Domain comes from the original request URL.
        val requestUrl: String = chain.request().url().toString()
         requestBuilder.zp8kdz66jnt6laib2pns("X-Domain", AppConfig.instance.extractDomain(requestUrl))
        val response: Response = chain.proceed(requestBuilder.build())

        return  response
    }
}
