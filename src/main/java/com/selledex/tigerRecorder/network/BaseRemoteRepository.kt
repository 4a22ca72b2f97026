/*
 * Base for remote repositories. Each instance builds its own Retrofit with an OkHttp client (10 s
 * timeouts, HttpInterceptor headers) and Gson parsing, and subclasses create service interfaces
 * from it. buildSignedParams sorts parameters by key, adds device, time and product fields, and
 * appends an MD5 datasign. safeApiCall and safeApiCallFree wrap a suspending call into ResultKT,
 * rethrow cancellation and map other exceptions to a localized message. safeApiCall also treats
 * any code other than 10000 as an error and prefers a local text for known codes.
 */
package com.selledex.tigerRecorder.network

import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.util.ProjectUtil
import com.welbetec.framekt.network.BaseApiEntity
import com.welbetec.framekt.network.ExceptionHandle
import com.welbetec.framekt.network.KTBaseRemoteRepository
import com.welbetec.framekt.network.ResultKT
import com.hudun.sensors.utils.SensorsUtil
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

open class BaseRemoteRepository(baseUrl: String) : KTBaseRemoteRepository() {

    /**
     * A new OkHttpClient is built for every repository instance, so clients and their pools are
     * not shared between repositories.
     */
    private val retrofit = Retrofit.Builder()
            .client(OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(HttpInterceptor())
                    .build())
            .baseUrl(baseUrl) // 设置网络请求的Url地址
            .addConverterFactory(GsonConverterFactory.create()) // 设置数据解析器
            .build()

    /**
     * Returns an implementation of the given interface, bound to this instance's base URL and
     * client.
     */
    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }

    /**
     * For endpoints that take a raw JSON string as a UTF-8 application/json body.
     */
    fun createJsonBody(json: String): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }

    /**
     * 为请求参数添加公共参数，添加签名校验
     */
    fun buildSignedParams(params: Map<String, Any>): Map<String, Any> {
        // InitParamComparator keeps keys in plain String order, so the sign string below follows
        // key order. Caller keys named deviceid, timestamp or productinfo are replaced by the
        // puts.
        val orderParams = sortedMapOf<String, Any>(InitParamComparator).apply {
            putAll(params)
            // deviceid is the MD5 of the Android ID, not the raw ID.
            put("deviceid", ProjectUtil.computeMd5(SensorsUtil.getAndroidId(MyApplication.context)));
            // Whole seconds plus GetLocalParam.timeDifference, e.g. 5_999 ms gives 5, then
            // the difference is added.
            put(
                "timestamp",
                System.currentTimeMillis() / 1000 + GetLocalParam.timeDifference
            )
            put(
                "productinfo",
                "PRODUCT_INFO_PLACEHOLDER"
            )
        }
        //data sign
        var signStr = ""
        // Each entry adds key=value& in ascending key order, e.g. {a=1, b=2} gives a=1&b=2&.
        for (item in orderParams) {
            signStr += (item.key + "=" + item.value + "&")
        }
        // The substring up to lastIndex drops the trailing &, and then the salt is appended. The
        // map always holds at least three entries here, so signStr is never empty.
        signStr = signStr.substring(0, signStr.lastIndex) + "SIGN_SALT_PLACEHOLDER"
        val finalSign = ProjectUtil.computeMd5(signStr)
        // datasign is put in after the hash is computed, so it is not part of the signed string.
        orderParams["datasign"] = finalSign

        return orderParams
    }

    /**
     * Server codes mapped to local texts; 12007 shows the 18019 text. The strings are read from
     * resources when the repository is constructed.
     */
    private val errorMessages: Map<Int, String> = mapOf(
        10062 to MyApplication.context.getString(R.string.service_message_10062),
        18017 to MyApplication.context.getString(R.string.service_message_18017),
        18018 to MyApplication.context.getString(R.string.service_message_18018),
        18019 to MyApplication.context.getString(R.string.service_message_18019),
        12007 to MyApplication.context.getString(R.string.service_message_18019),//like18019
        19004 to MyApplication.context.getString(R.string.service_message_19004),
        10060 to MyApplication.context.getString(R.string.service_message_10060),
        10061 to MyApplication.context.getString(R.string.service_message_10061),
        19001 to MyApplication.context.getString(R.string.service_message_19001),
        19003 to MyApplication.context.getString(R.string.service_message_19003),
        19009 to MyApplication.context.getString(R.string.service_message_19009),
        19313 to MyApplication.context.getString(R.string.service_message_19313),
        28001 to MyApplication.context.getString(R.string.service_message_28001),
        28002 to MyApplication.context.getString(R.string.service_message_28002)
    )

    /**
     * Codes not in the map fall back to the server's own message.
     */
    private fun resolveMessage(code: Int, message: String): String =
        errorMessages[code] ?: message

    /**
     * 1.封装try/catch 统一处理服务器返回状态，减少重复代码
     */
    open suspend fun <T : BaseApiEntity> safeApiCall(call: suspend () -> T): ResultKT<T> {
        return try {
            val response = call.invoke()
            // Only 10000 counts as success. For example, code 18017 gives an Error with the local
            // text and code 18017, while an unmapped code gives the server message.
            if (response.code == 10000) {
                ResultKT.Success(response)
            } else {
                response.code.toString()
                ResultKT.Error(
                    exception = null,
                    message = resolveMessage(response.code, response.message),
                    code = response.code

                )
            }
        } catch (throwable: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being turned into an
            // Error.
            throw throwable
        } catch (throwable: Exception) {
            // The text comes from the string id chosen by ExceptionHandle; no code is set on this
            // Error.
            ResultKT.Error(message = MyApplication.context.getString(ExceptionHandle.handleException(throwable).errMsgID), exception = throwable)
        }

    }

    // 1.直接返回最终结果，不需要过滤code
    suspend fun <T : Any> safeApiCallFree(call: suspend () -> T): ResultKT<T> {
        return try {
            // No code check here: any value the call returns becomes Success.
            call.invoke().also {

                it.toString()
            }.let { ResultKT.Success(it) }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            ResultKT.Error(message = MyApplication.context.getString(ExceptionHandle.handleException(throwable).errMsgID), exception = throwable)
        }

    }
}
