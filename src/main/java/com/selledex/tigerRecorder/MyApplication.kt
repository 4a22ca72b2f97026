/*
 * Sets up process-wide state when the app starts and exposes it through companion fields that
 * other code reads statically. onCreate stores the context and instance, then starts a background
 * domain test whose callback writes the chosen base URLs into AppConfig. It then creates
 * notification channels, starts analytics only after consent, tracks activities through lifecycle
 * callbacks, and records the screen size and the AVC encoder's size ranges. getResources pins the
 * font scale to 1, and onConfigurationChanged re-applies that. Fields such as context, instance,
 * widths and heigths hold values only after onCreate has reached the line that sets them.
 */
package com.selledex.tigerRecorder

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.Camera
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.util.Range
import androidx.multidex.MultiDexApplication
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.model.entity.AreaRect
import com.selledex.tigerRecorder.model.entity.CloudActivity
import com.selledex.tigerRecorder.sdk.sensors.SensorsInitialize
import com.selledex.tigerRecorder.util.FinishActivityManager
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ScreenUtil
import com.bravotra.domain.DomainManager
import com.welbetec.framekt.base.ActivityManager
import com.hd.rectificationlib.dialog.SpUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.Tencent
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyApplication : MultiDexApplication() {
    companion object {
        /**
         * Not assigned in this class; reading it before other code assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var wxApi: IWXAPI
        var camera: Camera? = null

        /**
         * Assigned in onCreate only when encoder capabilities are found, so they can stay
         * uninitialized and throw on read.
         */
        lateinit var widths: Range<Int>
        lateinit var heigths: Range<Int>

        lateinit var tencent: Tencent
        /**
         * The notNull delegate makes context throw IllegalStateException if read before onCreate
         * sets it; the private setter leaves this class as the only writer.
         */
        private val contextProperty = Delegates.notNull<Context>()
        var context: Context by contextProperty
            private set
        lateinit var instance: MyApplication
            private set

        var ready = false
        /** Finished recordings go to the gallery and can be edited only in the new-watermark mode. */
        var isNewWatermark = false
        var enabled = true
        var cloudActivity = CloudActivity()
        var areaRect = AreaRect()

        // 屏幕数据
        var screenWidth = 0
        /**
         * Both stay 0 until onCreate measures the real screen size.
         */
        var screenHeight = 0

        /** From Android 10 recordings go to the shared DCIM folder, before that to the app's own folder. */
        fun isPublicStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /** Accounts of this build sign in with the country-code account form, not the trial form. */
        fun isExpTime(): Boolean = false
        /**
         * Only the language code is compared, so both zh-CN and zh-TW count. The default locale is
         * read on every call.
         */
        fun isChineseLocale(): Boolean = java.util.Locale.getDefault().language == "zh"
    }

    /**
     * Every caller gets resources with fontScale forced to 1.0. For example, with a system scale
     * of 1.3, the configuration is rewritten to 1.0, so sp text renders at its base size. The
     * update runs only when the scale differs, so most calls just return.
     */
    override fun getResources(): Resources? {        // 字体不跟随系统变化
        val res = super.getResources()
        if (res != null) {
            val config = res.configuration
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f
                res.updateConfiguration(config, res.displayMetrics)
            }

        }
        return res

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            // The value is discarded; reading resources calls the override above for its side
            // effect of resetting the scale.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }


    override fun onCreate() {
        super.onCreate()
        // Set first because later steps, such as the screen measurement, read context.
        context = applicationContext
        instance = this
        // A missing native library throws UnsatisfiedLinkError here and stops startup.
        System.loadLibrary("msaoaidsec")
        // The utility library's network check below reads the application it is given here.
        Utils.init(this)
        // The test runs on an IO thread in GlobalScope, outside any lifecycle. If the device is
        // offline at launch, no test runs and the AppConfig base URLs are left as they were.
        GlobalScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isConnected()) {
                val domainManager: DomainManager = DomainManager.INSTANCE
                domainManager.setDomainTargets(
                    DomainManager.Domain.app_xunjiepdf_com,
                    DomainManager.Domain.iconvert_api_xunjietupian_com,
                    DomainManager.Domain.videoeditor_yiyongcad_com,
                    DomainManager.Domain.h5_daotudashi_com,
                    DomainManager.Domain.tj_huduntech_com,
                    DomainManager.Domain.kuaishouapi_yiyongcad_com
                )
                domainManager.setHttps(true)
                domainManager.addHeader("X-Product", "YOUR_PRODUCT_ID")
                domainManager.addHeader("X-Version", "1.5.0.0")
                domainManager.addHeader("X-Credits", "YOUR_CREDITS")
                // The channel value is read from AppConfig using this application.
                domainManager.addHeader("X-Channel", AppConfig.getChannel(this@MyApplication))
                domainManager.startDomainTest(object : DomainManager.OnDomainTestFinishListener {
                    override fun onFinish() {
                        // onFinish reads the test result for each of the six domains set as
                        // targets above.
                        val app_domain: Pair<String, Boolean> =
                            DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.app_xunjiepdf_com)
                        val iconvert_domain: Pair<String, Boolean> =
                            DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.iconvert_api_xunjietupian_com)
                        val video_domain: Pair<String, Boolean> =
                            DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.videoeditor_yiyongcad_com)
                        val h5_domain: Pair<String, Boolean> =
                            DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.h5_daotudashi_com)
                        val stat_domain: Pair<String, Boolean> =
                            DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.tj_huduntech_com)
                        val kuaishou_domain: Pair<String, Boolean> =
                            DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.kuaishouapi_yiyongcad_com)
                        // Only the first element of each pair is used; the Boolean is ignored here.
                        AppConfig.setAppBaseUrl(app_domain.first)
                        AppConfig.setIconvertBaseUrl(iconvert_domain.first)
                        AppConfig.setVideoEditorBaseUrl(video_domain.first)
                        AppConfig.setH5BaseUrl(h5_domain.first)
                        AppConfig.setStatisticsBaseUrl(stat_domain.first)
                        AppConfig.setKuaishouBaseUrl(kuaishou_domain.first)
                    }
                })
            }
        }
        createNotificationChannels()

        // Analytics start only after the user has agreed; otherwise they are not started during
        // this launch.
        if (SpUtil.create(this).isAgreed) {
            SensorsInitialize(this).initSensors()
        }

        //    监听activity的生命周期
        this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Paired with the removal in onActivityDestroyed so ActivityManager holds only
                // activities that are still alive.
                ActivityManager.instance.addActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // The match is a substring of the simple class name, so any activity whose name
                // contains LoginActivity is finished as soon as it starts.
                if (activity.javaClass.simpleName.contains("LoginActivity")) {
                    FinishActivityManager.getInstance().finishActivity(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityManager.instance.removeActivity(activity)
            }
        })

        screenWidth = ProjectUtil.getRealScreenWidth(context)
        screenHeight = ProjectUtil.getRealScreenHeight(context)
        // info is null when no AVC encoder capabilities are found, and the ranges are then left
        // unset.
        val info = ScreenUtil.getVideoCapabilities(MediaFormat.MIMETYPE_VIDEO_AVC)//获取编解码器
        if (info != null) {
            widths = info.supportedWidths//编码器能够支持的宽度像素范围
            heigths = info.supportedHeights//编码器能够支持的高度像素范围
        }

        // Crash reporting starts last, so this reporter does not catch crashes in the earlier
        // steps of onCreate.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
    }

    /**
     * Called only from createNotificationChannels, which checks for API 26 first.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(id: String, name: String, importance: Int) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(
                id,
                name,
                importance
            )
        )
    }

    private fun createNotificationChannels() {
        // Channels exist only from API 26, and recreating an existing id on each launch does not
        // add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default importance makes sound without a heads-up popup, while the general channel's
            // high importance allows one.
            createChannel(
                "NotificationRecording", "屏幕录制", NotificationManager.IMPORTANCE_DEFAULT
            )
            createChannel(
                "NotificationGeneral", "通知", NotificationManager.IMPORTANCE_HIGH
            )
        }
    }
}
