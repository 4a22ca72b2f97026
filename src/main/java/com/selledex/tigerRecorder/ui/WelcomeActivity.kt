/*
 * Welcome screen that shows the consent dialog and, once the user agrees, opens MainActivity and
 * closes itself. If the launch only brought an existing task to the front, initView finishes at
 * once and afterInitView skips the dialog by checking isFinishing. Disagreeing also finishes
 * without opening anything else.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.databinding.ActivityWelcomeBinding
import com.selledex.tigerRecorder.sdk.sensors.SensorsInitialize
import com.selledex.tigerRecorder.viewmodel.WelcomeViewModel
import com.hd.rectificationlib.dialog.PolicyView

/**
 * 欢迎页面
 */
class WelcomeActivity : BaseActivity<WelcomeViewModel, ActivityWelcomeBinding>() {

    /**
     * 授权书弹出
     */
    private fun showPolicy() {
        PolicyView.create(this)
            .setListener(object : PolicyView.PolicyListener {
                override fun onUserAgreementClick() {
                    showUserAgreement(this@WelcomeActivity)
                }

                override fun onDisagree() {
                    finish()
                }

                override fun onPrivacyPolicyClick() {
                    showPrivacyPolicy(this@WelcomeActivity)
                }

                override fun onAgree(first: Boolean) {
                    // The sensors SDK is initialized only when PolicyView reports this as the
                    // first agreement, before MainActivity starts.
                    if (first) SensorsInitialize(application as MyApplication).initSensors()
                    startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                    finish()
                }
            })
            .show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The bitwise and is non-zero only when FLAG_ACTIVITY_BROUGHT_TO_FRONT is set in the
        // launch intent.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // 已有任务栈被带到前台时直接结束本页面
            finish()

        }
    }

    override fun createViewModel(): WelcomeViewModel? =
        ViewModelProvider(this).get(WelcomeViewModel::class.java)

    override fun afterInitView(savedInstanceState: Bundle?) {
        // After initView has called finish(), isFinishing is true, so no dialog is shown over a
        // closing activity.
        if (!isFinishing) showPolicy()

    }

    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun getPageName(): String = "欢迎页面"
}
