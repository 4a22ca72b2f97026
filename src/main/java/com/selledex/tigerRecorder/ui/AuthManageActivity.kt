/*
 * Shows the app's camera, storage, microphone and floating-window permission status, and sends the
 * user to the matching system screens. Clicks reach onClickView through the binding's
 * clickHandler, which afterInitView sets. onResume re-checks every permission and repaints each
 * status label, so changes made in system settings appear when the user returns. It also restarts
 * FloatingControlService in SHAKE mode when screen shake is enabled and the service is not
 * running.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat

import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityAuthManageBinding
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.service.FloatingControlService
import com.selledex.tigerRecorder.util.ProjectUtil
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils

//权限管理
class AuthManageActivity: BaseActivity<BaseViewModel, ActivityAuthManageBinding>() {

    /**
     * Used only for the app-details launch from the cl_auth_file row; onActivityResult just calls
     * super, so the labels are refreshed by onResume.
     */
    private val settingsRequestCode: Int = 555

    override fun getLayoutId(): Int = R.layout.activity_auth_manage

    override fun createViewModel(): BaseViewModel? = null

    override fun afterInitView(savedInstanceState: Bundle?) {
        // onClickView only receives clicks after this assignment, because the layout dispatches
        // through the clickHandler variable.
        mBinding.clickHandler = this
    }

    override fun getPageName(): String = "系统权限管理"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onClickView(view: View){
        when(view.id){
            R.id.cl_auth_file -> {
                // The "package:" URI makes the system settings open this app's own details page
                // instead of a generic list.
                val uri = Uri.parse("package:${this.packageName}")
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = uri
                startActivityForResult(intent, settingsRequestCode)
            }
             // These rows open the same app details page as cl_auth_file, but with startActivity,
             // so no result is requested.
             R.id.cl_auth_three,R.id.cl_auth_tow,R.id.cl_auth_one-> {
                 val uri = Uri.parse("package:${this.packageName}")
                 val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                 startActivity(intent)
            }
            R.id.cl_auth_four -> {
                //小窗口权限
                FloatWindowManagerNoDialog.getInstance().requestPermission(this)
            }
            // Opens WebActivity with a title extra and AppConfig.homePageUrl under the "url" key.
            R.id.cl_auth_five -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.floating_window_notice))
                intent.putExtra("url", AppConfig.homePageUrl)
                startActivity(intent)
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onResume() {
        super.onResume()
        // The running-service check matches a fully qualified class name string, so renaming or
        // moving FloatingControlService would make it report false, and the service would be
        // started on every resume.
        if (GetLocalParam.screenShakeBegin&&!ProjectUtil.isServiceRunning(this,"com.selledex.tigerRecorder.service.FloatingControlService")) {
            FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
        }
        //检测照相权限
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            // Each row follows the same pattern: if granted, show "allowed" text in grey;
            // otherwise show "open it" text in blue.
            mBinding.tvAuthOneAuth.text=getString(R.string.allowed)
            mBinding.tvAuthOneAuth.setTextColor(ContextCompat.getColor(this,R.color.brush_grey))
        }else{
            mBinding.tvAuthOneAuth.text=getString(R.string.open_it)
            mBinding.tvAuthOneAuth.setTextColor(ContextCompat.getColor(this,R.color.blue))
        }
        //检测存储权限
        if (PermissionUtils.hasPermissions(this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
            )) {
            // As in the dialog flow, storage shows as allowed only when both read and write are
            // granted.
            mBinding.tvAuthTowAuth.text=getString(R.string.allowed)
            mBinding.tvAuthTowAuth.setTextColor(ContextCompat.getColor(this,R.color.brush_grey))
        }else{
            mBinding.tvAuthTowAuth.text=getString(R.string.open_it)
            mBinding.tvAuthTowAuth.setTextColor(ContextCompat.getColor(this,R.color.blue))
        }
        //检测麦克风权限
        if (PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            mBinding.tvAuthThreeAuth.text=getString(R.string.allowed)
            mBinding.tvAuthThreeAuth.setTextColor(ContextCompat.getColor(this,R.color.brush_grey))
        }else{
            mBinding.tvAuthThreeAuth.text=getString(R.string.open_it)
            mBinding.tvAuthThreeAuth.setTextColor(ContextCompat.getColor(this,R.color.blue))
        }
        //检测小窗口权限
        if (FloatWindowManagerNoDialog.getInstance().hasPermission(this)) {
            // The floating-window state comes from FloatWindowManagerNoDialog, the same singleton
            // the cl_auth_four click uses to request it.
            mBinding.tvAuthFourAuth.text=getString(R.string.allowed)
            mBinding.tvAuthFourAuth.setTextColor(ContextCompat.getColor(this,R.color.brush_grey))
        }else{
            mBinding.tvAuthFourAuth.text=getString(R.string.open_it)
            mBinding.tvAuthFourAuth.setTextColor(ContextCompat.getColor(this,R.color.blue))
        }
        // The fifth row is hidden on every resume, regardless of any permission state.
        mBinding.clAuthFive.visibility=View.GONE
    }
}
