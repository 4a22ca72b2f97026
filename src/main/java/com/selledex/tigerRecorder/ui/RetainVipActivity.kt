/*
 * Runs a retention payment offer: on start it shows a RetainVipDialog, and the payment method
 * picked there starts a WeChat or Alipay payment through OpenVIPViewModel for logged-in users, or
 * opens one-key login for everyone else. An Alipay order from aliPayResult is paid through
 * PayTask.payV2 on a worker thread. That thread posts its result to payHandler on the main thread,
 * which asks the view model for the payment state. A successful payResult broadcasts REMOVE_ALL,
 * shows a toast and then sets the result and finishes. payType is the state shared between the
 * dialog and the PAY_NOT_LOGIN bus event, so a payment can resume with the method stored earlier.
 */
package com.selledex.tigerRecorder.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.alipay.sdk.app.PayTask
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.AliPayEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.ui.view.RetainVipDialog
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.viewmodel.OpenVIPViewModel
import com.welbetec.framekt.network.ResultKT
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RetainVipActivity :
    BaseActivity<OpenVIPViewModel, ViewDataBinding>() {
    /**
     * When true, both the already-VIP branch and the payment-success branch call
     * ToolsDispense.startRecording; nothing here sets it.
     */
    private var returnToTools: Boolean = false

    /**
     * Written only when a logged-in user picks a method in the dialog, and read later by the
     * PAY_NOT_LOGIN observer; it defaults to Alipay.
     */
    var payType = ALIPAY_TYPE

    /**
     * The public wechatType and alipayType alias the private constants, so the dialog override and
     * the bus observer compare against the same values.
     */
    companion object {
        private const val ALIPAY_TYPE: Int = 0
        private const val WECHAT_TYPE: Int = 1
        const val wechatType: Int = WECHAT_TYPE
        const val alipayType: Int = ALIPAY_TYPE
    }

    /**
     * Passed to setResult on success and in the already-VIP branch; inside onActivityResult the
     * parameter of the same name shadows it.
     */
    val resultCode = 666

    override fun getPageName(): String { return "VIP挽留页面"}

    /**
     * Reports the view, then sets planType and price on the view model before the dialog can start
     * any payment.
     */
    override fun initView(savedInstanceState: Bundle?) {
        SCConfig.reportView(null, null, "挽留弹窗", "退出收银台")
        mViewModel.apply {
            planType = 1130
            price = 98f
        }
        // Closing the dialog finishes the whole activity, because the dialog is the only
        // interaction on this screen.
        object : RetainVipDialog(this) {
            override fun onDialogClosed() {
                finish()
            }

            override fun onPaymentTypeSelected(type: Int) {
                // A logged-out user is sent to OneKeyLoginActivity with MyApplication.ready set,
                // and payType stays unchanged in that case.
                if (UserLiveData.instance.value!!.isLogin) {
                    payType = type
                    if (type == wechatType) {
                        if (!ProjectUtil.isWeChatInstalled(this@RetainVipActivity)) {
                            this@RetainVipActivity.toast(getString(R.string.wechat_not_installed_toast))
                        } else {
                            mViewModel.payWeChat()
                        }
                    } else if (type == alipayType) {
                        if (!ProjectUtil.isAlipayInstalled(this@RetainVipActivity)) {
                            this@RetainVipActivity.toast(getString(R.string.not_install_ali_pay))
                        } else {
                            mViewModel.payAliPay()
                        }
                    }
                } else {
                    MyApplication.ready = true
                    OneKeyLoginActivity.start(context)
                }
            }
        }.show()
    }

    /**
     * Handler() with no looper binds to the thread that builds the activity, so handleMessage runs
     * on the main thread even though the Alipay thread sends the message. Only what == 1 is
     * handled. Status "9000" asks the server for the state and "6001" shows a failure toast. Any
     * other status does nothing, and the orderno bundle is not read.
     */
    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val payResult = msg.obj as Map<*, *>
                if (TextUtils.equals(
                        payResult["resultStatus"].toString(),
                        "9000"
                    )
                ) {
                    mViewModel.requestPayState("1")
                } else if (TextUtils.equals(payResult["resultStatus"].toString(), "6001")) {
                    this@RetainVipActivity.toast(getString(R.string.pay_for_failure_toast))
                }
            }
        }
    }

    /**
     * Any return with requestCode 1 triggers a pay-state query, whatever result code the returning
     * screen set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            mViewModel.requestPayState("1")
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {}
    override fun getLayoutId(): Int {
        return R.layout.activity_tools_dispense
    }

    override fun createViewModel(): OpenVIPViewModel? {
        return ViewModelProvider(this).get(OpenVIPViewModel::class.java)
    }

    /**
     * tv_open_vip only acts for logged-out users; for a logged-in user the click does nothing.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_open_vip -> {
                if (!UserLiveData.instance.value!!.isLogin) {
                    MyApplication.ready = true
                    OneKeyLoginActivity.start(this)
                }
            }


        }
    }


    /**
     * A new intent with the boolean extra notify set to true shows the button notification; a
     * missing extra reads as false.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val isNotify = intent?.getBooleanExtra("notify", false)
        if (isNotify == true) {
            NotificationTool.instance.showWithButtons(this)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        UserLiveData.instance.observe(this) { userInfo ->
            mViewModel.userInfo.value = userInfo
        }
        // Reacts only when the payload is the identical LiveDataBusEntity.PAY_NOT_LOGIN object. A
        // non-VIP user is charged again with the stored payType. A VIP user either starts
        // recording or gets the result code and a toast, and the activity is not finished in
        // either case.
        LiveEventBus.get<Any>("PAY_NOT_LOGIN").observe(this) {
            if (it === LiveDataBusEntity.PAY_NOT_LOGIN) {
                if (!UserLiveData.instance.value!!.isUserVip) {
                    if (payType == wechatType) {
                        if (!ProjectUtil.isWeChatInstalled(this)) {
                            this.toast(getString(R.string.wechat_not_installed_toast))
                        } else {
                            mViewModel.payWeChat()
                        }
                    } else if (payType == alipayType) {
                        if (!ProjectUtil.isAlipayInstalled(this)) {
                            this.toast(getString(R.string.not_install_ali_pay))
                        } else {
                            mViewModel.payAliPay()
                        }
                    }
                } else {
                    if (returnToTools) {
                        ToolsDispense.startRecording(this)

                    } else {
                        setResult(resultCode)
                        this.toast(getString(R.string.you_are_vip))
                    }
                }
            }
        }
        // The gateway string has &amp; turned back into & before use. payV2 runs on a new Thread
        // rather than the main thread, and its result Map is wrapped in a Message with what = 1
        // for payHandler.
        mViewModel.aliPayResult.observe(this) { aliPayEntity: AliPayEntity ->
            val payUrl = aliPayEntity.paygateway.replace("&amp;".toRegex(), "&")
            val alipay = Thread {
                val payTask =
                    PayTask(this@RetainVipActivity)
                val result = payTask.payV2(payUrl, true)
                val msg = Message()
                msg.what = 1
                msg.obj = result
                val bundle = Bundle()
                bundle.putString("orderno", aliPayEntity.orderno)
                msg.data = bundle
                payHandler.sendMessage(msg)
            }
            alipay.start()
        }
        // On Success the coroutine waits 100 ms after the toast and then sets the result and
        // finishes. Error only shows its message and leaves the activity open.
        mViewModel.payResult.observe(this) { result ->
            if (result is ResultKT.Success<*>) {
                LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
                this@RetainVipActivity.toast(getString(R.string.pay_success))
                GlobalScope.launch {
                    delay(100)
                    if (returnToTools) {
                        ToolsDispense.startRecording(this@RetainVipActivity)

                    }
                    setResult(resultCode)
                    finish()
                }
            } else if (result is ResultKT.Error) {
                this@RetainVipActivity.toast(result.message)
            }
        }
    }
}
