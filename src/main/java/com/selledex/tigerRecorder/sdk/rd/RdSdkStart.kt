/*
 * Wraps the video SDK. The companion's init binds the current Activity, rebuilds the shared
 * liteConfig with its image watermark off, and keeps one RdSdkStart that registers the SDK with a
 * data folder, license values and an export callback. Each open method pushes liteConfig into
 * RdSdkConfigs, sets the SDK's UI configuration and opens an SDK screen from the bound Activity
 * with its own request code. The action objects read and change the same activity and liteConfig,
 * so init must run first.
 */
package com.selledex.tigerRecorder.sdk.rd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.util.ShowDialog
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.callback.IExportCallBack
import com.dalrivio.api.manager.UIConfiguration
import com.dalrivio.lite.api.SdkEntry
import java.io.File

class RdSdkStart {

    /**
     * Resolved at construction, so MyApplication.instance must already be set; passed to
     * BaseSdkEntry.initialize as the SDK data folder.
     */
    private val sdkDataDir: String =
        resolveExternalDir(MyApplication.instance, "hdve").absolutePath
    private val licenseKey = "YOUR_APP_KEY"
    private val licenseExtra = ""

    companion object {
        // 使用lateinit和单例模式
        private lateinit var instance: RdSdkStart
        /**
         * Reading this before the first init throws UninitializedPropertyAccessException; all open
         * methods and action objects launch SDK screens from it.
         */
        lateinit var activity: Activity
        // 默认的配置文件
        var liteConfig: ConfigLiteData = ConfigLiteData()

        /**
         * Gives callers outside this class the private openAlbumDefault: format 1, one item, the
         * given request code.
         */
        @JvmStatic
        fun startAction(
            start: RdSdkStart,
            requestCode: Int,
        ) {
            start.openAlbumDefault(requestCode)
        }

        /**
         * Returns the same RdSdkStart on every call but always rebinds activity and resets
         * liteConfig.
         */
        fun init(context: Activity): RdSdkStart {
            liteConfig = ConfigLiteData()
            //不加图片水印
            liteConfig.watermarkEnabled = false
            activity = context
            // 单例模式初始化
            instance = if (this::instance.isInitialized) {
                instance
            } else {
                RdSdkStart().apply {
                    initialize(activity)
                }
            }
            // Also covers a reused instance; if the SDK is already initialized, initialize is
            // skipped and the fresh liteConfig reaches RdSdkConfigs at the next open or action
            // call.
            if (!BaseSdkEntry.isInitialized()) {
                instance.initialize(activity)  // 只有 BaseSdkEntry 未初始化时才调用
            }
            return instance
        }
    }

    /**
     * Replaces the SDK's UI configuration with one that only sets the media count limit, with null
     * as the other initConfiguration argument, then opens the album; defaults give format 1 and
     * limit 1.
     */
    private fun configureAlbum(
        requestCode: Int,
        supportFormat: Int = 1,
        mediaCountLimit: Int = 1,
    ) {
        val uiConfig = UIConfiguration.Builder()
            .setMediaCountLimit(mediaCountLimit)
            .get()
        BaseSdkEntry.getSdkService().initConfiguration(null, uiConfig)
        openAlbum(requestCode, supportFormat)
    }

    /**
     * Uses the external files folder when storage is mounted and that folder exists as a
     * directory; otherwise a type folder under filesDir, which is not created here.
     */
    private fun resolveExternalDir(context: Context, type: String): File {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir(type)?.let {
                if (it.isDirectory) return it
            }
        }
        return File(context.filesDir, type)
    }

    private fun openAlbumDefault(requestCode: Int) = configureAlbum(requestCode)

    /**
     * Always opens from the companion's bound activity.
     */
    private fun openAlbum(requestCode: Int, supportFormat: Int) {
        SdkEntry.openAlbum(activity, supportFormat, requestCode)
    }

    /**
     * Sets albumSupportFormat to 0 and every listed flag to false on the shared config. All later
     * opens see this state until something changes it.
     */
    fun resetConfig() {
        // Only edits liteConfig; callers must run initSdkWithConfig again for RdSdkConfigs to see
        // it, as VideoSegmentationAction does.
        liteConfig.apply {
            albumSupportFormat = 0
            enableWizard = false
            recordEnabled = false
            soundtrackVisible = false
            enableLocalMusic = false
            dubbingVisible = false
            enableDewatermark = false
            enableSoundEffect = false
            enableNewMv = false
            filterVisible = false
            specialEffectsVisible = false
            effectsVisible = false
            clipEditingVisible = false
            titlingVisible = false
            imageDurationModuleVisible = false
            editModuleVisible = false
            recordEnabled = false
            videoSpeedModuleVisible = false
            fullScreenEnabled = false
            copyModuleVisible = false
            proportionModuleVisible = false
            sortModuleVisible = false
            textModuleVisible = false
            reverseModuleVisible = false
            enableSoundEffect = false
            imageDurationModuleVisible = false
            editModuleVisible = false
            fullScreenEnabled = false
            enableCover = false
            enableGraffiti = false
            enableCollage = false
            musicManyVisible = false
            soundVisible = false
            volumeModuleVisible = false
            textModuleVisible = false
            rotateModuleVisible = false
            flipVerticalModuleVisible = false
            flipHorizontalModuleVisible = false
        }
    }

    /**
     * Basic
     */
    // Initialize
    fun initialize(context: Activity) {
        // The export callback is registered with the SDK here. It resumes export through the
        // Activity last bound by init, not through the callback's own argument.
        BaseSdkEntry.initialize(
            context,
            sdkDataDir,
            licenseKey,
            licenseExtra,
            object : IExportCallBack {
                override fun onExport(activity: Context, which: Int) {
                    val context: Activity = RdSdkStart.activity
                    // Users who are neither VIP nor in audit mode go to OpenVIPActivity instead;
                    // no export continues and nothing is reported in that branch.
                    if (!UserLiveData.instance.value.isUserVip && !GetLocalParam.recordModelEntity.audit){
                        val intent = Intent(context,OpenVIPActivity::class.java)
                        if (context is MainActivity){
                            intent.putExtra("hd_name",context.currentTag + "_导出")
                        }
                        context.startActivity(intent)
                    }else{
                        SCConfig.markStartTime()
                        // which picks how export resumes: 1 and 3 pass only the Activity, 2 adds
                        // false, and other values add false and a size. For example, which = 7 on
                        // a MainActivity tagged "一键成片" asks for the size, while on any other tag
                        // it uses 1080.
                        when (which) {
                            1 -> {
                                BaseSdkEntry.onContinueExport(context)
                            }
                            2 -> {
                                BaseSdkEntry.onContinueExport(context, false)
                            }
                            3 -> {
                                BaseSdkEntry.onContinueExport(context)
                            }
                            else -> {
                                if (context is MainActivity){
                                    if ("一键成片" == context.currentTag){
                                        // activity here is the callback's own argument, shadowing
                                        // the companion field; export still resumes through the
                                        // bound Activity once onSure gives minWH.
                                        ShowDialog.showExportVideoSizeDialog(
                                            activity as Activity,
                                            object :ShowDialog.ExportVideoSizeListener{
                                                override fun onSure(minWH: Int) {
                                                    BaseSdkEntry.onContinueExport(context, false, minWH)
                                                }
                                            })
                                            .show()
                                    }else{
                                        BaseSdkEntry.onContinueExport(context, false,1080)
                                    }
                                }else{
                                    BaseSdkEntry.onContinueExport(context, false,1080)
                                }
                            }
                        }

                        // Runs as soon as the size dialog is shown, without waiting for onSure.
                        if (context is MainActivity){
                            SCConfig.reportButtonClick(
                                "导出",
                                context.currentTag,
                                hd_name = "导出"
                            )
                        }
                        SCConfig.reportPublishClick()
                    }


                }
            })

        // When called from init, liteConfig is the fresh default with its image watermark off.
        RdSdkConfigs.initSdkWithConfig(liteConfig)
    }


    /**
     * Pushes liteConfig, builds the default export config, then opens the default album;
     * openRecordAlternative, openVideoCopy, openLocalVideo and openVideoSplice differ only in
     * request code.
     */
    fun openRecordPage() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
        }
        openAlbumDefault(2005)
    }

    fun openRecordAlternative() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
        }
        openAlbumDefault(2020)
    }

    /**
     * Adds initSimpleAlbumConfig and opens the album directly, so the SDK's current UI
     * configuration is not replaced; openVideoCut, openVideoFilter, openVideoCollage and
     * openVideoSlideshow match this with other codes.
     */
    fun openTrimEditor() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            initSimpleAlbumConfig(liteConfig)
        }
        openAlbum(2025, 1)
    }

    fun openVideoCopy() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
        }
        openAlbumDefault(2009)
    }

    fun openLocalVideo() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
        }
        openAlbumDefault(2001)
    }

    fun openVideoSplice() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
        }
        openAlbumDefault(2017)
    }

    fun openVideoCut() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            initSimpleAlbumConfig(liteConfig)
        }
        openAlbum(2010, 1)
    }

    fun openCustomAlbum() {
        // apply returns RdSdkConfigs itself, so configBuilder is that object.
        val configBuilder = RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
        }

        val uiConfig = UIConfiguration.Builder()
            .useCustomAlbum(false)
            .setAlbumSupportFormat(1)
            .setMediaCountLimit(1)  // 选择上限
        // Runs before get() below; opening directly with openAlbum keeps this UI configuration
        // instead of openAlbumDefault's limit-only one.
        configBuilder.applyAppConfigUrls(uiConfig, liteConfig)
        val sdkConfig = configBuilder.buildDefaultExportConfig(liteConfig)

        BaseSdkEntry.getSdkService().initConfiguration(
            sdkConfig,
            uiConfig.get()
        )
        openAlbum(2015, 1)
    }

    fun openVideoFilter() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            initSimpleAlbumConfig(liteConfig)
        }
        openAlbum(2012, 1)
    }

    fun openVideoCompress() {
        RdSdkConfigs.apply {
            // Uses initCameraConfig where the other album openers use initSdkWithConfig.
            initCameraConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
        }
        openAlbumDefault(2023)
    }

    fun openVideoTrim() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            openAlbumDefault(2004)
        }
    }

    fun openVideoMix() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            openAlbumDefault(2014)
        }
    }

    fun openVideoSticker() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            openAlbumDefault(2024)
        }
    }

    // 多选模式
    fun openMultiSelect() {
        val configBuilder = RdSdkConfigs.apply {
            // initSdkWithAppConfig replaces initSdkWithConfig here; the album then opens with
            // format 2 and a media count limit of 0.
            initSdkWithAppConfig(liteConfig)
        }

        val uiConfig = UIConfiguration.Builder()
            .setMediaCountLimit(0)
        configBuilder.applyAppConfigUrls(uiConfig, liteConfig)

        val sdkConfig = configBuilder.buildDefaultExportConfig(liteConfig)

        BaseSdkEntry.getSdkService().initConfiguration(
            sdkConfig,
            uiConfig.get()
        )
        openAlbum(2019, 2)
    }

    fun openVideoCollage() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            initSimpleAlbumConfig(liteConfig)
        }
        openAlbum(2016, 1)
    }

    fun openVideoSlideshow() {
        RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
            buildDefaultExportConfig(liteConfig)
            initSimpleAlbumConfig(liteConfig)
        }
        openAlbum(2011, 1)
    }

    fun openTransitionEditor() {
        val configBuilder = RdSdkConfigs.apply {
            initSdkWithConfig(liteConfig)
        }

        // Unlike the other openers, no media count limit is set; the builder only carries
        // ConfigData's transition, font and resource-type URLs.
        val uiConfig = UIConfiguration.Builder()
            .setTransitionUrl(ConfigData.appDataUrl)  // 设置转场配置下载地址
            .setFontUrl(ConfigData.appDataUrl)
            .setResouceTypeUrl(ConfigData.typeDataUrl)

        val sdkConfig = configBuilder.buildDefaultExportConfig(liteConfig)

        BaseSdkEntry.getSdkService().initConfiguration(
            sdkConfig,
            uiConfig.get()
        )

        // Four-argument openAlbum overload with arguments 2, 0 and 2006, called directly so the UI
        // configuration above stays.
        SdkEntry.openAlbum(activity, 2, 0, 2006)
    }

    /**
     * Special
     */

    fun openGif() {
        // Skips initSdkWithConfig and uses buildExportConfig, not the default builder, with a
        // media count limit of -1.
        val uiConfig = UIConfiguration.Builder()
            .setMediaCountLimit(-1)
            .get()

        // run, unlike apply, returns the block's result, so config is the built export config.
        val config = RdSdkConfigs.run {
            buildExportConfig(liteConfig)
        }

        BaseSdkEntry.getSdkService().initConfiguration(
            config,
            uiConfig
        )
        SdkEntry.gifOpen(activity, 2021)
    }
}
