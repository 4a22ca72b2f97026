/*
 * Runs Android runtime permission requests and reports outcomes to one PermissionObserver per
 * activity. A caller registers with setOnPermissionsListener, then calls requestPermissions, and
 * must forward the activity's onRequestPermissionsResult here. The shared requesting flag allows
 * one system prompt at a time: it is set before prompting and cleared on each outcome path.
 * Denials for which shouldShowRequestPermissionRationale is false lead to a settings dialog or
 * straight to the app details screen.
 */
package com.welbetec.framekt.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.welbetec.framekt.R
import com.welbetec.framekt.util.permission_observable.PermissionObserver

/**
 * 权限辅助类
 *
 */
object PermissionUtils {

    /**
     * Shared by all activities; while true, requestPermissions reports denial instead of prompting
     * again.
     */
    private var requesting = false
    /**
     * Keyed by activity.toString(), so the same Activity instance must be passed to
     * setOnPermissionsListener and to the request and result calls. A later registration for it
     * replaces the earlier one, and the entry goes when the activity is destroyed.
     */
    private val observers = HashMap<String, PermissionObserver>()

    /**
     * 权限设置弹窗
     * @param activity 对应的Activity
     */
    private fun showSettingsDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.disable_the_prompt))
            .setPositiveButton(R.string.setting) { dialog, i ->
                //点击确定跳转到应用设置页
                dialog.cancel()
                // Opens this app's system details page, where permissions can be granted by hand;
                // startActivity returns no result here.
                val uri = Uri.parse("package:${activity.packageName}")
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.cancel) { dialog, i ->
                dialog.cancel()
            }
            .setOnCancelListener {
                // Both buttons call dialog.cancel(), which fires this listener, as do back and
                // outside touches, so every exit reports denial and frees requesting, even after
                // going to settings.
                observers[activity.toString()]?.onPermissionsDenied()
                requesting = false
            }
            .create().show()
    }

    /**
     * 设置权限监听
     * activity [Activity]
     * permissionObserver  [PermissionObserver]
     */
    fun setOnPermissionsListener(activity: Activity, permissionObserver: PermissionObserver): PermissionUtils {
        val key = activity.toString()
        // put returns the previous observer, so the destroy hook is added only for a new key; an
        // activity that is not a LifecycleOwner gets no hook and keeps its entry.
        if (observers.put(key, permissionObserver) == null) {
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) observers.remove(key)
            })
        }
        return this
    }

    /**
     * 检查权限
     * @param permissions 请求的权限
     * @return 所有权限都已授权
     */
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        // An empty array gives true, and a null context throws at the !!.
        val deniedPermissions = ArrayList<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context!!, it) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(it)
            }
        }
        return deniedPermissions.isEmpty()
    }

    //是否具有指定权限
    fun hasPermission(context: Context?, permission: String): Boolean {
        // A null context throws at the !!.
        return ContextCompat.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求权限
     * @param activity 权限请求后返回  那个activity
     * @param permissions 被请求的权限
     */
    fun requestPermissions(activity: Activity?, permissions: Array<String>) {
        val deniedPermissions = ArrayList<String>()
        permissions.forEach {
            // Only ungranted permissions are collected, so the prompt asks for those alone; an
            // empty array skips this and takes the granted branch.
            val checkSelfPermission = ContextCompat.checkSelfPermission(activity!!, it)
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                //添加权限
                deniedPermissions.add(it)
            }
        }

        when {
            deniedPermissions.isEmpty() -> {
                //没有未授权的权限
                observers[activity.toString()]?.onPermissionsGranted()
            }
            // Another request is still open, so this one is reported as denied without prompting.
            requesting -> {
                observers[activity.toString()]?.onPermissionsDenied()
            }
            else -> {
                if (deniedPermissions.size != 0){
                    val array = deniedPermissions.toTypedArray()
                    requesting = true
                    // requesting is set first so a second call before the result takes the branch
                    // above; 123 is the only code onRequestPermissionsResult accepts.
                    ActivityCompat.requestPermissions(activity!!, array, 123)
                }
            }
        }

    }

    /**
     * 请求权限Activity
     * @param activity 原
     * @param requestCode 请求码  123
     * @param permissions 请求的权限
     * @param grantResults 授权结果
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes get no callbacks, not even onPermissionsResult.
        if (requestCode != 123) return
        val permissionMap = HashMap<String, String>()
        //权限的授权情况
        val authorizationResult = HashMap<String, Int>()
        when (requestCode) {
            123 -> {
                //授权回调  0 开启  -1 关闭
                for (i in grantResults.indices) {
                    //返回权限的授权情况
                    authorizationResult[permissions[i]] = grantResults[i]
                    // Only denied permissions enter permissionMap, so an empty map means all were
                    // granted. A denial is forbid when shouldShowRequestPermissionRationale is
                    // false, allow when true; e.g. results [0, -1] with rationale true give
                    // {second: allow}, which takes the else branch below.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionMap[permissions[i]] = "forbid"
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            permissionMap[permissions[i]] = "forbid"
                        } else {
                            permissionMap[permissions[i]] = "allow"
                        }
                    }
                }
            }
        }
        when {
            // An empty result array means the request ended without answers; it counts as denial.
            grantResults.isEmpty() -> {
                observers[activity.toString()]?.onPermissionsDenied()
                requesting = false
            }
            //全部同意
            permissionMap.isEmpty() -> {
                observers[activity.toString()]?.onPermissionsGranted()
                requesting = false
            }
            //部分未同意  拒绝并点了禁止再次询问
            permissionMap.containsValue("forbid") -> {
                val sp =
                    activity.getSharedPreferences("kotlin_pdf_changer", Context.MODE_PRIVATE)
                // The flag is app-wide, defaults to true and is cleared on the first forbid
                // outcome in any activity, so every later forbid opens settings directly.
                val firstPermissionAuth = sp.getBoolean("first_permission_auth", true)
                if (!firstPermissionAuth) {
                    val uri = Uri.parse("package:${activity.packageName}")
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    activity.startActivity(intent)
                    requesting = false
                } else {
                    sp.edit().putBoolean("first_permission_auth", false).apply()
                    // Here requesting stays true until the dialog is cancelled, and
                    // onPermissionsResult below fires before the dialog's onPermissionsDenied.
                    if (activity.localClassName != "ui.ToolsDispenseActivity")
                        showSettingsDialog(activity)
                    else
                        requesting = false
                }
                // ToolsDispenseActivity is closed after either sub-branch and never shows the
                // dialog.
                if (activity.localClassName == "ui.ToolsDispenseActivity")
                    activity.finish()
            }
            else -> {
                //部分授权且可再次询问
                Toast.makeText(activity, activity.getString(R.string.please_permission), Toast.LENGTH_LONG).show()
                observers[activity.toString()]?.onPermissionsDenied()
                requesting = false
            }
        }
        // Runs after the branch above on every path past the request-code check, mapping each
        // permission to its raw grant result; the map is empty when grantResults is.
        observers[activity.toString()]?.onPermissionsResult(authorizationResult)
    }

    /**
     * 权限设置返回值
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {

    }

}
