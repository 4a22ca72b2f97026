/*
 * Shows a permission reminder page with rows for the floating-window permission, the notification
 * permission and a MIUI-only floating-window note. After view setup, this activity becomes the
 * binding's click listener, so taps on the rows arrive in onClick, which opens the matching
 * permission screen, web page or app settings. Each onResume re-checks the permissions and the ROM
 * and gives each row and its paired view the same visibility, so a row disappears once the user
 * grants the permission and comes back.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.databinding.ActivityAuthorityMindBinding
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.permission.rom.MiuiUtils
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.util.NotificationUtil
import com.welbetec.framekt.base.BaseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AuthorityMindActivity : BaseActivity<BaseViewModel, ActivityAuthorityMindBinding>(),
    View.OnClickListener
{
    override fun getLayoutId(): Int {
        return R.layout.activity_authority_mind
    }

    override fun getPageName(): String = "权限提醒"

    override fun afterInitView(savedInstanceState: Bundle?) {
        // This sends the binding's click handlers to onClick below.
        mBinding.clickListener = this
    }


    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Taps on ids not listed here do nothing but are still tracked after the when block.
        when(v.id) {
            R.id.rl_float_window -> {
                //未开启悬浮窗
                WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
            }

            // This row is visible only on MIUI, as set in onResume. The click is reported after
            // the web page is launched.
            R.id.rl_float_window_not_use -> {
                val mIntent = Intent(this, WebActivity::class.java)
                mIntent.putExtra("web_title", getString(R.string.floating_window_notice))
                mIntent.putExtra("url", AppConfig.homePageUrl)
                startActivity(mIntent)
                SCConfig.reportButtonClick(hd_name = "小虎录屏", hd_aname = "小米提示")
            }

            R.id.rl_notice -> {
                NotificationUtil.openAppSettings(this)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // This runs again each time the user returns from the permission screen or app settings. For
    // example, granting notifications hides both rlNotice and v2 on return.
    override fun onResume() {
        super.onResume()
        if (!FloatWindowManagerNoDialog.getInstance().hasPermission(this)) {//未开启悬浮窗
            mBinding.rlFloatWindow.visibility = View.VISIBLE
            mBinding.v1.visibility = View.VISIBLE
        } else {
            mBinding.rlFloatWindow.visibility = View.GONE
            mBinding.v1.visibility = View.GONE
        }

        if (NotificationUtil.isNotificationPermissionGranted(this)) { //有通知权限
            mBinding.rlNotice.visibility = View.GONE
            mBinding.v2.visibility = View.GONE
        } else {
            mBinding.rlNotice.visibility = View.VISIBLE
            mBinding.v2.visibility = View.VISIBLE
        }

        // This check depends only on the ROM, so on MIUI the row stays visible even after the
        // floating-window permission is granted.
        if(MiuiUtils.isMiui(this)) {
            mBinding.rlFloatWindowNotUse.visibility = View.VISIBLE
            mBinding.v3.visibility = View.VISIBLE
        } else {
            mBinding.rlFloatWindowNotUse.visibility = View.GONE
            mBinding.v3.visibility = View.GONE
        }
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
