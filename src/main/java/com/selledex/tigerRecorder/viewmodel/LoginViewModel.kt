/*
 * Drives the login screen. Phone, image-code and SMS-code inputs come in through ObservableFields,
 * each request runs in a coroutine started by launch against LoginRemoteRepository, and the
 * outcomes go out through LiveData. On success, each login path (one-key, phone, secure-phone
 * binding, QQ, WeChat) posts FINISH_ACTIVITY on the "finish" bus channel, writes a login id to
 * SCConfig and the avatar, nickname and loginType to GetLocalParam, then emits the UserInfo on
 * loginResult; an Error from the repository is passed through unchanged. WeChat login takes two
 * steps: weChatLogin registers the SDK and sends the auth request, then a bus observer receives
 * the code and completes the login, and onCleared detaches that observer.
 */
package com.selledex.tigerRecorder.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.ApiEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.repository.remote.LoginRemoteRepository
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LoginViewModel : BaseViewModel() {
    /**
     * The phone flows read this with get()!!, so it must hold a value before phoneLogin,
     * safPhoneLogin or either SMS request is called, or a NullPointerException is thrown.
     */
    val phone_number = ObservableField<String>()
    /**
     * Sent as the image code by phoneLogin and requestSmsVerification, and must be non-null for
     * both.
     */
    val picture_number = ObservableField<String>()
    val sms_number = ObservableField<String>()

    /**
     * Carries the repository result for the image code, whose message has already been trimmed in
     * getPictureVerification.
     */
    val pictureVerificationResult = MutableLiveData<ResultKT<ApiEntity>>()
    val smsVerificationResult = MutableLiveData<ResultKT<ApiEntity>>()
    /**
     * The single output for all login paths, so an observer cannot tell from this value which path
     * produced it.
     */
    val loginResult = MutableLiveData<ResultKT<UserInfo>>()

    /**
     * The shown code only ever sets this to false, from requestSafSmsVerification.
     */
    val verificationRequired = MutableLiveData<Boolean>()

    /**
     * The repository is created on first use, which may happen on the observer's first callback
     * rather than at construction.
     */
    private val loginRemoteRepository by lazy { LoginRemoteRepository() }

    //region 微信登录回传
    private val weChatLoginCodeBus: Observable<Any> = LiveEventBus.get("WeChatLiveBusLoginCode")
    /**
     * Each bus payload is cast to String and used as the WeChat code, so anything else posted on
     * this channel fails the cast.
     */
    private val observer = Observer<Any> {
        launch {
            loginResult.value = when (val result = loginRemoteRepository.loginAppWeChat(it as String)) {
                is ResultKT.Success -> {
                    // Here the login id is the WeChat code received from the bus, not a username
                    // from the response.
                    SCConfig.loginID = it
                    // The login paths set loginType as follows: 0 phone, 1 WeChat, 2 QQ, 3
                    // one-key; the masked-number checks depend on these values.
                    GetLocalParam.loginType = 1
                    ResultKT.Success(result.data.userinfo!!).apply {
                        LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                        // Written inside apply, so data is the UserInfo just wrapped, and the
                        // finish event above is posted before these writes.
                        GetLocalParam.headPortrait = data.head_portrait
                        GetLocalParam.userNickName = data.nickname
                    }
                }
                is ResultKT.Error -> result
            }
        }
    }
    //endregion

    //region 一键登录:函数入口
    fun oneKeyLogin(accessToken: String) {
        launch {
            loginResult.value = when (val result = loginRemoteRepository.oneKeyLogin(accessToken)) {
                is ResultKT.Success -> {
                    LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                    // A missing userinfo leaves the id, avatar, nickname and stored phone as empty
                    // strings.
                    SCConfig.loginID = result.data.userinfo?.username ?: ""
                    GetLocalParam.headPortrait = result.data.userinfo?.head_portrait ?: ""
                    GetLocalParam.userNickName = result.data.userinfo?.nickname ?: ""
                    GetLocalParam.loginType = 3
                    // The phone saved here is what later phone flows send when the field shows a
                    // masked number.
                    GetLocalParam.loginPhone = result.data.userinfo?.username ?: ""
                    ResultKT.Success(result.data.userinfo!!)
                }
                is ResultKT.Error -> result
            }
        }
    }
    //endregion

    fun phoneLogin() {
        // Becomes true only when the typed number is used; the flag then picks loginType 0 instead
        // of keeping 3.
        var isPhoneLogin = false
        // 一键登录后号码被掩码显示时，使用本地保存的登录手机号
        val phoneNum = if (GetLocalParam.loginType == 3 && phone_number.get()!!.contains("****")) {
            GetLocalParam.loginPhone
        } else {
            isPhoneLogin = true
            phone_number.get()!!
        }
        launch {
            loginResult.value =
                when (val result = loginRemoteRepository.phoneLogin(
                    phoneNum,
                    picture_number.get()!!,
                    sms_number.get()!!
                )) {
                    is ResultKT.Success -> {
                        LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                        SCConfig.loginID = result.data.userinfo?.username ?: ""
                        GetLocalParam.headPortrait = result.data.userinfo?.head_portrait ?: ""
                        GetLocalParam.userNickName = result.data.userinfo?.nickname ?: ""

                        // Example: after a one-key login, the field shows "138****0000", so the
                        // stored phone is sent and loginType stays 3; a fully typed number sets
                        // loginType to 0.
                        if (isPhoneLogin) GetLocalParam.loginType = 0 else GetLocalParam.loginType = 3

                        // Stores whichever number was actually sent, masked-fallback or typed.
                        GetLocalParam.loginPhone = phoneNum
                        ResultKT.Success(result.data.userinfo!!)
                    }
                    is ResultKT.Error -> result
                }
        }
    }

    fun qqLogin(openId: String, nickname: String, headimgurl: String) {
        launch {
            loginResult.value =
                when (val result = loginRemoteRepository.requestQQLogin(openId, nickname, headimgurl)) {
                    is ResultKT.Success -> {
                        LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                        // QQ uses the openId passed in as the login id, while avatar and nickname
                        // come from the response.
                        SCConfig.loginID = openId
                        GetLocalParam.loginType = 2
                        ResultKT.Success(result.data.userinfo!!).apply {
                            GetLocalParam.headPortrait = data.head_portrait
                            GetLocalParam.userNickName = data.nickname
                        }
                    }
                    is ResultKT.Error -> result
                }
        }
    }

    /**发送绑定安全手机验证码*/
    fun requestSafSmsVerification() {
        // The number is chosen by the same masked-number rule as phoneLogin, then frozen into a
        // val for the coroutine.
        var phoneT = ""
        // 一键登录后号码被掩码显示时，使用本地保存的登录手机号
        if (GetLocalParam.loginType == 3 && phone_number.get()!!.contains("****")) {
            phoneT = GetLocalParam.loginPhone
        } else {
            phoneT = phone_number.get()!!
        }
        val phoneNum=phoneT
        launch {
            smsVerificationResult.value =
                loginRemoteRepository.requestSafSmsVerification(phoneNum, "quicklogin")
                    .apply {
                        if (this is ResultKT.Success) {
                            ResultKT.Success(this)
                        } else if (this is ResultKT.Error) {
                            // Only error codes 28001 and 28002 change verificationRequired, and
                            // both set it to false; any other error leaves it unchanged, and the
                            // Error is still posted to smsVerificationResult.
                            when (this.code) {
                                28001 -> {
                                    verificationRequired.value = false
                                }

                                28002 -> {
                                    verificationRequired.value = false
                                }
                            }
                        }
                    }
        }

    }

    /**发送验证码*/
    fun requestSmsVerification() {
        var phoneT = ""
        // 一键登录后号码被掩码显示时，使用本地保存的登录手机号
        if (GetLocalParam.loginType == 3 && phone_number.get()!!.contains("****")) {
            phoneT = GetLocalParam.loginPhone
        } else {
            phoneT = phone_number.get()!!
        }
        val phoneNum=phoneT
        launch {
            smsVerificationResult.value =
                loginRemoteRepository.requestSmsVerification(phoneNum, picture_number.get()!!).apply {
                    if (this is ResultKT.Success) {
                        ResultKT.Success(this)
                    }
                }
        }
    }

    /**绑定安全手机号*/
    fun safPhoneLogin() {
        // Same number choice and loginType rule as phoneLogin, but only the SMS code is sent, with
        // no image code.
        var isPhoneLogin = false
        // 一键登录后号码被掩码显示时，使用本地保存的登录手机号
        val phoneNum = if (GetLocalParam.loginType == 3 && phone_number.get()!!.contains("****")) {
            GetLocalParam.loginPhone
        } else {
            isPhoneLogin = true
            phone_number.get()!!
        }
        launch {
            loginResult.value =
                when (val result = loginRemoteRepository.safPhoneLogin(phoneNum, sms_number.get()!!)) {
                    is ResultKT.Success -> {
                        LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                        SCConfig.loginID = result.data.userinfo?.username ?: ""
                        GetLocalParam.headPortrait = result.data.userinfo?.head_portrait ?: ""
                        GetLocalParam.userNickName = result.data.userinfo?.nickname ?: ""

                        if (isPhoneLogin) GetLocalParam.loginType = 0 else GetLocalParam.loginType = 3

                        GetLocalParam.loginPhone = phoneNum
                        ResultKT.Success(result.data.userinfo!!)
                    }
                    is ResultKT.Error -> result
                }
        }
    }

    fun weChatLogin() {
        launch {
            // The WeChat app id is fetched from the server before the SDK is registered, so
            // registration always uses the id from that response.
            loginRemoteRepository.requestLoginWeChatAppId().apply {
                if (this is ResultKT.Success) {
                    val loginWeChatAppId = data.appid
                    // 微信注册
                    MyApplication.wxApi = WXAPIFactory.createWXAPI(
                        MyApplication.context,
                        loginWeChatAppId,
                        true
                    )
                    MyApplication.wxApi.registerApp(loginWeChatAppId)

                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    // The fixed state string is sent with the auth request.
                    req.state = "diandi_wx_login"
                    //拉起微信授权
                    MyApplication.wxApi.sendReq(req)
                    // Listening starts only after the request is sent, and the code arriving on
                    // the bus drives the observer above; if the app id request fails, no observer
                    // is added and the Error goes to loginResult.
                    weChatLoginCodeBus.observeForever(observer)
                } else if (this is ResultKT.Error) {
                    loginResult.value = this
                }
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Needed because observeForever has no lifecycle owner; without this the observer would
        // keep this ViewModel alive and keep reacting to later codes.
        weChatLoginCodeBus.removeObserver(observer)
    }

    /** 获取图形验证码 */
    fun getPictureVerification() {
        launch {
            // The four numeric arguments are passed to the repository as they are.
            pictureVerificationResult.value = loginRemoteRepository.getImgVerify(173, 76, 4, 36).apply {
                if (this is ResultKT.Success) {
                    // Keeps only the text after the first comma and before any second one, e.g.
                    // "a,b,c" becomes "b".
                    data.message = data.message.split(",")[1]
                    ResultKT.Success(this)
                }
            }
        }
    }

}
