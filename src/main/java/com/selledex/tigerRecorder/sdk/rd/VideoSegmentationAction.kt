/*
 * Resets the shared liteConfig, then turns on the wizard, clip editing and full screen with album
 * format 1, applies it to SDK and camera setup, and opens media selection with code 102.
 */
package com.selledex.tigerRecorder.sdk.rd

import com.dalrivio.api.BaseSdkEntry

private class VideoSegmentationAction(private val start: RdSdkStart) : () -> Unit {
    override fun invoke() {
        start.resetConfig()
        val liteConfig = RdSdkStart.liteConfig

        liteConfig.apply {
            albumSupportFormat = 1
            enableWizard = true
            clipEditingVisible = true
            fullScreenEnabled = true
        }
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            initCameraWithUiType(1, liteConfig)
        }
        BaseSdkEntry.selectMedia(RdSdkStart.activity, 102)
    }
}
