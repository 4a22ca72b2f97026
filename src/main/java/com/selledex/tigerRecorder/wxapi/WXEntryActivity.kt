/*
 * Receives WeChat SDK login callbacks: initView hands the launching intent to MyApplication.wxApi
 * with this activity as handler, and the SDK reports the outcome through onResp. A successful
 * login sends its code on the WeChatLiveBusLoginCode bus, a cancellation shows a toast, and the
 * activity finishes after every response. It has no layout or view model of its own.
 */
package com.selledex.tigerRecorder.wxapi

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.ktx.toast
import com.welbetec.framekt.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : BaseActivity<BaseViewModel, ViewDataBinding>(false, false),
    IWXAPIEventHandler {
    override fun getPageName(): String = "微信登录页面"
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
        // Branches on errCode first, then on the response type; an authorization denial shows
        // nothing and only finishes.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
            }
            BaseResp.ErrCode.ERR_OK -> {
                when (type) {
                    // 1: SendAuth (login) response
                    1 -> {
                        // A type-1 response is read as SendAuth.Resp so that its code can be
                        // posted.
                        val resp = baseResp as SendAuth.Resp
                        LiveEventBus.get<Any>("WeChatLiveBusLoginCode").post(resp.code)
                    }
                }
            }
            //发送取消
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                when (type) {
                    1 -> {
                        toast(getString(R.string.the_wechat_login_was_cancelled))
                    }
                }
            }
            else -> {
                // Any other error code shows the same cancelled message, whatever the response
                // type.
                toast(getString(R.string.the_wechat_login_was_cancelled))
            }
        }
        // Runs after every branch, so the layoutless activity always closes.
        finish()
    }

    override fun release() {
        super.release()
    }


}
