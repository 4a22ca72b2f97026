/*
 * A base activity for the app's screens that sends page properties to the Sensors analytics
 * auto-tracker and keeps the loading dialog tied to the view model's loading flag. It builds a
 * URL-safe Base64 summary of the user and device and opens the user agreement, privacy policy,
 * privacy summary and ICP pages in WebActivity. The agreement and policy pages are checked on the
 * IO dispatcher and replaced by bundled asset pages when unreachable. initViewObservable wires the
 * loading observer before calling initData. getResources and onConfigurationChanged keep the font
 * scale at 1.0.
 */
package com.selledex.tigerRecorder.base

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.garsalix.posterdesign.app.webapi.IComplianceCheckService
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.ListingEntity
import com.selledex.tigerRecorder.sdk.sensors.MiitHelper
import com.selledex.tigerRecorder.ui.WebActivity
import com.selledex.tigerRecorder.util.SystemInfoUtils
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.base.BaseVMActivity
import com.welbetec.framekt.base.BaseViewModel
import com.hudun.sensors.utils.SensorsUtil
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.dalrivio.publik.gson.Gson
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Both constructor flags are passed unchanged to BaseVMActivity; ScreenAutoTracker lets the
 * analytics SDK ask each screen for its properties and URL.
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding>(useDataBinding: Boolean = true, hideStatusBar: Boolean = true) : BaseVMActivity<VM, DB>(useDataBinding, hideStatusBar),
    ScreenAutoTracker {

    /**
     * Each subclass supplies the page name that getTrackProperties registers for analytics.
     */
    protected abstract fun getPageName(): String

    override fun getTrackProperties(): JSONObject {
        // The JSON built here from the page name is what the tracker attaches to this screen's
        // view events.
        return SensorsUtil.registerActivity(getPageName())
    }


    /**
     * 获取编码后的用户信息
     */
    fun getEncodedUserInfo(): String {
        // 构建用户信息对象
        val param = ListingEntity()
        // 获取用户信息
        param.user.avatar = GetLocalParam.userInfo.head_portrait
        // The nickname starts as the stored nickname and falls back to the username only when the
        // nickname is an empty string, not when it is null.
        param.user.nickname = GetLocalParam.userInfo.nickname

        if (param.user.nickname?.length == 0){
            param.user.nickname = GetLocalParam.userInfo.username
            if (param.user.nickname?.length==11){
                // An 11-character username keeps its first three and last four characters, e.g.
                // "13812345678" becomes "138****5678".
                param.user.nickname = param.user.nickname.toString().substring(0,3)+"****"+param.user.nickname.toString().substring(7,11)
            }
        }

        // A non-null nickname is required here. Up to 11 characters, only an empty one changes (""
        // becomes "/"). Anything longer gets "/" appended, e.g. a 12-character name becomes that
        // name plus "/".
        if (param.user.nickname?.length!! <=11){
            if (param.user.nickname.isNullOrEmpty()){
                param.user.nickname = param.user.nickname+"/"
            }
        }else{

            param.user.nickname = param.user.nickname+"/"
        }

        // The bound mobile number goes into the payload unmasked.
        param.user.telphone = GetLocalParam.userInfo.bindmobile
        // 获取用户性别
        var sexNames = "/"
        // Gender codes 1, 2 and 3 map to their labels; any other code leaves the "/" placeholder.
        if(GetLocalParam.userBaseInfo.gender==1){
            sexNames = "男"
        }
        if(GetLocalParam.userBaseInfo.gender==2){
            sexNames = "女"
        }
        if(GetLocalParam.userBaseInfo.gender==3){
            sexNames = "保密"
        }
        param.user.sex = sexNames

        // "/" stands for a missing birthday, and empty strings are never sent.
        param.user.birthday = "/"
        // 获取用户生日
        if (GetLocalParam.userBaseInfo.birthday.isNotEmpty()) {
            param.user.birthday = GetLocalParam.userBaseInfo.birthday
        }

        // 获取手机品牌
        param.infos.add(
            ListingEntity.Infos(
                name = "手机品牌",
                des = SystemInfoUtils.getDeviceBrand(),
                version = "适配你当前设备",
                permiss_name = "使用APP过程中",
            )
        )
        // 获取手机机型
        param.infos.add(
            ListingEntity.Infos(
                name = "机型代码",
                des = SystemInfoUtils.getSystemModel(),
                version = "适配你当前设备",
                permiss_name = "使用APP过程中",
            )
        )
        // 获取操作系统版本
        param.infos.add(
            ListingEntity.Infos(
                name = "操作系统版本",
                des = SystemInfoUtils.getSystemVersion(),
                version = "适配你当前设备",
                permiss_name = "使用APP过程中",
            )
        )
        // 获取手机分辨率
        param.infos.add(
            ListingEntity.Infos(
                name = "屏幕分辨率",
                des = SystemInfoUtils.getScreenResolution(this),
                version = "适配你当前设备",
                permiss_name = "使用APP过程中",
            )
        )
        // 获取运营商信息
        param.infos.add(
            ListingEntity.Infos(
                name = "运营商",
                des = SystemInfoUtils.getSimOperatorName(this),
                version = "帮助实现手机运营商提供的一键登录功能",
                permiss_name = "使用APP过程中",
            )
        )
        // 获取网络类型
        param.infos.add(
            ListingEntity.Infos(
                name = "网络类型",
                des = SystemInfoUtils.getNetworkState(this),
                version = "用于识别设备和安全保障等功能",
                permiss_name = "使用APP过程中",
            )
        )

        // 获取OAID
        param.infos.add(
            ListingEntity.Infos(
                name = "OAID",
                des = MiitHelper.oaid,
                version = "用于识别设备和安全保障等功能",
                permiss_name = "使用APP过程中",
            )
        )

        // 将用户信息对象转换为JSON字符串
        val toJson = Gson.getInstance().gson.toJson(param).toString()
        // 对JSON字符串进行Base64编码
        var encodedString: String? = null
        // Both branches produce URL-safe Base64 on one line with '=' padding. java.util.Base64
        // needs API 26, so older devices use android.util.Base64 with URL_SAFE and NO_WRAP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            encodedString = Base64.getUrlEncoder()
                .encodeToString(toJson.encodeToByteArray())
        } else {
            encodedString = android.util.Base64.encodeToString(
                toJson.encodeToByteArray(),
                android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP
            )
        }
        // Both branches assign a String, so this non-null assertion does not fail.
        return encodedString!!
    }

    /**
     * 检查用户协议地址是否可访问并展示用户协议
     * @param activity
     */
    fun showUserAgreement(activity: Activity){
        // The online agreement page is the default; it is swapped for the bundled asset only if
        // the check below fails.
        var url = "https://h5.compliance-pages.example/wap_pay/privacy/vendor/zh/user-agreement.html?soft_name=小虎录屏&packageId=com.selledex.tigerRecorder&platform=android"
        // The reachability check runs on the IO dispatcher under the activity's lifecycle scope,
        // so it is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            var isAccess = true
            try {
                val response = IComplianceCheckService.complianceCheckService.checkUserAgreement()
                // An unsuccessful HTTP response counts as unreachable, just like a thrown
                // exception.
                isAccess = response.isSuccessful
            } catch (e: Exception) {
                "不可访问" + e
                // The exception is only printed; the user still gets the local page.
                e.printStackTrace()
                isAccess = false
            }
            if (!isAccess){
                // The bundled asset keeps the agreement viewable offline or when the server fails.
                url = "file:///android_asset/agreement.html"
            }

            // Starting an activity has to happen on the main thread, so this hops back from IO.
            // The passed activity is only the Intent's context; this activity does the start.
            lifecycleScope.launch(Dispatchers.Main) {
                val intent =
                    Intent(activity, WebActivity::class.java)
                // WebActivity receives the page title and address under the "web_title" and "url"
                // keys.
                intent.putExtra("web_title", getString(R.string.user_agreement))
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
    }

    /**
     * 打开ICP备案查询页面
     * @param activity
     */
    fun showIcpRecord(activity: Activity){
        // The ICP page is opened directly, without a reachability check or a local fallback.
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("web_title", getString(R.string.icp_title))
        intent.putExtra("url", "https://beian.miit.gov.cn")
        startActivity(intent)
    }

    /**
     * 展示个人信息收集摘要
     * @param activity
     */
    fun showPrivacyAbstract(activity: Activity){
        // 1.对相关的数据信息进行编码
        val encodeDataA = getEncodedUserInfo()
        // 2.拼接需要展示的URL
        val newUrl = AppConfig.h5BaseUrl+"/m/privacy/abstract?p=com.selledex.tigerRecorder&d="+encodeDataA
        // The encoded summary goes in the "d" query parameter; the URL-safe alphabet keeps '+' and
        // '/' out of it. getEncodedUserInfo runs on the calling thread before this.
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("web_title", getString(R.string.civ_privacy_policy))
        intent.putExtra("url", newUrl)
        startActivity(intent)
    }


    /**
     * 检查隐私政策地址是否可访问并展示隐私政策
     * @param activity
     */
    fun showPrivacyPolicy(activity: Activity){
        // Reading resources here goes through the getResources override below, so the font scale
        // is also pinned. The app name and AppConfig.appVersion are added to the query.
        var url = "https://h5.compliance-pages.example/wap_pay/privacy/vendor/zh/privacy.html?soft_name="+resources!!.getString(R.string.app_name)+"&platform=android&packageId=com.selledex.tigerRecorder&version="+AppConfig.appVersion
        lifecycleScope.launch(Dispatchers.IO) {
            var isAccess = true
            try {
                // Same check-then-fallback flow as the user agreement, using the privacy endpoint.
                val response = IComplianceCheckService.complianceCheckService.checkPrivacy()
                isAccess = response.isSuccessful
            } catch (e: Exception) {
                "不可访问" + e
                e.printStackTrace()
                isAccess = false
            }
            if (!isAccess){
                // The bundled privacy page replaces the online one whenever the check fails.
                url = "file:///android_asset/privacy.html"
            }

            // Back on the main thread, the privacy page is opened with the policy title.
            lifecycleScope.launch(Dispatchers.Main) {
                val intent =
                    Intent(activity, WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.privacy_policy))
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
    }

    /**
     * The dialog is built on first access, which is usually the first loading value the observer
     * receives.
     */
    val _loadingDialog by lazy { LoadingDialog(this) }
    /** Loads the screen's data; runs last in onCreate, once the views and observers are set up. */
    open fun initData() {}

    /**
     * The loading observer is attached only when createViewModel() returns non-null, and initData
     * runs only after that, so loading states raised in initData reach the dialog.
     */
    override fun initViewObservable() {
        super.initViewObservable()
        if (createViewModel() != null) {
            mViewModel.getLoadingShow().observe(this) {
                // Each value emitted by the loading LiveData is passed to the dialog to show or
                // hide it.
                _loadingDialog.isShowing(it)
            }
        }
        initData()
    }

    /**
     * 固定字体缩放比例为1.0，不随系统字体大小变化
     * */
    override fun getResources(): Resources {
        // This runs on every resources lookup but only rewrites the configuration when the scale
        // differs. For example, a system scale of 1.3 is reset to 1.0, so sp text sizes render at
        // their default size.
        val mResources = super.getResources()
        if (mResources != null && mResources.configuration != null) {
            if (mResources.configuration.fontScale != 1.0f) {
                val newConfig = mResources.configuration
                newConfig.fontScale = 1.0f
                // The configuration object is changed in place and then applied together with the
                // current display metrics.
                mResources.updateConfiguration(newConfig, mResources.displayMetrics)
            }
        }
        return mResources
    }
    /**
     * 字体缩放变化时重新校正为1.0
     * */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources here triggers the override above, which resets the scale; the value it
        // returns is thrown away.
        if (newConfig.fontScale != 1.0f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * An empty string is returned as the screen URL reported to the tracker.
     */
    override fun getScreenUrl(): String {
        return ""
    }
}
