/*
 * Builds signed payment requests and posts them as JSON bodies to ApiService at
 * AppConfig.apiBaseUrl. The order-parameter and order-state requests sign a small map through
 * buildSignedParams. The subscription and app-order requests build their own key-sorted TreeMap,
 * join it into a key=value string, append a fixed salt and store that string's MD5 as datasign.
 * payOrderState alone polls the server itself instead of going through safeApiCallFilterResults.
 */
package com.selledex.tigerRecorder.model.repository.remote

import android.os.Build
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.AgreementInfo
import com.selledex.tigerRecorder.model.entity.ApiEntity
import com.selledex.tigerRecorder.model.entity.Sensorspayload
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.selledex.tigerRecorder.util.ProjectUtil
import com.google.gson.Gson
import com.welbetec.framekt.network.ResultKT
import com.welbetec.framekt.util.AppUtils
import com.hudun.sensors.utils.SensorsUtil
import java.util.TreeMap
import kotlinx.coroutines.delay

class PayRemoteRepository : BaseRemoteRepository(AppConfig.apiBaseUrl) {
    /**
     * 获取支付数据  准备支付
     */
    suspend fun getPayorderparm(money: String, productid: String, packageid: String) =
        safeApiCallFilterResults(
            call = {
                var json = ""
                Gson().apply {

                    // The three order fields are signed by buildSignedParams, and that result is
                    // serialised to JSON for the body.
                    val jsonHashMap =
                        HashMap<String, String>()

                    jsonHashMap["orderprice"] = money
                    jsonHashMap["productid"] = productid
                    jsonHashMap["packageid"] = packageid

                    json = this.toJson(buildSignedParams(jsonHashMap))
                }

                createJsonBody(json).run {
                    createService(ApiService::class.java).getPayOrderParm(this)
                }
            }
        )


    /**
     * 订阅支付
     */
    suspend fun subscriptionPayAppOrder(
        orderpackinfo: String, agreementInfo: AgreementInfo,
        sensorspayload: Sensorspayload
    ) = safeApiCallFilterResults(
        call = {
            var stringb = ""

            var data = ""
            TreeMap<String, Any>(Comparator { s, s1 ->
                s.compareTo(s1)
            }).run {

                // The TreeMap keeps keys in ascending string order, so the signed string always
                // runs account, agreementinfo, deviceid, productinfo, sensorspayload, timestamp,
                // whatever the insertion order.
                this["deviceid"] =
                    ProjectUtil.computeMd5(
                        SensorsUtil.getAndroidId(
                            MyApplication.context
                        )
                    )


                // Seconds since the epoch plus the correction held in
                // GetLocalParam.timeDifference.
                this["timestamp"] =
                    (System.currentTimeMillis() / 1000) + GetLocalParam.timeDifference
                this["account"] = GetLocalParam.userInfo.username
                this["productinfo"] = orderpackinfo

                val gson = Gson().toJson(agreementInfo)
                this["agreementinfo"] = gson

                val gsonSensorspayload = Gson().toJson(sensorspayload)
                this["sensorspayload"] = gsonSensorspayload

                // Each entry is appended as key=value&, and substring then drops the final
                // character, e.g. a=1&b=2& becomes a=1&b=2.
                for (str in this) {
                    stringb += str.key + "=" + str.value + "&"
                }
                data = stringb.substring(0, stringb.lastIndex)
                data = stringb.substring(0, stringb.lastIndex)
                // The salt follows the last pair directly, with no separator.
                data += "SIGN_SALT_PLACEHOLDER"

                // datasign is inserted only after the string is built; inserting it earlier would
                // put it into the signed text.
                this["datasign"] = ProjectUtil.computeMd5(data)

                /**
                 * 签名后 agreementinfo、sensorspayload 以对象形式提交
                 */
                this["agreementinfo"] = agreementInfo
                // datasign stays computed over the Gson text of both objects, while the body
                // carries them as nested objects.
                this["sensorspayload"] = sensorspayload

                val json = Gson().toJson(this)

                val body = createJsonBody(json)
                val apiService1 = createService(ApiService::class.java)
                apiService1.signAlipayAgreement(body)
            }
        }
    )


    /**
     * check
     */
    suspend fun payOrderState(
        userName: String, orderno: String,
        packageid: String
    ): ResultKT<ApiEntity> {

        val ResultError = "支付失败"

        var json = ""
        Gson().apply {
            val jsonHashMap =
                HashMap<String, String>()
            jsonHashMap["account"] = userName
            jsonHashMap["orderno"] = orderno
            jsonHashMap["packageid"] = packageid

            json = this.toJson(buildSignedParams(jsonHashMap))
        }
        val body = createJsonBody(json)

        // At most five requests are made, and code 10000 returns at once; the worst case is five
        // calls, each followed by a one-second pause, before the Error carrying ResultError is
        // returned.
        kotlin.repeat(5) {

            // This call is not wrapped in safeApiCallFilterResults, so an exception it throws
            // leaves the loop and reaches the caller.
            val apiEntity = createService(ApiService::class.java).getPayOrderState(body)
            when (apiEntity.code) {
                10000 -> return ResultKT.Success(data = apiEntity)
                // 未成功时等待 1 秒后重试
                else -> delay(1000)
            }
        }
        return ResultKT.Error(null, ResultError)
    }

    /**
     * 提交支付订单
     */
    suspend fun payAppOrder(
        orderpackinfo: String,
        payType: String
    ) = safeApiCallFilterResults(
        call = {

            var stringb = ""

            var data: String? = null
            TreeMap<String, Any>(Comparator { s, s1 ->
                s.compareTo(s1)
            }).run {

                this["deviceid"] =
                    ProjectUtil.computeMd5(
                        SensorsUtil.getAndroidId(
                            MyApplication.context
                        )
                    )
                this["devicetype"] = "android"
                // The release string is appended with no separator, e.g. release 13 gives
                // android13.
                this["deviceos"] = "android" +  Build.VERSION.RELEASE
                this["softname"] =
                    MyApplication.context.getString(R.string.app_name)
                this["softversion"] =
                    AppUtils.getVersionName(
                        MyApplication.context
                    )


                /** 系统当前时间+修正值 */
                this["timestamp"] =
                    (System.currentTimeMillis() / 1000) + GetLocalParam.timeDifference
                this["account"] = GetLocalParam.userInfo.username
                this["orderpackinfo"] = orderpackinfo
                this["paymethod"] = payType



                // The sorted keys give the signed order account, deviceid, deviceos, devicetype,
                // orderpackinfo, paymethod, softname, softversion, timestamp.
                for (str in this) {
                    stringb += str.key + "=" + str.value + "&"
                }
                data = stringb.substring(0, stringb.lastIndex)
                // The digest covers the joined pairs plus the salt, while data itself holds no
                // salt; datasign is added after joining, so it is not part of the signed text.
                this["datasign"] = ProjectUtil.computeMd5(data + "SIGN_SALT_PLACEHOLDER")

                val json = Gson().toJson(this)

                val body = createJsonBody(json)
                val apiService1 = createService(ApiService::class.java)
                apiService1.postAppOrder(body)
            }

        }
    )


}
