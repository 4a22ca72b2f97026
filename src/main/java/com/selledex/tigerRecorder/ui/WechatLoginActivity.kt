/*
 * Login screen that offers WeChat, QQ and phone sign-in, with QQ and WeChat gated behind the
 * agreement checkbox. initView builds the agreement popup and shake animator, schedules the popup
 * 500 ms later through the handler, and fills the header from stored profile values. Taps reach
 * onVerifyClick. WeChat goes straight to the view model, while QQ goes through the Tencent SDK,
 * onActivityResult, loginListener and a user-info request before ending in qqLogin. Both paths
 * report through loginResult, and onDestroy clears pending handler messages and the forever
 * observer on "finish".
 */
package com.selledex.tigerRecorder.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityWechatLoginBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.viewmodel.LoginViewModel
import com.welbetec.framekt.network.ResultKT
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * @description 微信登录
 */
class WechatLoginActivity : BaseActivity<LoginViewModel, ActivityWechatLoginBinding>() {

    /** 用户协议与隐私政策提示信息 */
    private lateinit var popupWindow: PopupWindow

    /** 可见动画 */
    private var pulseAnimator: ObjectAnimator? = null

    /**
     * Values other than FINISH_ACTIVITY are ignored, so only that exact entity closes this screen.
     */
    private val finishObserver = Observer<Any> {
        if (it == LiveDataBusEntity.FINISH_ACTIVITY) {
            finish()
        }
    }

    /** 延迟弹出协议提示 */
    private val handler = object : Handler() {
        // msg.what is not checked, so any message shows the popup. onDestroy removes pending
        // messages so that none fires after the activity is gone.
        override fun handleMessage(msg: Message) {
            popupWindow.showAsDropDown(
                mBinding.llOther,
                resources!!.getDimensionPixelOffset(R.dimen.dp18),
                -50
            )
        }
    }

    override fun getLayoutId(): Int? = R.layout.activity_wechat_login

    override fun createViewModel(): LoginViewModel? = ViewModelProvider(this).get(LoginViewModel::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.viewModel = mViewModel
        mBinding.activity = this
        // This must be assigned before the delayed message is sent, because handleMessage reads
        // the lateinit popupWindow.
        popupWindow = ProjectUtil.createPopupWindow(this)
        handler.sendEmptyMessageDelayed(1, 500)
        // The animator is created once here and started only from onVerifyClick, when consent is
        // missing and it is not already running.
        pulseAnimator = ProjectUtil.createShakeAnimator(mBinding.linearAgreement, 1f, 1f, 2f, 800)

        // The stored avatar and nickname are shown only when loginType is 1 and the avatar URL is
        // non-empty; otherwise the logo and an empty name are shown.
        if (GetLocalParam.loginType == 1 && !TextUtils.isEmpty(GetLocalParam.headPortrait)) {
            Glide.with(this).load(GetLocalParam.headPortrait).error(R.mipmap.hudun_rs_logo).apply(
                RequestOptions.bitmapTransform(RoundedCorners(40))
            ).into(mBinding.ivHead)

            mBinding.tvName.text = GetLocalParam.userNickName
        } else {
            Glide.with(this).load(R.mipmap.hudun_rs_logo).into(mBinding.ivHead)

            mBinding.tvName.text = ""
        }

        // Checking the box hides the popup, but unchecking it does not show it again; the next
        // login tap does that.
        mBinding.cbAuth.setOnCheckedChangeListener { compoundButton: CompoundButton, isCheck ->
            if (isCheck) {
                popupWindow.dismiss()
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Results of both weChatLogin and qqLogin arrive here; success stores the user in
        // UserLiveData before the toast and report.
        mViewModel.loginResult.observe(this, Observer {
            when (it) {
                is ResultKT.Success -> {
                    UserLiveData.instance.value = it.data
                    this.toast(getString(R.string.login_succeed))
                    SCConfig.reportLogin()
                    // This runs on GlobalScope after 100 ms, outside the activity lifecycle. ready
                    // is cleared before posting, so later successes post nothing until the flag is
                    // set to true again.
                    GlobalScope.launch {
                        delay(100)
                        if (MyApplication.ready) {
                            MyApplication.ready = false
                            LiveEventBus.get<Any>("PAY_NOT_LOGIN").post(LiveDataBusEntity.PAY_NOT_LOGIN)
                        }
                    }
                }
                is ResultKT.Error -> {
                    this.toast(it.message)
                }
            }
        })
        // This observer is not tied to the activity lifecycle and is removed in onDestroy. Every
        // FINISH_ACTIVITY on "finish" calls finish().
        LiveEventBus.get<Any>("finish").observeForever(finishObserver)
    }

    /**
     * Pending popup messages are removed first so handleMessage cannot run while the activity is
     * being torn down.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        LiveEventBus.get<Any>("finish").removeObserver(finishObserver)
        super.onDestroy()
    }

    fun onVerifyClick(view: View) {
        when (view.id) {
            R.id.ll_wechat_login -> {//微信登录
                // Without consent this shows the popup, pulses the agreement row and returns
                // before any login starts. The QQ branch repeats the same gate.
                if (!mBinding.cbAuth.isChecked) {
                    popupWindow.showAsDropDown(
                        mBinding.llOther,
                        resources!!.getDimensionPixelOffset(R.dimen.dp18),
                        -50
                    )
                    if (pulseAnimator?.isRunning == false) {
                        pulseAnimator?.start()
                    }
                    return
                }
                // weChatLogin is called only when WeChat is installed; otherwise the user only
                // gets a toast.
                if (ProjectUtil.isWeChatInstalled(this)) mViewModel.weChatLogin() else this.toast(getString(R.string.wechat_not_installed_toast)
                )
            }
            R.id.iv_qq_login -> {
                if (!mBinding.cbAuth.isChecked) {
                    popupWindow.showAsDropDown(
                        mBinding.llOther,
                        resources!!.getDimensionPixelOffset(R.dimen.dp18),
                        -50
                    )
                    if (pulseAnimator?.isRunning == false) {
                        pulseAnimator?.start()
                    }
                    return
                }
                // The result comes back through onActivityResult, which hands Constants.REQUEST_LOGIN
                // to loginListener.
                MyApplication.tencent.login(this, "all", loginListener)
            }
            R.id.iv_phone_login -> {
                startActivity(Intent(this, OneKeyLoginActivity::class.java))
            }
            // Close delegates to ToolsDispense instead of calling finish(), so other login screens
            // can be closed together.
            R.id.iv_close -> ToolsDispense.finishLoginActivities()
        }

    }

    /**
     * onComplete casts the SDK response to JSONObject. It sets openid and access_token with
     * expires_in on the shared Tencent instance before reading qqToken from it for the profile
     * request.
     */
    private var loginListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            val obj = response as JSONObject
            val openId = obj.getString("openid")
            MyApplication.tencent.setOpenId(openId)
            val accessToken = obj.getString("access_token")
            val expires = obj.getString("expires_in")
            MyApplication.tencent.setAccessToken(accessToken, expires)
            val qqToken: QQToken = MyApplication.tencent.qqToken
            // Only a successful profile request, yielding nickname and the figureurl_qq_2 avatar,
            // calls qqLogin with the openId captured above. The other callbacks of this request do
            // nothing.
            UserInfo(this@WechatLoginActivity, qqToken).getUserInfo(object : IUiListener {
                override fun onComplete(jsonObject: Any) {
                    val json = jsonObject as JSONObject
                    val name = json.getString("nickname")
                    val headUrl = json.getString("figureurl_qq_2")
                    mViewModel.qqLogin(openId, name, headUrl)
                }

                override fun onError(uiError: UiError) {}
                override fun onCancel() {}
                override fun onWarning(code: Int) {}
            })
        }

        override fun onError(uiError: UiError?) {
        }

        // Cancelling the QQ login is the only outcome of this listener that shows a message.
        override fun onCancel() {
            this@WechatLoginActivity.toast(getString(R.string.the_qq_login_was_cancelled))
        }

        override fun onWarning(code: Int) {}
    }

    override fun getPageName(): String = "微信登录页面"

    /**
     * This handles the agreement and privacy links; other view ids fall through the when and are
     * ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_agreement -> showUserAgreement(this)
            R.id.tv_privacy_policy -> showPrivacyPolicy(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only REQUEST_LOGIN is routed to loginListener, and super still receives every request
        // code.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
