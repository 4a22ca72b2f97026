/*
 * Wraps the login, registration and verification endpoints as suspend calls that return ResultKT.
 * Each method puts its request fields in a HashMap and passes it through buildSignedParams from
 * the base repository. The signed map is then serialized to JSON, wrapped by createJsonBody and
 * sent through the matching ApiService method, all inside safeApiCall. No state is kept between
 * calls, and createService is called again on each request. Every call that returns LoginEntity
 * also sends showvip as 1.
 */
package com.selledex.tigerRecorder.model.repository.remote

import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.model.entity.ApiEntity
import com.selledex.tigerRecorder.model.entity.LoginEntity
import com.selledex.tigerRecorder.model.entity.WeChatAppIdEntity
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.welbetec.framekt.network.ResultKT

/**
 * <pre>
 *     desc   : 登录远程仓库
 * </pre>
 */
class LoginRemoteRepository : BaseRemoteRepository(AppConfig.apiBaseUrl) {

    // accounttype is only sent when it is 1
    suspend fun requestSafSmsVerification(phoneNumber: String, verifytype: String, accounttype: Int = 0): ResultKT<ApiEntity> {
        // safeApiCall turns the block's return value, or whatever it throws, into a ResultKT, so
        // callers never see a raw exception from here.
        return safeApiCall {
            createService(ApiService::class.java).verifySafSms(
                createJsonBody(Gson().toJson(buildSignedParams(hashMapOf<String, Any>().apply {
                    // The caller chooses verifytype here. requestSmsVerification instead fixes it
                    // to "quicklogin".
                    put("verifytype", verifytype)
                    put("account", phoneNumber)
                    if(accounttype == 1){put("accounttype",accounttype)}
                })))
            )
        }
    }

    suspend fun requestSmsVerification(phoneNumber: String, pictureNumber: String, accounttype: Int = 0): ResultKT<ApiEntity> {
        return safeApiCall {
            createService(ApiService::class.java).verifySms(
                createJsonBody(Gson().toJson(buildSignedParams(hashMapOf<String, Any>().apply {
                    // verifytype is fixed, and imgcode carries the picture code the user typed, so
                    // this request needs both the phone number and that code.
                    put("verifytype", "quicklogin")
                    put("imgcode", pictureNumber)
                    put("account", phoneNumber)
                    if(accounttype == 1){put("accounttype",accounttype)}
                })))
            )
        }
    }

    suspend fun login(phoneNumber: String, pwd: String): ResultKT<LoginEntity> {
        return safeApiCall {
            var signedParams = buildSignedParams(hashMapOf<String, Any>().apply {
                put("account", phoneNumber)
                put("password", pwd)
                put("showvip", 1)
            })
            val jsonStr = Gson().toJson(signedParams)
            val requestBody = createJsonBody(jsonStr)
            createService(ApiService::class.java).login(requestBody)
        }
    }

    suspend fun safPhoneLogin(phoneNumber: String, smsNumber: String, accounttype: Int = 0): ResultKT<LoginEntity> {
        return safeApiCall {
            createService(ApiService::class.java).loginSafQuick(
            createJsonBody(Gson().toJson(buildSignedParams(hashMapOf<String, Any>().apply {
                put("account", phoneNumber)
                put("smscode", smsNumber)
                if(accounttype == 1){put("accounttype",accounttype)}
                put("showvip", 1)
            })))
        )
        }
    }

    suspend fun phoneLogin(phoneNumber: String, pictureNumber: String, smsNumber: String,accounttype: Int = 0): ResultKT<LoginEntity> {
        return safeApiCall {
            createService(ApiService::class.java).phoneLogin(
                createJsonBody(Gson().toJson(buildSignedParams(hashMapOf<String, Any>().apply {
                    put("account", phoneNumber)
                    put("imgcode", pictureNumber)
                    put("smscode", smsNumber)
                    if(accounttype == 1){put("accounttype",accounttype)}
                    put("showvip", 1)
                })))
            )
        }
    }

    suspend fun oneKeyLogin(accessToken: String): ResultKT<LoginEntity> {
        return safeApiCall {
            // Only the access token goes into the signed map, with no phone number or password.
            var signedParams = buildSignedParams(hashMapOf<String, Any>().apply {
                put("accesstoken", accessToken)
                put("showvip", 1)
            })
            createService(ApiService::class.java).loginAccelerate(createJsonBody(Gson().toJson(signedParams)))
        }
    }

    /**
     * Unlike the login calls, this sends the password with the SMS code, adds no showvip and
     * parses the reply as ApiEntity.
     */
    suspend fun safRegister(phoneNumber: String, smsNumber: String, pwd: String): ResultKT<ApiEntity> {
        return safeApiCall {
            var signedParams = buildSignedParams(hashMapOf<String, Any>().apply {
                put("account", phoneNumber)
                put("smscode", smsNumber)
                put("password", pwd)
            })
            createService(ApiService::class.java).register(createJsonBody(Gson().toJson(signedParams)))
        }
    }


    suspend fun requestLoginWeChatAppId(): ResultKT<WeChatAppIdEntity> {
        return safeApiCall {
            // The map is empty, so the body holds only what buildSignedParams adds.
            createService(ApiService::class.java).getAppId(createJsonBody(Gson().toJson(buildSignedParams(hashMapOf()))))
        }
    }

    suspend fun getImgVerify(width: Int, height: Int, length: Int, fontSize: Int): ResultKT<ApiEntity> {
        return safeApiCall {
            var signedParams = buildSignedParams(hashMapOf<String, Any>().apply {
                // The caller's captcha dimensions are sent unchanged. The fontSize argument goes
                // under the lowercase key fontsize.
                put("width", width)
                put("height", height)
                put("length", length)
                put("fontsize", fontSize)
            })

            createService(ApiService::class.java).verifyImg(
                createJsonBody(
                    Gson().toJson(
                        signedParams
                    )
                )
            )
        }
    }

    suspend fun requestQQLogin(openId: String, nickname: String, headPortrait: String): ResultKT<LoginEntity> {
        return safeApiCall {
            // disableHtmlEscaping keeps characters such as '<', '>', '&' and '=' literal in the
            // JSON instead of escaping them as the other methods do.
            val jsonStr = GsonBuilder().disableHtmlEscaping().create()
                .toJson(buildSignedParams(hashMapOf<String, Any>().apply {
                    put("openid", openId)
                    put("showvip", 1)
                }))
            val requestBody = createJsonBody(jsonStr)
            val loginEntity = createService(ApiService::class.java).loginQq(requestBody)
            // The server is sent only openid, so the caller's nickname and avatar are written into
            // the parsed userinfo. If userinfo is null, both writes are skipped and the entity is
            // returned without them.
            loginEntity.userinfo?.head_portrait = headPortrait
            loginEntity.userinfo?.nickname = nickname
            // As the lambda's last expression, the modified entity becomes the success value
            // wrapped by safeApiCall.
            loginEntity
        }
    }

    suspend fun loginAppWeChat(weChatCode: String): ResultKT<LoginEntity> {

        return safeApiCall {
            val jsonStr = Gson().toJson(buildSignedParams(hashMapOf<String, Any>().apply {
                // The code received from WeChat is sent under wechatcode. With showvip it forms
                // the whole request before signing.
                put("wechatcode", weChatCode)
                put("showvip", 1)
            }))
            val requestBody = createJsonBody(jsonStr)
            createService(ApiService::class.java).loginAppWeChat(requestBody)
        }
    }
}
