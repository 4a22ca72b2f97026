/*
 * Runs the VIP purchase flow: it picks a product id from planType and price, asks the pay
 * repository for an order through "alipay" or "weixinpay", and converts the generic response with
 * Gson into a channel-specific entity. An Alipay order is handed to the view through aliPayResult,
 * while a WeChat order is sent as a PayReq and then waits for a signal on an event bus. That
 * signal triggers requestPayState, which checks the order, refreshes the user profile, stores it
 * in UserLiveData and publishes payResult. orderNo links the steps, so a state query only makes
 * sense after an order call has succeeded, and errors from every step land in payResult.
 */
package com.selledex.tigerRecorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.AliPayEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.entity.WeChatEntity
import com.selledex.tigerRecorder.model.repository.remote.BuyPackageRemoteRepository
import com.selledex.tigerRecorder.model.repository.remote.CommonRemoteRepository
import com.selledex.tigerRecorder.model.repository.remote.PayRemoteRepository
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.google.gson.Gson
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.hudun.sensors.bean.HdPaymentResult
import com.hudun.sensors.utils.SensorsUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 *
 * 开通会员的VIewModel
 */
class OpenVIPViewModel :BaseViewModel(){

    /**
     * Ensures payCodeObserver is registered on the bus only once per ViewModel, however many
     * WeChat payments are started; onCleared removes it.
     */
    private var observing = false

    //支付
    private val payRepository: PayRemoteRepository by lazy {
        PayRemoteRepository()
    }

    //刷新userinfo
    private val commonRemoteRepository: CommonRemoteRepository by lazy {
        CommonRemoteRepository()
    }
    private val buyPackageRemoteRepository: BuyPackageRemoteRepository by lazy {
        BuyPackageRemoteRepository()
    }

    val payResult: MutableLiveData<ResultKT<Any>> = MutableLiveData() // 支付结果
    var price = 88f//需要支付的金额
    /**
     * Together with price, decides the product id in pay and the package name reported to
     * SCConfig.
     */
    var planType = 1129 //卡类型，1128月卡；1129年卡；1130永久授权
    /**
     * Set only when an order call returns code 10000; requestPayState queries whichever order was
     * stored last.
     */
    private var orderNo = ""//订单号
    // 微信支付code通道
    private val wechatPayCodeBus: Observable<Any> = LiveEventBus.get("WeChatLiveBusPayCode")

    init {
        // 异步获取分档套餐数据
        launchTask {
            buyPackageRemoteRepository.getBuyPackage().let { result ->
                if (result is ResultKT.Success) {
                    val androidID = SensorsUtil.getAndroidId(MyApplication.context)
                    // Takes the last five characters of the Android ID and parses them as hex,
                    // e.g. "0a1f3" gives 41459, and 41459 % 6 = 5, which selects the package whose
                    // remainder is 5.
                    val id = androidID.substring(androidID.length - 5)
                    result.data.firstOrNull {
                        it.remainder == id.toInt(16) % 6
                    }
                }
            }
        }
    }

    // 支付宝支付的结果通道
    val aliPayResult: MutableLiveData<AliPayEntity> = MutableLiveData()

    val userInfo: MutableLiveData<UserInfo> by lazy {
        MutableLiveData<UserInfo>().also { it.value = UserInfo() }
    }

    /**
     * Any event on the WeChat bus triggers a state query and ignores the payload, reporting the
     * payment type as "0".
     */
    private val payCodeObserver =  Observer<Any> { requestPayState("0") }

    /**
     * Builds the WeChat PayReq on an IO coroutine; the non-null assertion throws if the order
     * response has no payappurl.
     */
    private fun launchWeChatPay(data: WeChatEntity) {
        launchIO {
            val req = PayReq()
            val payappurl = data.payappurl!!
            req.appId = payappurl.appid
            req.partnerId = payappurl.partnerid
            req.prepayId = payappurl.prepayid
            req.packageValue = payappurl.`package`
            req.nonceStr = payappurl.noncestr
            req.timeStamp = payappurl.timestamp.toString()
            req.sign = payappurl.sign
            MyApplication.wxApi.sendReq(req)
        }
        // 只注册一次微信支付结果监听
        if (!observing) {
            // observeForever is not tied to a lifecycle, so the observer stays active until
            // onCleared removes it.
            wechatPayCodeBus.observeForever(payCodeObserver)
            observing = true
        }
    }

    /**
     * 支付方法
     */
    suspend fun pay(payType: String, block: suspend (res: ResultKT<Any>) -> Unit) {
        // Returns without calling block when planType is unknown or a 1130 plan has a price other
        // than 98 or 108, so neither payResult nor aliPayResult changes in that case.
        val productId = when (planType) {
            1128 -> "DD83A8A2696B9761A45B0A21A87296D0" // 月卡
            1129 -> "5D6E073EBE4CB31D3970A9714430D4F0" // 年卡
            1130 -> {
                if (price == 108f) "5837C920EF801C4D0201F09DFBC4879F" // 终身授权
                else if (price == 98f) "6C2FD2CBE99412B9780992102D88627C" //终身授权
                else return
            }
            else -> return
        }
        val res: ResultKT<Any> = payRepository.payAppOrder(productId, payType)
        block(res)
    }

    /**
     * 支付宝支付
     */
    fun payAliPay() {
        launch {
            pay("alipay") {
                if (it is ResultKT.Success) {
                    // The repository result is untyped, so it is converted into a JSON tree and
                    // then read back as the channel entity.
                    val jsonObj = Gson().toJsonTree(it.data)
                    val alipayResult = Gson().fromJson(jsonObj, AliPayEntity::class.java)
                    // Only code 10000 is treated as a created order; any other code turns the
                    // server message into an Error on payResult.
                    if (alipayResult.code == 10000){
                        aliPayResult.value = alipayResult
                        orderNo = alipayResult.orderno
                        // Maps price to the reported package name: 28 gives a monthly name, 88 a
                        // yearly one, 98 or 108 a lifetime one, and any other price falls back to
                        // the monthly name.
                        var name = when(price) { // 根据价签设置套餐名字
                            28f -> "一月授权"
                            88f -> "一年授权"
                            108f,
                            98f -> "终身授权"
                            else -> "一月授权"
                        }
                        SCConfig.reportOrder(orderNo, "$planType", price, price, name)
                    } else {
                        payResult.value = ResultKT.Error(null, alipayResult.message)
                    }
                } else if (it is ResultKT.Error) {
                    payResult.value = it
                }
            }
        }
    }

    /**
     * 微信支付
     */
    fun payWeChat() {
        launch {
            pay("weixinpay") {
                if (it is ResultKT.Success) {
                    val jsonObj = Gson().toJsonTree(it.data)
                    val wechatResult = Gson().fromJson(jsonObj, WeChatEntity::class.java)
                    if (wechatResult.code == 10000){
                        // Starts the WeChat client first; orderNo is assigned afterwards, but this
                        // happens before any bus event can trigger the state query.
                        launchWeChatPay(wechatResult)
                        orderNo = wechatResult.orderno
                        var name = when(price) {
                            28f -> "一月授权"
                            88f -> "一年授权"
                            108f,
                            98f -> "终身授权"
                            else -> "一月授权"
                        }
                        SCConfig.reportOrder(orderNo, "$planType", price, price, name)
                    } else {
                        payResult.value = ResultKT.Error(null, wechatResult.message)
                    }
                } else if (it is ResultKT.Error) {
                    payResult.value = it
                }
            }
        }
    }

    // 查询充值结果
    fun requestPayState(payType: String) {
        launch {
            // Needs a logged-in user in UserLiveData, because the non-null assertion throws
            // otherwise; the order is identified by orderNo and planType.
            val res = payRepository.payOrderState(UserLiveData.instance.value!!.username, orderNo, "$planType")
            if (res is ResultKT.Success) {
                // Payment is confirmed by fetching the profile again, so the new VIP state comes
                // from the server rather than being computed locally.
                val userInfoReq = commonRemoteRepository.getUserInfo(UserLiveData.instance.value)
                var name = when(price) {
                    28f -> "一月授权"
                    88f -> "一年授权"
                    108f,
                    98f -> "终身授权"
                    else -> "一月授权"
                }
                if (userInfoReq is ResultKT.Success) {
                    payResult.value = userInfoReq
                    // 参数不为0时, 把头像和昵称同步
                    if (GetLocalParam.loginType != 0) {
                        userInfoReq.data?.userinfo?.head_portrait =
                            UserLiveData.instance.value?.head_portrait
                        userInfoReq.data?.userinfo?.nickname =
                            UserLiveData.instance.value?.nickname
                    }

                    // Falls back to an empty UserInfo when the response has no userinfo, so
                    // observers never receive null.
                    UserLiveData.instance.value = userInfoReq.data?.userinfo ?: UserInfo()
                    SCConfig.reportPayment(orderNo, price, payType, HdPaymentResult.Success, name)
                } else if (userInfoReq is ResultKT.Error) {
                    payResult.value = userInfoReq
                    SCConfig.reportPayment(orderNo, price, payType, HdPaymentResult.Fail, name)
                }
            } else if (res is ResultKT.Error) {
                payResult.value = res
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Matches the observeForever call in launchWeChatPay; without it the bus would keep a
        // reference to this ViewModel after it is cleared.
        wechatPayCodeBus.removeObserver(payCodeObserver)
    }

}
