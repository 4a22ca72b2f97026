/*
 * Runs camera setup on the shared liteConfig, then starts SDK recording with code 110.
 */
package com.selledex.tigerRecorder.sdk.rd

import com.dalrivio.lite.api.SdkEntry

private object VideoTrillEffectsAction : () -> Unit {
    override fun invoke() {
        RdSdkConfigs.initCameraConfig(RdSdkStart.liteConfig)
        SdkEntry.record(RdSdkStart.activity, 110)

    }
}
