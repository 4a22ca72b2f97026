/*
 * Requests member data from AppConfig.apiBaseUrl: the basic info and profile lookups send a signed
 * JSON body built around the user's token, while the UTC time call sends nothing. getUserInfo
 * chooses its account string from MyApplication.isExpTime and the GetLocalParam login state, so
 * that state must be set before the call.
 */
package com.selledex.tigerRecorder.model.repository.remote

import android.text.TextUtils
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.UserBaseApiEntity
import com.selledex.tigerRecorder.model.entity.UserBaseInfoEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.entity.UtcTimeEntity
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.google.gson.Gson
import com.welbetec.framekt.network.ResultKT

class CommonRemoteRepository : BaseRemoteRepository(AppConfig.apiBaseUrl) {


    /**
     * Sends only usertoken; the map is signed by buildSignedParams, serialized with Gson and
     * wrapped by createJsonBody before getMemberBasicInfo is called.
     */
    suspend fun getUserBaseInfo(userInfo: UserInfo): ResultKT<UserBaseInfoEntity> {

        return safeApiCall() {

            val hashMap = HashMap<String, Any>().apply {
                put("usertoken", userInfo.usertoken)
            }
            userInfo.usertoken
            val params =
                Gson().toJson(buildSignedParams(hashMap)); // //真正请求的数据(bodyBytes)
            val body = createJsonBody(params)
            return@safeApiCall createService(ApiService::class.java).getMemberBasicInfo(body)
        }
    }

    suspend fun getUTCTime(): ResultKT<UtcTimeEntity> {
        return safeApiCall() {
            createService(ApiService::class.java).getUtcTime()
        }
    }

    suspend fun getUserInfo(userInfo: UserInfo): ResultKT<UserBaseApiEntity<UserInfo>> {

        return safeApiCall() {
            val hashMap = HashMap<String, Any>().apply {

                if (MyApplication.isExpTime()){
                    put("account", userInfo.username)

                }else{
                    // When isExpTime is false, a phone login (loginType 0) with both a country
                    // code and a phone set, and a code other than "+86", sends code-phone as the
                    // account. For example, "+44" and "7700" give "44-7700"; any other case sends
                    // the username.
                    if (GetLocalParam.loginType == 0 &&
                        !TextUtils.isEmpty(GetLocalParam.localCode) &&
                        !TextUtils.isEmpty(GetLocalParam.loginPhone)&&
                        GetLocalParam.localCode != "+86"){
                        put(
                            "account",
                            GetLocalParam.localCode.replace("+", "") + "-" + GetLocalParam.loginPhone
                        )
                    }else{
                        put("account", userInfo.username)
                    }
                }

                put("usertoken", userInfo.usertoken)
                // accounttype 1 is added only when isExpTime is false, the same branch that may
                // send the phone-based account above.
                if (!MyApplication.isExpTime()){
                    put("accounttype", 1)

                }
            }
            val params =
                Gson().toJson(buildSignedParams(hashMap)); // //真正请求的数据(bodyBytes)
            val body = createJsonBody(params)
            return@safeApiCall createService(ApiService::class.java).getMemProfile(body)
        }
    }

}
