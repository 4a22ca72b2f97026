/*
 * Shows the app's about page with a version label and routes taps on its rows to web pages or to
 * the privacy, agreement and record helpers. afterInitView makes the activity the binding's click
 * listener, and onClick dispatches by view id.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.databinding.ActivityAboutBinding
import com.welbetec.framekt.base.BaseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Locale

class AboutActivity :
    BaseActivity<BaseViewModel, ActivityAboutBinding>(),
    View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun getPageName(): String {
        return "关于我们"
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun setImmersiveStatusBar() {
        super.setImmersiveStatusBar()
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // Lets the layout binding route clicks to onClick.
        mBinding.clickListener = this
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
        // Prefixes the installed version name with V; for example, versionName 2.4.0 is shown as
        // V2.4.0.
        mBinding.tvAppCode.setText(String.format(Locale.getDefault(), "V%s", packageInfo.versionName))
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        when (view.id) {
            R.id.civ_sdk -> {
                val intent = Intent(this, WebActivity::class.java)
                // Both web branches pass the same three extras: notInfo, a page title from
                // resources, and a url built on AppConfig.h5BaseUrl.
                intent.putExtra("notInfo", true)
                intent.putExtra("web_title", resources?.getString(R.string.civ_sdk))
                intent.putExtra("url", AppConfig.h5BaseUrl + "/m/privacy/thirdList?p=com.selledex.tigerRecorder")
                startActivity(intent)
            }
            R.id.civ_privacy_policy -> showPrivacyPolicy(this)
            R.id.civ_privacy_policy_s -> showPrivacyAbstract(this)
            R.id.civ_user_agreement -> showUserAgreement(this)
            R.id.civ_person_info -> {
                val personInfoIntent = Intent(this, WebActivity::class.java)
                personInfoIntent.putExtra("notInfo", true)
                personInfoIntent.putExtra("web_title", resources?.getString(R.string.civ_person_info))
                personInfoIntent.putExtra("url",
                    AppConfig.h5BaseUrl + "/m/privacy?p=com.selledex.tigerRecorder&d=" + getEncodedUserInfo())
                startActivity(personInfoIntent)
            }
            R.id.tv_copy_info -> showIcpRecord(this)
        }
        // This runs after the when for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
