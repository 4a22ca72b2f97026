package com.selledex.tigerRecorder.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.mobile.auth.OneKeyAuth
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.viewmodel.LoginViewModel
import com.welbetec.framekt.network.ResultKT

/**
 * 一键登录: where every "please log in" path starts. The carrier's one-key sign-in gives a token that signs the
 * user in; when it gives none (or the sign-in fails), the phone-number LoginActivity takes over.
 */
class OneKeyLoginActivity : BaseActivity<LoginViewModel, ViewDataBinding>(useDataBinding = false) {

    override fun getLayoutId(): Int? = null

    override fun getPageName(): String = "一键登录"

    override fun createViewModel(): LoginViewModel? = ViewModelProvider(this).get(LoginViewModel::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.loginResult.observe(this) {
            when (it) {
                is ResultKT.Success -> {
                    UserLiveData.instance.value = it.data
                    toast(getString(R.string.login_succeed))
                    SCConfig.reportLogin()
                    finish()
                }
                is ResultKT.Error -> toPhoneLogin()
            }
        }
        OneKeyAuth.getToken(this) { token, _ ->
            if (token == null) toPhoneLogin() else mViewModel.oneKeyLogin(token)
        }
    }

    /** The phone screen offers one-key login again only when the carrier can sign in, which it could not. */
    private fun toPhoneLogin() {
        startActivity(Intent(this, LoginActivity::class.java).putExtra("canOneKeyLogin", false))
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startFrom(context: Context) = start(context)

        fun launch(context: Context) = start(context)
    }
}
