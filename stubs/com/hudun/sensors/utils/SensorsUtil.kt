/*
 * Stand-in for the vendor analytics wrapper's helpers (outside SDK, not rebuilt): the device's
 * Android id and the page properties of a screen.
 */
package com.hudun.sensors.utils

import android.content.Context
import android.provider.Settings
import org.json.JSONObject

object SensorsUtil {
    /** The device's Android id (hex); 16 zeros when the device has none. */
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.length >= 5 } ?: "0000000000000000"

    fun registerActivity(pageName: String): JSONObject = JSONObject().put("hd_page_name", pageName)
}
