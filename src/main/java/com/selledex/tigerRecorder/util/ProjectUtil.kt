/*
 * Groups stateless helpers used across the app: checks whether two fixed package names are
 * installed, computes a zero-padded hex MD5, checks whether a service is running, reads screen
 * sizes, builds window layout parameters for a full-screen overlay and a bottom overlay, and
 * builds a popup and a pulse-and-shake animator. It also formats timestamps and starts or closes
 * screens. No state is shared, so calls can come in any order, except that both overlay builders
 * read the screen size at call time.
 */
package com.selledex.tigerRecorder.util

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.ui.WebActivity
import com.selledex.tigerRecorder.model.entity.UserInfo
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 文件名: ProjectUtil
 * 描述: 项目内一些常用的工具方法或常用的变量
 **/

object ProjectUtil {
    //判断支付宝是否安装（参数为上下文）
    fun isAlipayInstalled(context: Context): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is absent, so ret stays
        // false in that case.
        val packageManager = context.packageManager
        var ret = false
        try {
            val info = packageManager.getPackageInfo(
                "com.eg.android.AlipayGphone",
                PackageManager.GET_GIDS
            )
            ret = if (info != null) {
                true
            } else {
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ret
    }
    //判断微信是否安装
    fun isWeChatInstalled(context: Context): Boolean {
        // Same check as the method above, for a different package name.
        val packageManager = context.packageManager
        // 获取PackageManager
        var ret = false
        try {
            val info = packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS)
            // 获取微信信息
            ret = info != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ret
    }
    /**MD5加密*/
    fun computeMd5(str: String): String {
        // str.toByteArray() encodes as UTF-8, so the same text always gives the same digest; any
        // failure is rethrown unchecked.
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(str.toByteArray())
            // Signum 1 reads the 16 digest bytes as a positive number, but toString(16) drops
            // leading zero digits, e.g. a digest starting with byte 0x0a gives 31 characters.
            val md5 = BigInteger(1, digest.digest()).toString(16)
            padMd5(md5)
        } catch (e: Exception) {
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }

    /**
     * Each recursive step prepends one "0" until the length is exactly 32, so a 30-character input
     * takes two steps.
     */
    fun padMd5(md5: String): String { //由于十六进制特殊性，最前面的0有可能被忽略，所以这里需要补上
        return if (md5.length != 32) {
             padMd5("0" + ("" + md5))
        } else{
            md5!!
        }
    }

    /**判断某个服务是否正在运行的方法*/
    fun isServiceRunning(context: Context, serviceName: String?): Boolean {
        // A null or empty name returns false without querying the system.
        if ("" == serviceName || serviceName == null) {
            return false
        }
        val myManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first 150 running services returned are searched.
        val runningService = myManager
            .getRunningServices(150)
        for (i in runningService.indices) {
            // Compares the full class name, so serviceName must include the package, not only the
            // simple class name.
            if (runningService[i].service.className.toString() == serviceName) {
                return true
            }
        }
        return false
    }

    /**获取屏幕的宽度,不包括虚拟按键（导航栏），一般导航宽为0*/
    fun getScreenWidth(context: Context): Int {
        val manager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // getMetrics reports the area available to the app, while getRealMetrics below reports the
        // whole display.
        manager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }
    /**获取屏幕高度,返回的高度为实际的手机屏幕高度，包括虚拟按键*/
    fun getRealScreenHeight(context: Context): Int {
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display.getRealMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
    /**获取屏幕高度,不包括虚拟按键（导航栏）*/
    fun getScreenHeight(context: Context): Int {
        val manager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

/**获取屏幕宽度,返回的宽度为实际的手机屏幕宽度，包括虚拟按键*/
fun getRealScreenWidth(context: Context): Int {
    val windowManager = context
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    val display = windowManager.defaultDisplay
    display.getRealMetrics(displayMetrics)
    return displayMetrics.widthPixels
}
    /*全屏悬浮窗添加view需要使用的参数相关方法*/
    fun createOverlayParams(context: Context):WindowManager.LayoutParams {
        val mParams = WindowManager.LayoutParams()
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases
        // use TYPE_SYSTEM_ERROR. Adding such a window needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        mParams.format = PixelFormat.RGBA_8888 //背景透明
        // FLAG_NOT_FOCUSABLE lets key input reach the windows behind the overlay.
        mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        //设置initX和initY为影响窗口位置的偏移量，int类型
        mParams.gravity = Gravity.CENTER //重力限制,这里是居中,设值后initX和initY的0点位置会在屏幕中心
        // Offsets are measured from the centre because of the gravity above, e.g. 1080 x 2000
        // usable pixels give x = 1080 and y = 1000.
        mParams.x = getScreenWidth(context)//设置的是左边开始的位置
        mParams.y = getScreenHeight(context)/2//设置的是最上面开始的位置
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT
        return mParams
    }

    /**
     * Inflating with a null root drops pop_item's root layout parameters, so the popup size comes
     * only from the two dimension resources, truncated to whole pixels.
     */
    fun createPopupWindow(context: Context): PopupWindow {
        // 获取LayoutInflater
        val mLayoutInflater =
            LayoutInflater.from(context)
        // 获取视图
        val popupView = mLayoutInflater.inflate(R.layout.pop_item, null)
        // 定义popupWindow的大小
        val dimen = context.resources.getDimensionPixelOffset(R.dimen.dp233)
        val dimen2 = context.resources.getDimensionPixelOffset(R.dimen.dp41)
        // 创建popupWindow
        return PopupWindow(popupView, dimen, dimen2)
    }

    /**
     * The account was signed out on a web page: the device forgets the user and the page closes.
     * Web pages call this off the main thread, so the work is posted to it.
     */
    fun logoutUser(activity: Activity) {
        activity.runOnUiThread {
            // The user is replaced before finish() so the signed-out state is in place while the
            // page closes.
            UserLiveData.instance.value = UserInfo()
            activity.finish()
        }
    }

    fun openCustomerService(activity: Activity) {
        val url = "https://ruanjian.qiyukf.com/client?k=YOUR_QIYU_APP_KEY&wp=1&robotShuntSwitch=0&gid=YOUR_QIYU_GROUP_ID"
        val intToWeb = Intent(activity, WebActivity::class.java)
        intToWeb.putExtra("web_title", activity.getString(R.string.contact_service))
        // The two extra keys must match the ones that WebActivity reads.
        intToWeb.putExtra("url", url)
        activity.startActivity(intToWeb)
    }

    fun formatTimestamp(timer: Long): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the default time zone and gives 14 digits from year to second.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val date = java.util.Date(timer)
        return simpleDateFormat.format(date)
    }

    fun formatDate(timer: Long): String {
        // Gives 8 digits, year, month and day, in the default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val date = java.util.Date(timer)
        return simpleDateFormat.format(date)
    }

    fun createBottomParams(context: Context):WindowManager.LayoutParams {
        val mParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        mParams.format = PixelFormat.RGBA_8888 //背景透明
        // FLAG_NOT_TOUCHABLE passes every touch through to the windows below.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE //可触摸其他控件，但是当前界面不可点击
        //设置initX和initY为影响窗口位置的偏移量，int类型
        mParams.gravity = Gravity.BOTTOM //重力限制,这里是限制到底部
        // verticalMargin is a fraction of the screen height: 0.335 x 2000 px puts the window about
        // 670 px above the bottom edge.
        mParams.verticalMargin = (0.67f/2)//与底部距离
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return mParams
    }


    fun createShakeAnimator(
        view: View, scaleSmall: Float,
        scaleLarge: Float, shakeDegrees: Float, duration: Long
    ): ObjectAnimator {
        // Scale runs 1 to scaleSmall at a quarter of the duration, to scaleLarge at half, holds
        // until three quarters, then returns to 1.
        val scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1.0f),
            Keyframe.ofFloat(0.25f, scaleSmall),
            Keyframe.ofFloat(0.5f, scaleLarge),
            Keyframe.ofFloat(0.75f, scaleLarge),
            Keyframe.ofFloat(1f, 1.0f)
        )

        val scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1.0f),
            Keyframe.ofFloat(0.25f, scaleSmall),
            Keyframe.ofFloat(0.5f, scaleLarge),
            Keyframe.ofFloat(0.75f, scaleLarge),
            Keyframe.ofFloat(1f, 1.0f)
        )

        // Rotation swings to the opposite side every fifth of the duration and ends at 0, e.g.
        // every 200 ms for a 1000 ms duration.
        val rotationValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, -shakeDegrees),
            Keyframe.ofFloat(0.4f, shakeDegrees),
            Keyframe.ofFloat(0.6f, -shakeDegrees),
            Keyframe.ofFloat(0.8f, shakeDegrees),
            Keyframe.ofFloat(1f, 0f)
        )

        // All three properties run together on the view. The animator is returned unstarted, so
        // the caller must call start().
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXValuesHolder,
            scaleYValuesHolder,
            rotationValuesHolder
        )
        animator.duration = duration
        return animator
    }
}
