/*
 * Enables clip editing and copy on the shared liteConfig, which persists for later opens, pushes
 * it into the SDK setup, then opens media selection with code 102.
 */
package com.selledex.tigerRecorder.sdk.rd

import com.dalrivio.api.BaseSdkEntry

private object VideoCopyAction : () -> Unit {
    override fun invoke() {
        val liteConfig = RdSdkStart.liteConfig

        liteConfig.apply {
            clipEditingVisible = true
            copyModuleVisible = true
        }
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            initCameraWithUiType(1, liteConfig)
        }

        BaseSdkEntry.selectMedia(RdSdkStart.activity, 102)
    }
}
