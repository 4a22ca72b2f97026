/*
 * Bottom-anchored login dialog that offers WeChat, QQ and phone login, plus links to the user
 * agreement and the privacy policy. WeChat login goes straight to the view model. QQ login first
 * runs the QQ sign-in and stores the returned openid and token on the shared Tencent instance. It
 * then fetches the nickname and image URL and calls qqLogin with them. initData observes the view
 * model's loading flag and its login result. Both success and error dismiss the dialog, and
 * success also publishes the user to UserLiveData.
 */
package com.selledex.tigerRecorder.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseDialog
import com.selledex.tigerRecorder.databinding.DialogLoginBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.ui.LoginActivity
import com.selledex.tigerRecorder.ui.WebActivity
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.viewmodel.LoginViewModel
import com.welbetec.framekt.network.ResultKT
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * [activity] hosts the dialog: its lifecycle drives the observers and it starts the next screens.
 */
class LoginDialog(private val activity: AppCompatActivity) :
    BaseDialog<LoginViewModel, DialogLoginBinding>(activity, 0) {

    // QQ 登录回调
    private val listener: IUiListener = object : IUiListener {
        override fun onWarning(code: Int) {


        }

        override fun onComplete(o: Any?) {
            // The cast and the getString calls expect a JSONObject holding openid, access_token
            // and expires_in; a missing key makes org.json throw JSONException.
            val json = o as JSONObject
            val openID = json.getString("openid")
            // The openid and token are stored on the shared instance first, because UserInfo is
            // built from that instance's qqToken.
            MyApplication.tencent.openId = openID
            MyApplication.tencent
                .setAccessToken(
                    json.getString("access_token"),
                    json.getString("expires_in")
                )
            val mInfo =
                com.tencent.connect.UserInfo(
                    activity,
                    MyApplication.tencent.qqToken
                )
            // Second SDK round trip: only its success reaches the view model, so an error, warning
            // or cancel here leaves the dialog open with no login.
            mInfo.getUserInfo(object : IUiListener {
                override fun onComplete(
                    jsonObject: Any,
                ) {
                    val userInfo = jsonObject as JSONObject
                    val nickname = userInfo.getString("nickname")
                    val imgUrl = userInfo.getString("figureurl_qq_2")
                    viewModel.qqLogin(openID, nickname, imgUrl)

                }

                override fun onError(uiError: UiError) {}
                override fun onWarning(code: Int) {
                }

                override fun onCancel() {

                }
            })
        }

        override fun onError(uiError: UiError?) {


        }

        override fun onCancel() {
            activity.toast(activity.getString(R.string.the_qq_login_was_cancelled))
        }
    }

    fun onLoginClick(v: View) {
        val agreementCheckBox = mBinding.cbAgreement
        // The agreement checkbox gates both login buttons; while it is unchecked, a toast appears
        // and no login starts.
        if (!agreementCheckBox.isChecked) {
            activity.toast(activity.getString(R.string.agreement_toast))
            return
        }
        when (v.id) {
            R.id.cl_wechat_login -> {
                // 检查是否安装微信客户端
                if (ProjectUtil.isWeChatInstalled(activity)) {
                    viewModel.weChatLogin()
                } else {
                    activity.toast("当前手机未安装微信客户端")
                }
            }

            R.id.cl_qq_login -> {
                // The QQ result arrives in listener, which drives the rest of the QQ flow.
                MyApplication.tencent.login(activity, "all", listener)
            }
        }
    }

    /**
     * The view model is scoped to this dialog as its owner.
     */
    override fun createViewModel() =
        ViewModelProvider(this)[LoginViewModel::class.java]


    override fun getLayoutId() = R.layout.dialog_login
    /**
     * Both observers use activity's lifecycle, not the dialog's.
     */
    override fun initData() {
        // ViewModel 观察
        viewModel.verificationRequired.observe(activity) { loading ->
            loadingDialog.isShowing(loading)

        }

        // Success and Error both dismiss the dialog; any other ResultKT case is ignored.
        viewModel.loginResult.observe(activity) { result ->
            when (result) {
                is ResultKT.Success -> {
                    // The shared UserLiveData is set before dismissing, so other observers of it
                    // see the logged-in user.
                    UserLiveData.instance.value = result.data
                    activity.toast(activity.getString(R.string.login_succeed))
                    dismiss()
                }

                is ResultKT.Error -> {
                    activity.toast(result.message)
                    dismiss()
                }

                else -> {}
            }
        }


    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hands this dialog to the layout binding as its loginDialog variable; nothing in this
        // class registers click listeners, so onLoginClick and onClick are reached only through
        // the layout using it.
        mBinding.loginDialog = this
        //设置窗口大小和位置
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        //设置dialog的属性
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val windowParams = dialogWindow.attributes // 获取对话框当前的参数值

        // Full screen width, so the bottom-anchored dialog spans edge to edge.
        windowParams.width = display.width //宽度为屏幕宽度
        dialogWindow.attributes = windowParams

    }


    @SensorsDataInstrumented
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_agreement -> {

                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("web_title", activity.getString(R.string.user_agreement))
                intent.putExtra("url", "https://h5.example/wap_pay/privacy/vendor/zh/use-common.html")
                activity.startActivity(intent)
            }


            R.id.tv_privacy_policy -> {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra(
                    "web_title",
                    activity.getString(R.string.privacy_policy)
                )
                // The app name and platform=android are appended to the privacy URL as query
                // parameters.
                intent.putExtra(
                    "url",
                    "https://h5.example/wap_pay/privacy/vendor/zh/privacy.html" + "?soft_name=" + activity.resources.getString(
                        R.string.app_name
                    ) + "&platform=android"
                )
                activity.startActivity(intent)
            }

            // Phone login opens LoginActivity and closes this dialog, while the two document links
            // leave it open beneath the web page.
            R.id.tv_phone_login -> {
                val intent = Intent(activity, LoginActivity::class.java)
                activity.startActivity(intent)
                dismiss()
            }

            R.id.iv_close -> dismiss()
        }
        // Every click handled here, including close, is reported to tracking after its action
        // runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
