/*
 * Turns a ConfigData into the video SDK's configuration objects and hands them to the SDK service
 * obtained from BaseSdkEntry. initUiConfiguration builds a UIConfiguration through one long
 * builder chain, lets applyResourceUrls add the online resource addresses, and then passes it to
 * the service together with the export settings from createExportConfiguration.
 * initCameraConfiguration builds the recording-screen CameraConfiguration on its own, using a UI
 * type chosen by the caller. The object keeps no mutable state, so the two entry points can be
 * called in either order. Both read per-call flags from the ConfigData instance and fixed
 * addresses from ConfigData's class-level values.
 */
package com.selledex.tigerRecorder.sdk.rd

import android.graphics.Color
import android.os.Environment
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.alvaza.models.Watermark
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.manager.CameraConfiguration
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.UIConfiguration
import java.io.File

/**
 * Stateless singleton: every method builds fresh builders from its arguments, and the only stored
 * value is a path computed once when the object is first used.
 */
object RdProSdkConfigs {
    /**
     * Resolved once, when the object is first accessed, by appending the file name to
     * AppConfig.appExternalFilesPath.
     */
    private val watermarkPath: String =  AppConfig.appExternalFilesPath + "/demoNewWatermark.png"

    /**
     * Builds the export settings passed alongside the UI configuration. Only trailerPath,
     * videoDuration, watermarkGravity and textWatermarkEnabled come from configData. Every other
     * value is a literal, such as the bit rate of 4.0, 30 frames per second, a 2-second trailer, a
     * 5,5 watermark margin and the fixed text-watermark content and colours. It is only called
     * from initUiConfiguration, and only when the SDK service is non-null.
     */
    private fun createExportConfiguration(configData: ConfigData): ExportConfiguration {
        // The absolute save path is built from the external storage root plus DCIM/ve, which is
        // the same folder passed as the second relative path argument below.
        return ExportConfiguration.Builder()
            .setSavePath(File(
                    Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + "/ve"
            ).absolutePath)
            .saveToAlbum(true)
            .setRelativePath(
                    "demostudio",
                Environment.DIRECTORY_DCIM + "/ve",
                Environment.DIRECTORY_MUSIC + "/ve"
            )
            .setVideoBitRate(4.0)
            .setVideoFrameRate(30)
            .setTrailerPath(configData.trailerPath)
            // 视频片尾停留时长
            .setTrailerDuration(2f)
            // 视频时长
            .setVideoDuration(configData.videoDuration)
            // 输入为相册视频时长
            .setImportVideoDuration(0f)
            // 水印位置
            .setWatermarkGravity(configData.watermarkGravity)
            .setAdj(5,5) // 水印的边距[x,y]
            .setWatermarkShowMode(Watermark.MODE_DEFAULT) //  水印显示方式
            // 文字水印,需要设置文字
            .enableTextWatermark(configData.textWatermarkEnabled)
            .setTextWatermarkContent("watarmark")  // 文字水印
            .setTextWatermarkSize(10)
            .setTextWatermarkColor(Color.WHITE)
            .setTextWatermarkShadowColor(Color.BLACK)
            .useCustomExportGuide(true)
            .get()
    }

    /**
     * 初始化编辑和导出需要的界面等配置
     * @param configData 配置数据
     */
    fun initUiConfiguration(configData: ConfigData) {
        // Each module flag is copied straight from configData, except TRANSITION at the end of the
        // chain, which is always made visible whatever configData holds. The effect URL set in
        // this chain is the class-level ConfigData.appDataUrl.
        val builder = UIConfiguration.Builder()
            // 画中画模块
            .enableCollage(configData.enableCollage)
            // 封面模块
            .enableCover(configData.enableCover)
            // 涂鸦 模块
            .enableGraffiti(configData.enableGraffiti)
            // 音效 布尔类型
            .enableSoundEffect(configData.enableSoundEffect)
            // 去水印
            .enableDewatermark(configData.enableDewatermark)
            // 草稿箱开关
            .enableDraft(configData.enableDraft)
            // 是否需要向导界面开关
            .enableWizard(configData.enableWizard)
            .enableAutoRepeat(configData.enableAutoRepeat) // 设置自动重复播放
            .setVoiceLayoutType(configData.voiceLayoutType) // 设置录音音层的布局样式
            .setAlbumSupportFormat(configData.albumSupportFormat) // 设置媒体加载的支持类型
            .setVideoProportion(configData.videoProportion) // 设置视频比例
            // 相册选取数量限制
            .setMediaCountLimit(configData.mediaCountLimit)
            // 设置相册摄像有无摄像
            .enableAlbumCamera(configData.enableAlbumCamera)
            // 配乐模块
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.SOUNDTRACK,
                configData.soundtrackVisible
            )
            // 配音模块
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.DUBBING,
                configData.dubbingVisible
            )
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.SOUND,
                configData.soundVisible
            )
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.musicManyVisible
            )
            // 滤镜
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.FILTER,
                configData.filterVisible
            )
            // 字幕
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.TITLING,
                configData.titlingVisible
            )
            // 特效
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.enableSpecialEffects
            )
            .setEffectUrl(ConfigData.appDataUrl)
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.EFFECTS,
                configData.effectsVisible
            )
            // 片段编辑
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.clipEditingVisible
            )
            // 编辑片段模块相关权限设置
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.imageDurationModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.EDIT,
                configData.editModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.TRIM,
                configData.trimModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.videoSpeedModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.SPLIT,
                configData.splitModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.COPY,
                configData.copyModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.PROPORTION,
                configData.proportionModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.SORT,
                configData.sortModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.TEXT,
                configData.textModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.REVERSE,
                configData.reverseModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.VOLUME,
                configData.volumeModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.ROTATE,
                configData.rotateModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                configData.flipVerticalModuleVisible
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                configData.flipHorizontalModuleVisible
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true)
        // 在线资源
        applyResourceUrls(builder, configData)
        // These three calls come after applyResourceUrls, so they follow its setters in call
        // order. The sound and resource-type calls repeat the arguments it already passed.
        builder.setSoundUrl(ConfigData.typeDataUrl, ConfigData.cloudMusicDataUrl) // 配乐在线音乐列表
        // Uses the class-level type URL rather than configData.dataUrl.
        builder.setResouceTypeUrl(ConfigData.typeDataUrl) // 资源类型网络地址
        // The AE template address shares the class-level appDataUrl with the effect URL set
        // earlier in the chain.
        builder.setAEUrl(ConfigData.appDataUrl) // 云端AE模版网络地址

        // The local-music and outer titling/special-effect flags are applied last, after all URLs,
        // and get() then produces the configuration handed to the service.
        val uiConfiguration = builder
            // 设置是否开启本地音乐功能
            .enableLocalMusic(configData.enableLocalMusic)
            .enableTitlingAndSpecialEffectOuter(configData.enableTitlingAndSpecialEffectOuter)
            .get()
        // Because this is a safe call, a null service skips the whole call, and
        // createExportConfiguration is then never evaluated, so nothing is configured.
        BaseSdkEntry.getSdkService()?.initConfiguration(
            createExportConfiguration(configData),
            uiConfiguration
        )
    }

    /**
     * 应用资源地址
     * @param builder UI配置构建器
     * @param configData 配置数据
     */
    fun applyResourceUrls(builder: UIConfiguration.Builder,
                                  configData: ConfigData) {
        // Read once so that MV, titling, font, special-effect, filter, transition, music and
        // effect resources all point at the same per-call address.
        val dataUrl = configData.dataUrl
        // The value returned by the chain is not kept. initUiConfiguration goes on using its own
        // builder reference, so the settings must land on the builder passed in. loopPlayback is
        // passed into enableNewMV together with the MV address. The call to setEffectUrl(dataUrl)
        // here happens after the chain in initUiConfiguration has already called setEffectUrl with
        // ConfigData.appDataUrl.
        builder.enableNewMV(configData.loopPlayback, dataUrl) // MV云端资源地址
                .setTitlingUrl(dataUrl)
                .setFontUrl(dataUrl)
                .setSpecialEffectsUrl(dataUrl)
                .setFilterUrl(dataUrl) // 滤镜网络地址
                .setTransitionUrl(dataUrl) // 转场网络地址

                // 配乐云端资源地址
                .setNewMusicUrl(dataUrl)
                .setNewCloudMusicUrl(
                        ConfigData.typeDataUrl,
                        ConfigData.cloudMusicDataUrl,
                        "Jason Shaw",
                        "audionautix.com",
                        "https://audionautix.com",
                        MyApplication.instance.getString(R.string.yunmusic_sign),
                        "http://d.56show.com/accredit/accredit.jpg"
                )
                .setSoundUrl(ConfigData.typeDataUrl, ConfigData.cloudMusicDataUrl) // 配乐在线音乐列表
                .setEffectUrl(dataUrl) // 特效网络地址
                .setResouceTypeUrl(ConfigData.typeDataUrl)
    }


    /**
     * 实现录制界面配置
     * 详细见 CameraConfiguration 文件
     */
    fun initCameraConfiguration(cameraUiType: Int, configData: ConfigData) {
        // A new builder is made on every call, so no camera settings carry over between calls.
        // Most values are copied from configData, while cameraUiType comes from the caller.
        val builder = CameraConfiguration.Builder()
        // Audio mute is always off, whatever configData holds.
        builder
            // 最短录制时间
            .setVideoMinTime(configData.videoMinTime)
            // 最长录制时间
            .setVideoMaxTime(configData.videoMaxTime)
            // 启用多选
            .useMultiShoot(configData.useMultiShoot)
            // 设置录制界面类型
            .setCameraUIType(cameraUiType)
            // 单拍模式是否导出成相册
            .setSingleCameraSaveToAlbum(configData.singleCameraSaveToAlbum)
            .setAudioMute(false)
            .enableFaceu(configData.enableFaceu)
            .setPack(authpack.buildAuthBlock()) // 设置授权包
            .setDefaultRearCamera(configData.defaultRearCamera) // 设置默认为后置摄像头
            // 相册功能入口
            .enableAlbum(configData.enableAlbum)
            // 隐藏MV功能入口
            .hideMV(configData.hideMv)
            // 隐藏拍照功能入口
            .hidePhoto(configData.hidePhoto)
            // 隐藏录制功能入口
            .hideRec(configData.hideRec)
            .setCameraMVMinTime(configData.cameraMvMinTime)
            .setCameraMVMaxTime(configData.cameraMvMaxTime)
            // 开启前置摄头默认镜像
            .enableFrontMirror(configData.enableFrontMirror)
            // 设置方向
            .setOrientation(configData.orientation)
            // 是否开启播放音乐
            .enablePlayMusic(configData.enablePlayMusic)
            // 是否开启美颜
            .enableBeauty(configData.enableBeauty)
            // 滤镜网络地址
            .setFilterUrl(if (configData.enableCameraOnlineResources) configData.dataUrl else "")
        // Cloud music is set only when enableCameraOnlineResources is true, the same condition
        // that decides whether the filter URL above takes configData.dataUrl. When it is false,
        // setCloudMusicUrl is never called.
        if (configData.enableCameraOnlineResources) {
            // Reading the string resource goes through MyApplication.instance, so the application
            // object must already exist when online camera resources are enabled. The type and
            // music addresses are the same class-level values used by the UI configuration.
            builder.setCloudMusicUrl(
                ConfigData.typeDataUrl, // 配乐云端资源类型 网络地址
                ConfigData.cloudMusicDataUrl, // 配乐云端资源 网络地址
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.instance.getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            ) // 配乐云端音乐资源网络地址
        }
        // Only the camera configuration is passed here, and the UI and export settings go through
        // the separate two-argument initConfiguration in initUiConfiguration. Unlike that call,
        // this one is not null-guarded.
        BaseSdkEntry.getSdkService().initConfiguration(builder.get())
    }
}
