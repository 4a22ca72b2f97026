/*
 * Receives WeChat SDK payment callbacks: initView passes the intent to MyApplication.wxApi, which
 * reports the outcome through onResp. Only a successful type-5 response posts an empty event on
 * WeChatLiveBusPayCode. Listeners learn of other outcomes only through the toast or the absence of
 * that event.
 */
package com.selledex.tigerRecorder.wxapi

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.ktx.toast
import com.welbetec.framekt.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : BaseActivity<BaseViewModel, ViewDataBinding>(false, false),
    IWXAPIEventHandler {
    override fun getPageName(): String = "微信支付"
    override fun getLayoutId(): Int? = null

    override fun createViewModel(): BaseViewModel? = null

    override fun afterInitView(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        MyApplication.wxApi.handleIntent(intent, this)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        val type = baseResp.type

        // Error codes other than these three show nothing and fall through to the finish below.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (type == 5) {
                    LiveEventBus.get<Any>("WeChatLiveBusPayCode").post("")
                }
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                // An authorization denial finishes here and then reaches the finish call below as
                // well.
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (type == 5) {
                    // A user cancel of a type-5 response shows the failure toast.
                    toast("支付失败")
                }
            }
        }
        finish()
    }

    override fun release() {
        super.release()
    }

}
