/*
 * Runs a login screen offering QQ, WeChat and phone sign-in, with the WeChat and QQ buttons gated
 * by an agreement checkbox. While the box is unchecked, those taps show a hint popup and shake the
 * agreement row; the same popup also appears once, 500 ms after setup. QQ sign-in goes through the
 * Tencent SDK: the login result returns via onActivityResult to qqLoginListener, which stores the
 * credentials on the shared Tencent instance, fetches the profile, and hands openid, nickname and
 * avatar URL to LoginViewModel.qqLogin. The view model's loginResult then drives the success or
 * error handling, and a "finish" bus event closes the screen.
 */
package com.selledex.tigerRecorder.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityQqLoginBinding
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
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class QQLoginActivity : BaseActivity<LoginViewModel, ActivityQqLoginBinding>() {
    /**
     * Assigned in afterInitView; the delayed handler message and both gated click branches read
     * it, so it must be set before any of them runs.
     */
    private lateinit var popupWindow: PopupWindow
    /**
     * Created once in afterInitView and reused; the isRunning checks below keep repeated taps from
     * restarting a shake already in progress.
     */
    private var shakeAnimator: ObjectAnimator?=null

    /**
     * Every message gets the same handling, whatever its what value; the only one sent is the
     * delayed message from afterInitView.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            // Anchors the popup under layoutPopupAnchor, shifted right by dp18 and up by 50 px,
            // matching the gated click branches.
            popupWindow.showAsDropDown(
                mBinding.layoutPopupAnchor,
                resources!!.getDimensionPixelOffset(R.dimen.dp18),
                -50
            )
        }
    }

    /**
     * Passed both to tencent.login and to Tencent.onActivityResultData, so the SDK's login outcome
     * arrives here.
     */
    private val qqLoginListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            // Stores openid and the access token with its expiry on the shared Tencent instance,
            // so qqToken read next carries these credentials.
            val info = response as JSONObject
            val openId = info.getString("openid")
            MyApplication.tencent.openId = openId
            MyApplication.tencent.setAccessToken(
                info.getString("access_token"),
                info.getString("expires_in")
            )

            val token = MyApplication.tencent.qqToken

            // The profile request is made with the token built from the credentials just stored.
            val userInfo = UserInfo(this@QQLoginActivity, token)
            userInfo.getUserInfo(object : IUiListener {
                override fun onComplete(jsonObject: Any) {
                    val userInfo = jsonObject as JSONObject
                    val nickname = userInfo.getString("nickname")
                    val headimgurl = userInfo.getString("figureurl_qq_2")
                    // Starts the server-side login; its outcome comes back through the loginResult
                    // observer in initViewObservable.
                    mViewModel.qqLogin(openId, nickname, headimgurl)
                }

                // Profile cancel, error or warning is ignored, so qqLogin is never called in those
                // cases.
                override fun onCancel() {}
                override fun onError(uiError: UiError) {}
                override fun onWarning(code: Int) {}
            })
        }

        // Only a cancelled login gives user feedback; errors and warnings are silent.
        override fun onCancel() {
            this@QQLoginActivity.toast(getString(R.string.the_qq_login_was_cancelled)
            )
        }

        override fun onError(uiError: UiError?) {
        }

        override fun onWarning(code: Int) {
        }
    }

    override fun createViewModel() = ViewModelProvider(this)[LoginViewModel::class.java]

    override fun getLayoutId() = R.layout.activity_qq_login

    override fun getPageName() = "QQ登录页面"

    override fun afterInitView(savedInstanceState: Bundle?) {
        mBinding.viewModel = mViewModel
        mBinding.activity = this
        // Must precede the delayed message below, whose handler calls popupWindow.
        popupWindow=ProjectUtil.createPopupWindow(this)
        // Shows the agreement hint popup automatically after 500 ms.
        handler.sendEmptyMessageDelayed(1,500)

        shakeAnimator=ProjectUtil.createShakeAnimator(mBinding.linearAgreement,1f,1f,2f,800)

        // With loginType 2 and a non-empty stored avatar, shows that avatar with rounded corners
        // and the saved nickname; a failed image load falls back to the app logo.
        if (GetLocalParam.loginType == 2 && !TextUtils.isEmpty(GetLocalParam.headPortrait)) {
            Glide.with(this)
                .load(GetLocalParam.headPortrait)
                .error(R.mipmap.hudun_rs_logo)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(40)))
                .into(mBinding.imageClose)
            mBinding.tvName.text = GetLocalParam.userNickName
        } else {
            Glide.with(this)
                .load(R.mipmap.hudun_rs_logo)
                .into(mBinding.imageClose)
            mBinding.tvName.text = ""
        }

        // Checking the box hides the hint; unchecking it does not show it again.
        mBinding.cbAuth.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                popupWindow.dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Drops the pending delayed popup message so it cannot fire after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only REQUEST_LOGIN results are forwarded to the SDK; super still receives every result.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        mViewModel.loginResult.observe(this) {
            when (it) {
                is ResultKT.Success -> {
                    // Publishes the logged-in user through the shared UserLiveData.
                    UserLiveData.instance.value = it.data

                    this@QQLoginActivity.toast(getString(R.string.login_succeed))

                    SCConfig.reportLogin()

                    // After 100 ms, if MyApplication.ready is set, clears it and posts
                    // PAY_NOT_LOGIN; clearing first means another success posts nothing until the
                    // flag is set again.
                    GlobalScope.launch {
                        delay(100)
                        if (MyApplication.ready) {
                            MyApplication.ready = false
                            LiveEventBus.get<Any>("PAY_NOT_LOGIN")
                                .post(LiveDataBusEntity.PAY_NOT_LOGIN)
                        }
                    }

                }
                is ResultKT.Error -> {
                    this@QQLoginActivity.toast(it.message)
                }
            }
        }

        // Lets other screens close this one by posting FINISH_ACTIVITY on the "finish" channel;
        // any other value is ignored.
        LiveEventBus.get<Any>("finish").observe(this) {
            if (it == LiveDataBusEntity.FINISH_ACTIVITY) {
                finish()
            }
        }

    }

    /**
     * Click handler for the privacy policy and user agreement links; other ids are ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_privacy_policy -> {
                showPrivacyPolicy(this)
            }

            R.id.tv_user_agreement -> {
                showUserAgreement(this)
            }

        }
    }

    /**
     * Click handler for the close button and the WeChat, phone and QQ login entries.
     */
    fun onVerifyClick(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                ToolsDispense.finishLoginActivities()
            }

            R.id.iv_wechat_login -> {
                // Without agreement, shows the hint and shakes the agreement row instead of
                // logging in.
                if (!mBinding.cbAuth.isChecked){

                    popupWindow.showAsDropDown(
                        mBinding.layoutPopupAnchor,
                        resources!!.getDimensionPixelOffset(R.dimen.dp18),
                        -50
                    )

                    if (shakeAnimator != null && !shakeAnimator!!.isRunning) {
                        shakeAnimator!!.start()
                    }
                    return
                }
                // WeChat login starts only when the app is installed; otherwise a toast explains
                // why nothing happens.
                if (ProjectUtil.isWeChatInstalled(this)) {
                    mViewModel.weChatLogin()
                } else {
                    this.toast(getString(R.string.wechat_not_installed_toast)
                    )
                }
            }

            R.id.iv_phone_login -> {
                // Opens the phone login screen without finishing this one.
                startActivity(Intent(this, OneKeyLoginActivity::class.java))
            }

            R.id.ll_qq_login -> {
                if (!mBinding.cbAuth.isChecked){
                    popupWindow.showAsDropDown(
                        mBinding.layoutPopupAnchor,
                        resources!!.getDimensionPixelOffset(R.dimen.dp18),
                        -50
                    )
                    if (shakeAnimator != null && !shakeAnimator!!.isRunning) {
                        shakeAnimator!!.start()
                    }
                    return
                }
                // Requests the "all" scope; the result returns through onActivityResult to
                // qqLoginListener.
                MyApplication.tencent.login(this@QQLoginActivity, "all", qqLoginListener)
            }

        }
    }
}
