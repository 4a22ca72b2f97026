/*
 * Reads device facts from Build, the display metrics, and the telephony and connectivity services,
 * all as strings; the service-backed methods return "" or "NONE" when a service or value is
 * missing.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

/** Device facts listed on the personal-information page. */
object SystemInfoUtils {
    fun getDeviceBrand(): String = Build.BRAND

    fun getSystemModel(): String = Build.MODEL

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /** Width x height of the activity's display in pixels, e.g. "1080x2340". */
    fun getScreenResolution(activity: Activity): String {
        val metrics = activity.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /**
     * Empty when the telephony service is absent or reports no operator name.
     */
    fun getSimOperatorName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperatorName ?: ""

    /** "WIFI", "MOBILE" or "NONE" for the active network. */
    fun getNetworkState(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No active network, or no capabilities for it, yields "NONE".
        val caps = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return "NONE"
        // Wi-Fi is tested first, so a network with both transports reports "WIFI"; Ethernet and
        // other transports report "NONE".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "NONE"
        }
    }
}
