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
 * Builds the SDK configurations from a ConfigData and hands them to BaseSdkEntry's service. Each
 * call creates a new builder, so nothing carries over between calls.
 */
object RdProSdkConfigs {
    private val watermarkPath: String =  AppConfig.appExternalFilesPath + "/demoNewWatermark.png"

    /**
     * Only initUiConfiguration uses this, and it passes the result together with the UI
     * configuration. Bit rate, frame rate, trailer duration and watermark text are the same for
     * every ConfigData; only the fields read from configData vary.
     */
    private fun createExportConfiguration(configData: ConfigData): ExportConfiguration {
        // Output is written under DCIM/ve on external storage and also saved to the album. Audio
        // goes to the MUSIC/ve relative path.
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
            .setTrailerPath(configData.tag)
            // 视频片尾停留时长
            .setTrailerDuration(2f)
            // 视频时长
            .setVideoDuration(configData.videoDuration)
            // 输入为相册视频时长
            .setImportVideoDuration(0f)
            // 水印位置
            .setWatermarkGravity(configData.jpegQuality)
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
        // Every edit and clip-editing module follows a ConfigData flag, except the TRANSITION clip
        // module at the end of the chain, which is always enabled.
        val builder = UIConfiguration.Builder()
            // 画中画模块
            .enableCollage(configData.enableSubtitle)
            // 封面模块
            .enableCover(configData.enableLog)
            // 涂鸦 模块
            .enableGraffiti(configData.enableReport)
            // 音效 布尔类型
            .enableSoundEffect(configData.showTips)
            // 去水印
            .enableDewatermark(configData.enableTransition)
            // 草稿箱开关
            .enableDraft(configData.enableEffect)
            // 是否需要向导界面开关
            .enableWizard(configData.pinch)
            .enableAutoRepeat(configData.rotateEnabled) // 设置自动重复播放
            .setVoiceLayoutType(configData.fillMode) // 设置录音音层的布局样式
            .setAlbumSupportFormat(configData.scaleMode) // 设置媒体加载的支持类型
            .setVideoProportion(configData.sortMode) // 设置视频比例
            // 相册选取数量限制
            .setMediaCountLimit(configData.viewType)
            // 设置相册摄像有无摄像
            .enableAlbumCamera(configData.smoothEnabled)
            // 配乐模块
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.SOUNDTRACK,
                configData.enableSnap
            )
            // 配音模块
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.DUBBING,
                configData.enableHaptic
            )
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.SOUND,
                configData.enableUndo
            )
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.enableCrop
            )
            // 滤镜
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.FILTER,
                configData.enableZoom
            )
            // 字幕
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.TITLING,
                configData.enableFilter
            )
            // 特效
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.enableSpecialEffects
            )
            .setEffectUrl(ConfigData.appDataUrl)
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.EFFECTS,
                configData.enableText
            )
            // 片段编辑
            .setEditAndExportModuleVisibility(
                    UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.enableMusic
            )
            // 编辑片段模块相关权限设置
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.showGrid
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.EDIT,
                configData.showRuler
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.TRIM,
                configData.snapToGrid
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.showTimeline
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.SPLIT,
                configData.showPreview
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.COPY,
                configData.showTitle
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.PROPORTION,
                configData.showBorder
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.SORT,
                configData.showShadow
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.TEXT,
                configData.showMask
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.REVERSE,
                configData.showIcon
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.VOLUME,
                configData.enableSelect
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.ROTATE,
                configData.enableDrag
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                configData.enableScale
            )
            .setClipEditingModuleVisibility(
                    UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                configData.enableRotate
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true)
        // 在线资源
        applyResourceUrls(builder, configData)
        // These calls run after applyResourceUrls, which already made the same setSoundUrl and
        // setResouceTypeUrl calls with the same arguments. Keep the two places in step if either
        // changes.
        builder.setSoundUrl(ConfigData.typeDataUrl, ConfigData.cloudMusicDataUrl) // 配乐在线音乐列表
        builder.setResouceTypeUrl(ConfigData.typeDataUrl) // 资源类型网络地址
        // Only the AE template address uses appDataUrl here. The earlier setEffectUrl(appDataUrl)
        // in the chain comes before applyResourceUrls' setEffectUrl(dataUrl).
        builder.setAEUrl(ConfigData.appDataUrl) // 云端AE模版网络地址

        // Local music and the outer titling/effect entry are set last, after all resource URLs,
        // just before the configuration is built.
        val uiConfiguration = builder
            // 设置是否开启本地音乐功能
            .enableLocalMusic(configData.autoSave)
            .enableTitlingAndSpecialEffectOuter(configData.autoLoad)
            .get()
        // Safe call: when getSdkService() returns null, neither the export nor the UI
        // configuration is applied and no error is raised.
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
        // One address is shared by MV, titling, font, special effects, filter, transition, new
        // music and effect resources. Changing configData.dataUrl moves all of them together.
        val dataUrl = configData.dataUrl
        // The MV switch and its address are set in one call. The cloud music call below also
        // passes the artist, source and attribution text shown for that music.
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
    fun initCameraConfiguration(i: Int, configData: ConfigData) {
        // Camera settings go to the SDK service separately from the export and UI configuration in
        // initUiConfiguration.
        val builder = CameraConfiguration.Builder()
        // The parameter i chooses the recording UI type. Audio mute is always off, whatever
        // configData holds.
        builder
            // 最短录制时间
            .setVideoMinTime(configData.bitrate)
            // 最长录制时间
            .setVideoMaxTime(configData.frameRate)
            // 启用多选
            .useMultiShoot(configData.trimEnabled)
            // 设置录制界面类型
            .setCameraUIType(i)
            // 单拍模式是否导出成相册
            .setSingleCameraSaveToAlbum(configData.muted)
            .setAudioMute(false)
            .enableFaceu(configData.hasAudio)
            .setPack(authpack.buildAuthBlock()) // 设置授权包
            .setDefaultRearCamera(configData.fadeEnabled) // 设置默认为后置摄像头
            // 相册功能入口
            .enableAlbum(configData.hasVideo)
            // 隐藏MV功能入口
            .hideMV(configData.hideMv)
            // 隐藏拍照功能入口
            .hidePhoto(configData.autoRotate)
            // 隐藏录制功能入口
            .hideRec(configData.mirror)
            .setCameraMVMinTime(configData.threadCount)
            .setCameraMVMaxTime(configData.keyFrameInterval)
            // 开启前置摄头默认镜像
            .enableFrontMirror(configData.repeat)
            // 设置方向
            .setOrientation(configData.offset)
            // 是否开启播放音乐
            .enablePlayMusic(configData.locked)
            // 是否开启美颜
            .enableBeauty(configData.visible)
            // 滤镜网络地址
            .setFilterUrl(if (configData.defaultFlag) configData.dataUrl else "")
        // Cloud music is set only when defaultFlag is true, the same condition that decides
        // whether the filter URL above takes configData.dataUrl. When it is false,
        // setCloudMusicUrl is never called.
        if (configData.defaultFlag) {
            // The type and resource addresses and the attribution strings are the same ones passed
            // to setNewCloudMusicUrl in applyResourceUrls.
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
        // Called without the safe call used in initUiConfiguration.
        BaseSdkEntry.getSdkService().initConfiguration(builder.get())
    }
}
