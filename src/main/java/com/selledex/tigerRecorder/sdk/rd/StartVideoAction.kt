package com.selledex.tigerRecorder.sdk.rd

private class StartVideoAction(private val videoPath: String) : () -> Unit {
    override fun invoke() {
        val liteConfig = RdSdkStart.liteConfig
        // albumSupportFormat 1 stays on the shared config for later opens until resetConfig or init
        // runs.
        liteConfig.albumSupportFormat = 1
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            initCameraWithUiType(1, liteConfig)
        }
        // Prepare path list
        val pathList: ArrayList<String> = ArrayList<String>().apply {
            add(videoPath)
        }

    }
}
