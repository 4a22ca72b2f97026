/*
 * Sets up the analytics tracker when the application starts. initSensors builds the service and
 * OCPC URLs from AppConfig, creates the tracker, turns on ads analysis mode and reports a launch.
 * It then gives WebView a per-process data directory and, only in the main process, asks
 * MiitHelper for the OAID, whose callback forwards it to the tracker. The main-process check
 * compares the current pid's process name, found through ActivityManager, with the application's
 * process name.
 */
package com.selledex.tigerRecorder.sdk.sensors

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.AppConfig
import com.hudun.sensors.SensorsTrackerFactory
import com.hudun.sensors.UrlManager
import com.hudun.sensors.bean.HdContextProperties

class SensorsInitialize(myApplication: MyApplication) {
    private val application: MyApplication = myApplication

    private fun setWebViewDataSuffix(context: Context) {
        // From API 28, WebView processes cannot share one data directory, so any process other
        // than the main one gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (!TextUtils.equals(context.applicationInfo.processName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    private fun isMainProcess(): Boolean {
        return try {
            val packageName: String = MyApplication.instance.applicationInfo.processName
            val processName = findProcessName(application, Process.myPid())
            // If the pid is not found, the name is empty and the process counts as main. Any
            // exception also yields true.
            if (!TextUtils.isEmpty(processName)) packageName.equals(processName, ignoreCase = true) else true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    private fun findProcessName(context: Context, pid: Int): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcessList = activityManager.runningAppProcesses
        for (processInfo in runningAppProcessList) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        // Returned when no running process matches the pid.
        return ""
    }

    private val appIdsUpdater: MiitHelper.AppIdsUpdater = object : MiitHelper.AppIdsUpdater {
        override fun onIdsAvailable(oaid: String) {
            try {
                oaid.toString()
                SensorsTrackerFactory.getSensorsTracker().trackOAID(oaid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun initSensors(){
        //设置神策数据上报地址
        val urlManager: UrlManager = UrlManager.builder()
            .withServiceUrl(AppConfig.sensorsUrl)
            .withOcpcUrl(AppConfig.kuaishouBaseUrl)
            .build()
        //初始化神策SDK
        SensorsTrackerFactory.createInstance(application, AppConfig.isDebugMode, urlManager)
        // createInstance must run first, because this call and every later tracker call depend on
        // the instance it creates.
        SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true)
        SensorsTrackerFactory.getSensorsTracker().trackLaunch(application, HdContextProperties())

        // WebView多进程封装处理
        setWebViewDataSuffix(application)

        //只在主进程进行获取OAID的操作
        if (isMainProcess()) {
            val helper = MiitHelper(appIdsUpdater)
            helper.getIds(application)
        }
    }
}
