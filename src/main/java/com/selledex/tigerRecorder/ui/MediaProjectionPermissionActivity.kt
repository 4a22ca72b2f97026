/*
 * Asks the system for screen-capture consent from an activity that has no layout, then passes a
 * granted result on to MediaProjectionService. The request code arrives in the launching intent
 * and goes to requestScreenCapture. The system's answer comes back in onActivityResult, which acts
 * only on codes 200, 201 and 202. A refusal, or an exception while building the consent intent,
 * posts RECORDER_CENCEL on the "RecorderCode" bus. Each of these exits runs the overridden finish,
 * which also shows the notification with buttons.
 */
package com.selledex.tigerRecorder.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.service.GifService
import com.selledex.tigerRecorder.service.MediaProjectionService
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.service.RecorderService
import com.welbetec.framekt.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

class MediaProjectionPermissionActivity :
    BaseActivity<BaseViewModel, ViewDataBinding>(false, false) {
    /**
     * Set when the consent intent is built and used only to create that intent.
     */
    private var mediaProjectionManager: MediaProjectionManager? = null

    override fun getLayoutId(): Int? {
        return null
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String {
        return "获取屏幕权限"
    }

    override fun initView(savedInstanceState:Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置导航栏为透明色
            window.navigationBarColor = Color.TRANSPARENT
        }
        // The code is passed on unchanged and falls back to -1 when the extra is missing, so the
        // result is handled only if the caller sent 200, 201 or 202.
        val requestCode = intent.getIntExtra("requestCode", -1)
        requestScreenCapture(requestCode)
    }

    private fun requestScreenCapture(request: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mediaProjectionManager =
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                val mediaProjectionIntent = mediaProjectionManager!!.createScreenCaptureIntent()
                startActivityForResult(mediaProjectionIntent, request)
            } catch (e: Exception) {
                toast(getString(R.string.permission_acquisition_failed_toast))
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_CENCEL)
                finish()
            }
        }
    }

    /**
     * The notification is shown after every finish call, including those in the catch branch and
     * in onActivityResult.
     */
    override fun finish() {
        super.finish()
        NotificationTool.instance.showWithButtons(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 只处理屏幕捕获相关的请求码
        if (requestCode == 200 ||
            requestCode == 201 ||
            requestCode == 202
        ) {
            if (resultCode != RESULT_OK) {

                toast(getString(R.string.screen_permissions_toast))
                // Only code 200 stops RecorderService and GifService on refusal; 201 and 202 only
                // post the cancel event.
                if (requestCode == 200) {
                    stopService(Intent(this, RecorderService::class.java))
                    stopService(Intent(this, GifService::class.java))
                }

                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_CENCEL)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val mediaProjectionService =
                    Intent(this, MediaProjectionService::class.java)
                // The service gets the system's result code, the original request code and the
                // consent data intent, so it can tell the three request kinds apart.
                mediaProjectionService.putExtra("resultCode", resultCode)
                mediaProjectionService.putExtra("requestCode", requestCode)
                mediaProjectionService.putExtra("data", data)
                MediaProjectionService.start(this, mediaProjectionService)
            }
            // Closes after both a grant and a refusal.
            finish()
        }
    }



}
