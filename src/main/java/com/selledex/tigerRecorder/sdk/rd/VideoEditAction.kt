/*
 * Pushes the shared liteConfig, unchanged, into SDK and camera setup with UI type 1, then opens
 * media selection with code 102.
 */
package com.selledex.tigerRecorder.sdk.rd

import com.dalrivio.api.BaseSdkEntry

private object VideoEditAction : () -> Unit {
    override fun invoke() {
        RdSdkConfigs.apply {
            initSdkWithConfig(RdSdkStart.liteConfig)
            initCameraWithUiType(1, RdSdkStart.liteConfig)
        }
        BaseSdkEntry.selectMedia(RdSdkStart.activity, 102)
    }
}
