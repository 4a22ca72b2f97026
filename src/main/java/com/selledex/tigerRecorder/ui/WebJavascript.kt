/*
 * Exposes native actions to the page's JavaScript: opening this app's details settings, logging
 * the user out, and a title method that does nothing. It registers itself as a lifecycle observer
 * of the activity. After the settings page has been opened, each resume checks permission through
 * MiuiUtils and finishes the activity if it is still not granted.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selledex.tigerRecorder.permission.rom.MiuiUtils
import com.selledex.tigerRecorder.util.ProjectUtil

/**
 * js交互桥
 *
 * 平台js交互原生 接口
 */
class WebJavascript(private val activity: AppCompatActivity) : LifecycleObserver {
    /**
     * Set by fdGoDevTool and never reset, so every later resume repeats the check.
     */
    private var jumpedToSettings = false

    init {
        activity.lifecycle.addObserver(this)
    }

    @JavascriptInterface
    fun fdGoDevTool() {
        // 跳转到应用详情设置页面
        val uri = Uri.parse("package:${activity.packageName}")
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        activity.startActivity(intent)
        jumpedToSettings = true
    }

    @JavascriptInterface
    fun fdUserAccountLoginOut() {
        ProjectUtil.logoutUser(activity)
    }


    /**
     * 监听 AppCompatActivity onResume 事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // 检查是否跳转到过设置页面
        if (jumpedToSettings) {
            if (!MiuiUtils.isPermissionGranted(activity)) {
                activity.finish()
            }
        }
    }

    @JavascriptInterface
    fun updateWebViewActivityTitle(title: String) {}

}
