package com.selledex.tigerRecorder.util

import android.media.MediaCodecInfo
import android.media.MediaCodecList

object ScreenUtil {

    /** Video capabilities of the first encoder for [mimeType], or null when the device has none. */
    fun getVideoCapabilities(mimeType: String): MediaCodecInfo.VideoCapabilities? =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .firstOrNull { info -> info.isEncoder && info.supportedTypes.any { it.equals(mimeType, true) } }
            ?.getCapabilitiesForType(mimeType)?.videoCapabilities
}
