/*
 * Keeps the app's service endpoints, storage paths and channel lookups in one process-wide object.
 * Base URLs start from fixed defaults and can be replaced through the set methods. The derived URL
 * properties are computed on every read, so they reflect the latest setter call. Several getters
 * switch to fixed test hosts when debugMode is set. Directory properties create their folder when
 * read, and the version and file-path properties go through MyApplication.context, so they need
 * the application context to be ready.
 */
package com.selledex.tigerRecorder.configs

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.sdk.rd.ConfigData
import com.hudun.sensors.utils.ChannelUtil
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

object AppConfig {

    private var debugMode = false

    private var appBaseUrl = "https://app.alpha.example"

    private var iconvertBaseUrlValue = "https://iconvert-api.beta.example"

    private var videoEditorBaseUrl = "https://videoeditor.gamma.example"

    private var h5BaseUrlValue = "https://h5.delta.example"

    private var statisticsBaseUrl = "https://tj.epsilon.example"

    private var kuaishouBaseUrlValue = "https://kuaishouapi.gamma.example"

    fun extractDomain(baseUrl: String): String {
        // 正则表达式
        val regex = "(https?://([^/]+))"

        // 创建 Pattern 对象
        val pattern: Pattern = Pattern.compile(regex)

        // 创建 Matcher 对象
        val matcher: Matcher = pattern.matcher(baseUrl)

        // 查找匹配的部分
        return if (matcher.find()) {
            // 提取完整的匹配部分和主域名
            val fullMatch: String? = matcher.group(1) // 完整匹配的部分，包括端口
            val domain: String? = matcher.group(2) // 主域名，包括端口

            // 打印结果
            println("Full Match: $fullMatch")
            println("Domain: $domain")

            // Group 2 needs at least one character to match, so after a successful find it is
            // non-null and the cast holds.
            domain as String
        } else {
            ""
        }
    }

    val apiKey: String
        get() = "YOUR_API_KEY"

    val licenseKey: String
        get() = "YOUR_LICENSE_KEY"

    val emptyValue: String
        get() = ""

    val isDebugMode: Boolean
        get() = debugMode

    /**
     * Asks ChannelUtil first. Only when that returns null does it read the SENSORS_CHANNEL
     * manifest meta-data entry. If the meta-data bundle is missing, that read throws, and the
     * exception is caught and turned into an empty string.
     */
    fun getChannel(context: Context): String {
        var channel = ChannelUtil.getChannel(context,"huawei")
        if (channel == null){
            val metaData =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            try {
                channel = metaData.getString("SENSORS_CHANNEL")
            } catch (e: Exception) {
                channel = ""
                e.printStackTrace()
            }
        }
        return channel ?: ""
    }

    /**
     * Channel names are compared case-insensitively, so "HUAWEI" also matches.
     */
    fun isHuawei(context: Context): Boolean {
        return getChannel(context).equals("huawei", ignoreCase = true)
    }

    fun isOppo(context: Context): Boolean {
        return getChannel(context).equals("oppo", ignoreCase = true)
    }

    /**
     * The setters replace the stored base URL, and the getters below read the field on each
     * access, so any read after a set call sees the new host.
     */
    fun setAppBaseUrl(baseUrl: String) {
        appBaseUrl = baseUrl
    }

    fun setH5BaseUrl(baseUrl: String) {
        h5BaseUrlValue = baseUrl
    }

    fun setIconvertBaseUrl(baseUrl: String) {
        iconvertBaseUrlValue = baseUrl
    }

    fun setStatisticsBaseUrl(baseUrl: String) {
        statisticsBaseUrl = baseUrl
    }

    fun setKuaishouBaseUrl(baseUrl: String) {
        kuaishouBaseUrlValue = baseUrl
    }

    val apiBaseUrl: String
        get() = if (debugMode) "http://203.0.113.10:8992" else appBaseUrl

    val h5BaseUrl: String
        get() = h5BaseUrlValue

    val h5Url: String
        get() = h5BaseUrlValue

    val sensorsUrl: String
        get() = statisticsBaseUrl + "/sa?project=app_project"

    val kuaishouBaseUrl: String
        get() = kuaishouBaseUrlValue

    val settingsUrl: String
        get() = if (debugMode) {
            h5BaseUrlValue + "/wap_pay/ab_test/app_android_recordmaster/set.html"
        } else {
            h5BaseUrlValue + "/wap_pay/ab_test/app_android_recordmaster/set.html"
        }

    val homePageUrl: String
        get() = if (debugMode) {
            h5BaseUrlValue + "/wap_pay/ab_test/app_android_recordmaster/index2.html"
        } else {
            h5BaseUrlValue + "/wap_pay/ab_test/app_android_recordmaster/index2.html"
        }

    /**
     * In debug mode this uses a fixed test host instead of the video editor base URL given through
     * setVideoEditorBaseUrl.
     */
    val materialTypeUrl: String
        get() = if (debugMode) {
            "http://material.alitest.gamma.example/api/v4/material/type-data"
        } else {
            videoEditorBaseUrl + "/api/v4/material/type-data"
        }

    val iconvertBaseUrl: String
        get() = if (debugMode) "http://iconvert.alitest.gamma.example" else iconvertBaseUrlValue

    fun setVideoEditorBaseUrl(baseUrl: String) {
        videoEditorBaseUrl = baseUrl
    }



    /**
     * Uses the DCIM path when MyApplication reports public storage. Otherwise it uses the external
     * storage root when that is mounted, or else the app's internal files directory, each followed
     * by vendor/rec/video. The folder is created on any read that finds it absent.
     */
    val videoDirPath: String
        get() {
            val path: String
            if (MyApplication.isPublicStorage()) {
                path = dcimVideoDirPath()
            } else {
                //私有目录
                path = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {//如果有sd卡
                    // getExternalStorageDirectory获得当前外部设备目录getAbsolutePath 以路径字符串的形式返回抽象路径名
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + "vendor" + File.separator + "rec" + File.separator + "video"
                } else {
                    MyApplication.context.filesDir.toString() + File.separator + "vendor" + File.separator + "rec" + File.separator + "video"
                }
            }
            val dir = File(path)
            if (!dir.exists())
                dir.mkdirs()
            return path
        }

    fun dcimVideoDirPath(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                File.separator + "vendor" + File.separator + "rec" + File.separator + "video"
    }


    /*
     * 获取公共图片目录
     * */
    val pictureDirPath: String
        get() {
            // Unlike videoDirPath, this always uses the public DCIM folder, under vendor/picture,
            // and creates that folder when it is read.
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "vendor" + File.separator + "picture"
            val dir = File(path)
            if (!dir.exists())
                dir.mkdirs()
            return path
        }

    /*
         * 获取file私有目录
         * */

    val externalFilesPath: String
        get() = MyApplication.context.getExternalFilesDir(null)!!.absolutePath

    val screenCapUrl: String
        get() = "http://screencap.epsilon.example"

    /*
         * 获取版本信息
         * */
    val appVersion: String
        get() {
            val pm = MyApplication.context.packageManager
            val packageInfo = pm.getPackageInfo(MyApplication.context.packageName, 0)
            // A null versionName for this package yields an empty string.
            return packageInfo.versionName ?: ""
        }

    /*
         * 获取应用数据地址
         * */
    val appData: String
        get() = ConfigData.appDataUrl

    /*
         *
         * 获取app外部目录
         * */
    val appExternalFilesPath: String
        get() = MyApplication.context.getExternalFilesDir(null)!!.absolutePath

    /** Page that explains showing touches (the "显示点击轨迹" setting). */
    val showTrackUrl: String
        get() = h5BaseUrlValue + "/wap_pay/ab_test/app_android_recordmaster/track.html"
}
