/*
 * Runs the compress setup on the shared liteConfig, then asks the SDK to compress videoPath from
 * the bound activity with code 102.
 */
package com.selledex.tigerRecorder.sdk.rd

import com.dalrivio.lite.api.SdkEntry

private class CompressAction(private val videoPath: String) : () -> Unit {
    override fun invoke() {
        RdSdkConfigs.initCompressConfig(RdSdkStart.liteConfig)

        // Configure and start video compression
        SdkEntry.videoCompress(
            RdSdkStart.activity,
            videoPath,
            102
        )
    }
}
