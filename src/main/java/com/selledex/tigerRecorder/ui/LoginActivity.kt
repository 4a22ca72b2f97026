/*
 * Runs the login screen, which accepts a phone number with SMS codes, WeChat, QQ or a switch to
 * one-key login, and reports results through view-model LiveData. Startup runs in the order
 * initView, then afterInitView (fetches the picture captcha and pre-fills the saved number), then
 * initViewObservable (wires result observers and the "finish" bus observer). Every button-driven
 * login path first requires the agreement checkbox; if it is unchecked, the path shows the
 * agreement popup and shakes the agreement row instead. The verificationRequired flag picks
 * between two phone flows: with it true, the picture-code row is hidden and only phone plus SMS
 * code are checked. With it false, the graphic code is also required.
 */
package com.selledex.tigerRecorder.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityLoginBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.TextViewCountdown
import com.selledex.tigerRecorder.viewmodel.LoginViewModel
import com.welbetec.framekt.network.ResultKT
import com.welbetec.framekt.util.VerifyUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.connect.UserInfo
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {
    /**
     * Created in initView and shown below the login button as the reminder to accept the
     * agreement; dismissed once the checkbox is ticked.
     */
    private lateinit var popupWindow: PopupWindow
    private var agreementAnimator: ObjectAnimator? = null
    /**
     * Counts every afterTextChanged call on the number field since the listener was attached and
     * is never reset, so the masked-number clearing can match only once.
     */
    private var inputChangeCount = 0
    private var captchaBitmap: Bitmap? = null
    private var canOneKeyLogin = false
    /**
     * False while a saved number is pre-filled, so the first user edit can clear the masked text;
     * set back to true after that clear.
     */
    private var numberEditable = true
    /**
     * Finishes this screen when the "finish" bus event carries FINISH_ACTIVITY. It is registered
     * with observeForever, so it is not tied to the lifecycle and must be removed in onDestroy.
     */
    private val finishObserver = Observer<Any> {
        if (it == LiveDataBusEntity.FINISH_ACTIVITY) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.viewModel = mViewModel
        mBinding.setActivity(this)
        popupWindow = ProjectUtil.createPopupWindow(this)
        // Shows the agreement popup 500 ms after the view is built, through the handler below; the
        // message value itself is not inspected.
        handler.sendEmptyMessageDelayed(1, 500)
        agreementAnimator = ProjectUtil.createShakeAnimator(mBinding.linearAgreement, scaleSmall = 1.0f, scaleLarge = 1.0f, shakeDegrees = 2.0f, duration = 800)
        // The caller passes this flag; it controls both the one-key entry's visibility here and
        // where the back button returns to.
        canOneKeyLogin = intent.getBooleanExtra("canOneKeyLogin", false)
        if (canOneKeyLogin) {
            mBinding.tvOneKeyLogin.visibility = View.VISIBLE
            mBinding.v3.visibility = View.VISIBLE
        } else {
            mBinding.tvOneKeyLogin.visibility = View.GONE
            mBinding.v3.visibility = View.GONE
        }
    }


    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Skips showing the popup if the delayed message arrives after the activity began
            // finishing, because the anchor view is going away.
            if (isFinishing) return
            popupWindow.showAsDropDown(mBinding.btnLogin, resources!!.getDimensionPixelOffset(R.dimen.dp18), -50)
        }
    }


    override fun afterInitView(savedInstanceState: Bundle?) {
        mViewModel.getPictureVerification()
        // Holds the text actually shown, which may be the masked form, while
        // GetLocalParam.loginPhone keeps the full number for later lookup.
        var phoneText = GetLocalParam.loginPhone
        // Mask the middle digits of the saved phone number
        if (!TextUtils.isEmpty(phoneText) && GetLocalParam.loginType == 3) {
            // Keeps the first three and last four characters, for example "12345678901" becomes
            // "123****8901".
            phoneText = phoneText.substring(0, 3) + "****" + phoneText.substring(7, phoneText.length)
        }
        mViewModel.phone_number.set(phoneText)
        // Starts in the SMS-only flow, which hides the picture-code row through the observer in
        // initViewObservable.
        mViewModel.verificationRequired.value = true
        if (!TextUtils.isEmpty(GetLocalParam.loginPhone)) {
            numberEditable = false
        }
        mBinding.etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                mBinding.etNumber.updateClearIcon()
                inputChangeCount += 1
                // Clear the pre-filled masked number once the user starts editing it
                if (!numberEditable && inputChangeCount == 2 && phoneText.contains("****")) {
                    mBinding.etNumber.setText("")
                    numberEditable = true
                }
                // Enables the login button and swaps its background whenever the field has any
                // text; an emptied field disables it again.
                if (mBinding.etNumber.text != null && mBinding.etNumber.text!!.isNotEmpty()) {
                    mBinding.btnLogin.isEnabled = true
                    mBinding.btnLogin.background = ContextCompat.getDrawable(this@LoginActivity, R.mipmap.btn_bg)
                } else {
                    mBinding.btnLogin.isEnabled = false
                    mBinding.btnLogin.background = ContextCompat.getDrawable(this@LoginActivity, R.mipmap.btn_disable)
                }
            }
        })

        mBinding.cbAuth.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                popupWindow.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }


    override fun createViewModel(): LoginViewModel? {
        return ViewModelProvider(this).get(LoginViewModel::class.java)
    }


    /**
     * Receives the QQ authorization result that onActivityResult forwards. It stores openid and
     * the token with its expiry on the shared Tencent instance, then asks QQ for the profile so
     * the view model can log in with openid, nickname and avatar URL.
     */
    private val qqLoginListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            val jsonResponse: JSONObject = response as JSONObject
            val openId = jsonResponse.getString("openid")
            MyApplication.tencent.openId = openId
            val accessToken = jsonResponse.getString("access_token")
            val expiresIn = jsonResponse.getString("expires_in")
            // The token must be set before qqToken is read on the next line, since UserInfo uses
            // that token to fetch the profile.
            MyApplication.tencent.setAccessToken(accessToken, expiresIn)
            val qqToken = MyApplication.tencent.qqToken
            val info = UserInfo(this@LoginActivity, qqToken)
            info.getUserInfo(object : IUiListener {
                override fun onComplete(jsonObject: Any) {
                    val userInfo: JSONObject = jsonObject as JSONObject
                    val nickname = userInfo.getString("nickname")
                    val headimgurl = userInfo.getString("figureurl_qq_2")
                    mViewModel.qqLogin(openId, nickname, headimgurl)
                }

                override fun onError(uiError: UiError) {
                }

                override fun onCancel() {
                }

                override fun onWarning(warning: Int) {
                }
            })
        }

        override fun onError(error: UiError?) {

        }

        // Only cancellation gives user feedback; errors and warnings from the SDK are ignored in
        // both listeners.
        override fun onCancel() {
            toast(getString(R.string.the_qq_login_was_cancelled))
        }

        override fun onWarning(code: Int) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ login request code
        if (requestCode == Constants.REQUEST_LOGIN) {
            // Results for other request codes are not passed to the Tencent SDK, and every result
            // still reaches the base implementation.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Returns to the one-key login screen only when this screen was opened with that option;
        // in every case this activity then finishes without calling super.
        if (canOneKeyLogin) {
            val intent = Intent(this@LoginActivity, OneKeyLoginActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_agreement -> {
                showUserAgreement(this)
            }

            R.id.tv_privacy_policy -> {
                showPrivacyPolicy(this)
            }
        }
    }

    override fun onDestroy() {
        // Drops the pending delayed popup message so it cannot fire after destruction.
        handler.removeCallbacksAndMessages(null)
        LiveEventBus.get<Any>("finish").removeObserver(finishObserver)
        super.onDestroy()
        // Runs after super.onDestroy, so the captcha bitmap is recycled only once the screen is
        // being torn down; any earlier captcha bitmaps replaced by refreshes are not recycled
        // here.
        captchaBitmap?.recycle()
    }

    fun onLoginClick(v: View) {
        if (v.id == R.id.btn_login) {
            if (!mBinding.cbAuth.isChecked) {
                popupWindow.showAsDropDown(mBinding.btnLogin, resources!!.getDimensionPixelOffset(R.dimen.dp18), -50)
                // Starts the shake only if it is not already running, so repeated taps do not
                // restart the animation mid-shake.
                if (agreementAnimator != null && agreementAnimator?.isRunning!!.not()) {
                    agreementAnimator?.start()
                }
                return
            }
            // While the field still shows the masked number, validation uses the stored full
            // number; any typed text is used as it is.
            val phoneNumber = if (GetLocalParam.loginType == 3) {
                if (mBinding.etNumber.text.toString().contains("****")) {
                    GetLocalParam.loginPhone
                } else {
                    mBinding.etNumber.text.toString()
                }
            } else {
                mBinding.etNumber.text.toString()
            }
            // True means the SMS-only flow (safPhoneLogin). False additionally requires the
            // graphic code and calls phoneLogin.
            when (mViewModel.verificationRequired.value!!) {
                true -> {
                    if (VerifyUtil.isMobileNumber(phoneNumber).not()) {
                        toast(getString(R.string.enter_your_mobile_phone_number_mistake))
                    } else if (mBinding.etPleaseSms.text.isEmpty()) {
                        toast(getString(R.string.please_enter_sms_verification_code))
                    } else {
                        mViewModel.safPhoneLogin()
                    }
                }

                false -> {
                    if (VerifyUtil.isMobileNumber(phoneNumber).not()) {
                        toast(getString(R.string.enter_your_mobile_phone_number_mistake))
                    } else if (mBinding.etPleasePicture.text.isEmpty()) {
                        toast(getString(R.string.please_enter_the_graphic_code))
                    } else if (mBinding.etPleaseSms.text.isEmpty()) {
                        toast(getString(R.string.please_enter_sms_verification_code))
                    } else {
                        mViewModel.phoneLogin()
                    }
                }
            }
        }
    }

    fun onVerifyClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                // Closes every login screen at once rather than only this one.
                ToolsDispense.finishLoginActivities()
            }
            R.id.tv_one_key_login -> {
                val intent = Intent(this@LoginActivity, OneKeyLoginActivity::class.java)
                startActivity(intent)
            }
            R.id.iv_wechat_login -> {
                if (!mBinding.cbAuth.isChecked) {
                    popupWindow.showAsDropDown(mBinding.btnLogin, resources!!.getDimensionPixelOffset(R.dimen.dp18), -50)
                    if (agreementAnimator != null && agreementAnimator?.isRunning!!.not()) {
                        agreementAnimator?.start()
                    }
                    return
                }
                // Checks that WeChat is installed before starting its login, and shows a toast
                // otherwise.
                if (ProjectUtil.isWeChatInstalled(this@LoginActivity)) {
                    mViewModel.weChatLogin()
                } else {
                    toast(getString(R.string.wechat_not_installed_toast))
                }
            }
            R.id.iv_qq_login -> {
                if (!mBinding.cbAuth.isChecked) {
                    popupWindow.showAsDropDown(mBinding.btnLogin, resources!!.getDimensionPixelOffset(R.dimen.dp18), -50)
                    if (agreementAnimator != null && agreementAnimator?.isRunning!!.not()) {
                        agreementAnimator?.start()
                    }
                    return
                }
                // Starts QQ authorization with scope "all"; the result comes back through
                // onActivityResult into qqLoginListener.
                MyApplication.tencent.login(this, "all", qqLoginListener)
            }
            R.id.iv_picture_verification -> {
                // Tapping the captcha image requests a new one; the result arrives through
                // pictureVerificationResult.
                mViewModel.getPictureVerification()
            }

            R.id.tv_please_sms -> {
                // Resolves the number the same way as onLoginClick, so the masked pre-fill still
                // sends the full saved number.
                val phoneNumber = if (GetLocalParam.loginType == 3) {
                    if (mBinding.etNumber.text.toString().contains("****")) {
                        GetLocalParam.loginPhone
                    } else {
                        mBinding.etNumber.text.toString()
                    }
                } else {
                    mBinding.etNumber.text.toString()
                }
                when (mViewModel.verificationRequired.value!!) {
                    true -> {
                        if (VerifyUtil.isMobileNumber(phoneNumber).not()) {
                            toast(getString(R.string.enter_your_mobile_phone_number_mistake))
                            return
                        }
                        mViewModel.requestSafSmsVerification()
                    }
                    false -> {
                        if (VerifyUtil.isMobileNumber(phoneNumber).not()) {
                            toast(getString(R.string.enter_your_mobile_phone_number_mistake))
                            return
                        } else if (mBinding.etPleasePicture.text.isEmpty()) {
                            toast(getString(R.string.please_enter_the_graphic_code))
                            return
                        }
                        mViewModel.requestSmsVerification()
                    }
                }
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        mViewModel.verificationRequired.observe(this, {
            // True hides the picture-code row, matching the SMS-only branch in onLoginClick and
            // onVerifyClick.
            if (it) {
                mBinding.rlCode.visibility = View.GONE
            } else {
                mBinding.rlCode.visibility = View.VISIBLE
            }
        })
        mViewModel.pictureVerificationResult.observe(this, {
            when (it) {
                is ResultKT.Success -> {
                    // Outer launch stays on the main thread so the image view can be updated after
                    // the IO block returns.
                    lifecycleScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            // Decoding runs on IO, and the bitmap is set on the main thread after
                            // withContext returns.
                            val decodedString = Base64.decode(it.data.message, Base64.DEFAULT)
                            // If the bytes are not a decodable image, this yields null and the
                            // image view is cleared.
                            captchaBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        }
                        mBinding.clearUsernameIcon.setImageBitmap(captchaBitmap)
                    }

                }

                is ResultKT.Error -> {
                    toast(it.message)
                }
            }
        })
        mViewModel.smsVerificationResult.observe(this, {
            when (it) {
                is ResultKT.Success -> {
                    // Starts a 60000 ms (60 second) countdown on the send-SMS text only after the
                    // server accepts the request.
                    val timer = TextViewCountdown(this@LoginActivity, 60000, mBinding.tvPleaseSms)
                    timer.start()
                }

                is ResultKT.Error -> {
                    toast(it.message)
                }
            }
        })
        mViewModel.loginResult.observe(this, {
            when (it) {
                is ResultKT.Success -> {
                    // Publishes the logged-in user to the shared UserLiveData before any other
                    // success handling.
                    UserLiveData.instance.value = it.data
                    toast(getString(R.string.login_succeed))
                    SCConfig.reportLogin()
                    // Waits 100 ms, then posts PAY_NOT_LOGIN once if the application-wide ready
                    // flag was set; clearing the flag first keeps later logins from posting it
                    // again.
                    GlobalScope.launch {
                        delay(100)
                        if (MyApplication.ready) {
                            MyApplication.ready = false
                            LiveEventBus.get<Any>("PAY_NOT_LOGIN").post(LiveDataBusEntity.PAY_NOT_LOGIN)
                        }
                    }
                }

                is ResultKT.Error -> {
                    toast(it.message)
                }
            }
        })
        // Registered here and removed in onDestroy; without that removal the bus would keep this
        // activity reachable.
        LiveEventBus.get<Any>("finish").observeForever(finishObserver)
    }

    override fun getPageName(): String = "登录页面"
}
