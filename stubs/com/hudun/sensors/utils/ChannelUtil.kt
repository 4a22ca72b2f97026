/*
 * Stand-in for the vendor analytics wrapper's channel reader (outside SDK, not rebuilt): it reads a
 * channel written into the signed APK; a build without one gives null, so callers fall back to the
 * manifest meta-data.
 */
package com.hudun.sensors.utils

import android.content.Context

object ChannelUtil {
    fun getChannel(context: Context, defaultChannel: String): String? = null
}
