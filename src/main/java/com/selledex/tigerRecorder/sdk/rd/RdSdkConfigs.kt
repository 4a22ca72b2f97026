/*
 * Builds configuration objects for the video SDK reached through BaseSdkEntry.getSdkService() and
 * passes them to that service. Each init method creates fresh builders and fills them from a
 * ConfigLiteData, from fixed numbers, and from resource URLs. Those URLs come either from
 * configData.dataUrl plus ConfigData statics (applySdkUrls) or from AppConfig
 * (applyAppConfigUrls). The method then calls get() and hands the result to initConfiguration,
 * initTrimConfiguration or initCompressConfiguration. The full UI setups pair their UI
 * configuration with buildDefaultExportConfig. Apart from the watermark path the object holds no
 * state, so each call builds its configuration from scratch.
 */
package com.selledex.tigerRecorder.sdk.rd

import android.graphics.Color
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.alvaza.models.Watermark
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.manager.CameraConfiguration
import com.dalrivio.api.manager.CompressConfiguration
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.TrimConfiguration
import com.dalrivio.api.manager.UIConfiguration

/**
 * RD SDK 配置管理器
 * 管理RD SDK的配置初始化
 */
object RdSdkConfigs {

    /**
     * Evaluated once, when RdSdkConfigs is first accessed, by appending the file name to
     * AppConfig.appExternalFilesPath as it is at that moment; a later change to that path is not
     * reflected here. Both export builders use it as the image watermark path when
     * configData.watermarkEnabled is true, and getWatermarkPath returns it.
     */
    private val watermarkPath = AppConfig.appExternalFilesPath +  "/acmeNewWatermark.png"

    /**
     * 初始化完整的RD SDK配置
     */
    fun initSdkWithConfig(configData: ConfigLiteData) {
        // Every feature toggle and module visibility in this chain comes from configData except
        // TRANSITION, which is always shown. The chain sets the effect URL to
        // ConfigData.appDataUrl. applySdkUrls below calls setEffectUrl again with
        // configData.dataUrl, so the two calls pass the same value only when those sources match.
        val uiConfig = UIConfiguration.Builder()
            .enableCollage(configData.enableCollage)                                        //是否支持九宫格照片拼接
            .enableCover(configData.enableCover)                                                        //导出时，是否选择视频的封面图
            .enableGraffiti(configData.enableGraffiti)                                                    //是否支持图片涂鸦
            .enableSoundEffect(configData.enableSoundEffect)                                                //是否支持变声/音效
            .enableDewatermark(configData.enableDewatermark)                                                    //是否支持去水印
            .enableDraft(configData.enableDraft)                                                        //是否支持草稿箱
            .useCustomAlbum(configData.useCustomAlbum)                                                    //是否使用自定义相册
            .enableWizard(configData.enableWizard)                                                        //是否开启首次预热加载资源
            .enableAutoRepeat(configData.enableAutoRepeat)//是否启用短视频自动循环播放
            .setVoiceLayoutType(configData.voiceLayoutType)                                                        //设置音频可编辑轨道类型
            .setAlbumSupportFormat(configData.albumSupportFormat)                                            //配置相册支持类型
            .setVideoProportion(configData.videoProportion)//设置视频比例
            .setMediaCountLimit(configData.mediaCountLimit)                                                        //设置相册可选照片和视频数量
            .enableAlbumCamera(configData.enableAlbumCamera)                                                    //设置相册是否开启在线拍摄功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                configData.soundtrackVisible
            )//配音功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                configData.dubbingVisible
            )//录音功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                configData.soundVisible
            )//音频拼接功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.musicManyVisible
            )//多音轨编辑功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                configData.filterVisible
            )//滤镜功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                configData.titlingVisible
            )//字幕功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.specialEffectsVisible
            )//特效功能
            .setEffectUrl(ConfigData.appDataUrl)//特效资源地址
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                configData.effectsVisible
            )//特效功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.clipEditingVisible
            )//轨道编辑
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.imageDurationModuleVisible
            )//图片时长控制
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                configData.editModuleVisible
            )//替换
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRIM,
                configData.trimModuleVisible
            )//裁剪
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.videoSpeedModuleVisible
            )//倍速
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SPLIT,
                configData.splitModuleVisible
            )//分割
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.COPY,
                configData.copyModuleVisible
            )//复制
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                configData.proportionModuleVisible
            )//比例调整
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SORT,
                configData.sortModuleVisible
            )//拖动编辑
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TEXT,
                configData.textModuleVisible
            )//字幕
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.REVERSE,
                configData.reverseModuleVisible
            )//反转
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VOLUME,
                configData.volumeModuleVisible
            )//音量
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.ROTATE,
                configData.rotateModuleVisible
            )//旋转
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                configData.flipVerticalModuleVisible
            )//垂直镜像
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                configData.flipHorizontalModuleVisible
            )//水平镜像
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRANSITION,
                true
            )

        // Runs after the toggle chain and before get(), so the URLs it sets go into the same
        // builder that is built below. The sound, resource-type and AE calls that follow pass the
        // same ConfigData values that applySdkUrls has just passed.
        applySdkUrls(uiConfig, configData)

        //设置多音轨音频地址
        uiConfig.setSoundUrl(
            ConfigData.typeDataUrl,              //指接口前缀
            ConfigData.cloudMusicDataUrl
        )

        //设置最新资源的分类地址
        uiConfig.setResouceTypeUrl(ConfigData.typeDataUrl)

        //设置AE地址
        uiConfig.setAEUrl(ConfigData.appDataUrl)

        // get() turns the builder into the UIConfiguration. The local-music and external-storage
        // flags are the last settings added, after every URL call.
        val configuration =
            uiConfig
                .enableLocalMusic(configData.enableLocalMusic)//是否开启手机本地音乐
                .enableTitlingAndSpecialEffectOuter(configData.enableTitlingAndSpecialEffectOuter)//设置字幕与特效支持外部存储目录
                .get()
        // With the safe call below, a null service means neither configuration reaches the SDK and
        // the method returns without error.
        val sdkService = BaseSdkEntry.getSdkService()
        // Because this is a safe call, its arguments are evaluated only when the service is
        // non-null, so the export configuration is built only in that case.
        sdkService?.initConfiguration(
            buildDefaultExportConfig(configData),  //导出相关参数配置
            configuration
        )
    }

    /**
     * Shared by initSdkWithConfig, initSimpleAlbumConfig and initCameraConfig. It only calls
     * setters on the builder it is given and drops the chain's result; each caller then calls
     * get() on its own uiConfig reference.
     */
    fun applySdkUrls(uiConfig: UIConfiguration.Builder, configData: ConfigLiteData) {
        // One URL feeds eight calls: new MV, titling, font, special effects, filter, transition,
        // new music and effect. For example, with dataUrl set to D, all eight receive D. Cloud
        // music, sound and resource type use ConfigData.typeDataUrl and
        // ConfigData.cloudMusicDataUrl instead, and AE uses ConfigData.appDataUrl, so those do not
        // follow configData.
        val url = configData.dataUrl
        // enableNewMv decides whether the new MV list is on; the URL is passed either way.
        uiConfig.enableNewMV(configData.enableNewMv, url)
            .setTitlingUrl(url)
            .setFontUrl(url)
            .setSpecialEffectsUrl(url)
            .setFilterUrl(url)
            .setTransitionUrl(url)
            .setNewMusicUrl(url)//主页音乐列表接口地址
            .setNewCloudMusicUrl(
                ConfigData.typeDataUrl,
                ConfigData.cloudMusicDataUrl,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.instance.getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
            .setSoundUrl(ConfigData.typeDataUrl, ConfigData.cloudMusicDataUrl)
            .setEffectUrl(url)
            .setResouceTypeUrl(ConfigData.typeDataUrl)
            .setAEUrl(ConfigData.appDataUrl)
    }

    /**
     * Returns the path computed when the object was initialized; no check is made that the file
     * exists.
     */
    fun getWatermarkPath(): String {
        return watermarkPath
    }

    /**
     * 初始化简单相册配置
     */
    fun initSimpleAlbumConfig(configData: ConfigLiteData) {
        // Only the album source, the format and a count limit of one are set here, plus the URLs
        // below. Every other toggle and module visibility keeps whatever value the builder starts
        // with.
        val uiConfig = UIConfiguration.Builder()
            .useCustomAlbum(false) // 使用SDK自带相册
            .setAlbumSupportFormat(1) // 相册支持类型
            .setMediaCountLimit(1) // 只能选择一个

        // Gives this builder the same configData.dataUrl-based URL set that initSdkWithConfig
        // uses.
        applySdkUrls(uiConfig, configData)

        // get() produces the UIConfiguration from the three album settings and the URLs.
        val configuration = uiConfig.get()
        // Uses the same two-argument form as initSdkWithConfig: the default export configuration
        // built from configData, then the album-only UI configuration.
        BaseSdkEntry.getSdkService().initConfiguration(
            buildDefaultExportConfig(configData),
            configuration
        )
    }

    /**
     * Counterpart of applySdkUrls that ignores configData.dataUrl and the ConfigData statics.
     * Resource lists use AppConfig.appData and the type prefix uses AppConfig.materialTypeUrl.
     * Within this object it is called only from initSdkWithAppConfig.
     */
    fun applyAppConfigUrls(uiConfig: UIConfiguration.Builder, configData: ConfigLiteData) {
        // The new-MV switch is the only value this method reads from configData.
        val enableNewMv = configData.enableNewMv
        // Read once so the resource URLs share one value. The AE URL below reads
        // AppConfig.appData again.
        val appDataUrl = AppConfig.appData
        // The cloud music and sound calls here get AppConfig.appData as their second argument,
        // where applySdkUrls passes ConfigData.cloudMusicDataUrl. For example, the sound URL pair
        // becomes (AppConfig.materialTypeUrl, AppConfig.appData).
        uiConfig.enableNewMV(enableNewMv, appDataUrl)
            .setTitlingUrl(appDataUrl)
            .setFontUrl(appDataUrl)
            .setSpecialEffectsUrl(appDataUrl)
            .setFilterUrl(appDataUrl)
            .setTransitionUrl(appDataUrl)
            .setNewMusicUrl(appDataUrl)
            .setNewCloudMusicUrl(
                AppConfig.materialTypeUrl,
                appDataUrl,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.instance.getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
            .setSoundUrl(
                AppConfig.materialTypeUrl,
                appDataUrl
            )
            .setEffectUrl(appDataUrl)
            .setResouceTypeUrl(AppConfig.materialTypeUrl)
            .setAEUrl(AppConfig.appData)
    }

    /**
     * 初始化相机配置
     */
    fun initCameraConfig(configData: ConfigLiteData) {
        // Single-shot mode with photo and recording hidden, so only MV capture is left. MV length
        // runs from 3 to 15 seconds. When enableCameraOnlineResources is false, the music and
        // filter URLs are set to "".
        val cameraConfig =
            CameraConfiguration.Builder()//---多模式
                .useMultiShoot(false)//设置是否是多拍模式，false为单拍模式
                .setCameraUIType(2)//设置相机界面类型
                .setSingleCameraSaveToAlbum(true)//设置是否单拍完成后保存到相册
                .setAudioMute(false)//设置是否支持录制音频，true为不进行录音
                .setDefaultRearCamera(false)//设置默认摄像头
                .enableAlbum(true)//设置是否支持从相册中选择视频
                .hideMV(false)//设置是否隐藏MV功能
                .hidePhoto(true)//设置是否隐藏拍照功能
                .hideRec(true)//设置是否隐藏录制功能
                .setCameraMVMinTime(3)//MV最低录制时长
                .setCameraMVMaxTime(15)//MV最长录制时长
                .setCloudMusicUrl(if (configData.enableCameraOnlineResources) configData.dataUrl else "")//设置拍摄时背景音乐列表接口
                .setFilterUrl(if (configData.enableCameraOnlineResources) configData.dataUrl else "")//设置视频滤镜下载接口
                .enableBeauty(true)//显示美颜按钮
                .get()

        // The builder is created and handed to applySdkUrls before the camera-specific chain. The
        // URLs are therefore in place first, and the chain adds album, proportion and module
        // settings on top.
        val uiConfig = UIConfiguration.Builder()
        applySdkUrls(uiConfig, configData)
        // Proportion 1, format 1 and a media count limit of 0 are fixed here rather than read from
        // configData. Of the edit-and-export modules only SOUNDTRACK is turned on. SOUND,
        // MUSIC_MANY and FILTER are not set and keep the builder's starting values. The trailing
        // setSoundUrl repeats the arguments applySdkUrls already passed.
        uiConfig.setVideoProportion(1)//比例
            .setAlbumSupportFormat(1) // 相册支持类型
            .setMediaCountLimit(0) // 选择的数量
            .enableAlbumCamera(false)//相机从相册入口
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, true)
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, false)
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, false)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                false
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                false
            )
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, false)
            .enableSoundEffect(false)//音频效果
            .enableDewatermark(false)//去水印
            .enableCollage(false)//九宫格拼图
            .enableGraffiti(false)//图片涂鸦
            .enableAutoRepeat(false)
            .setSoundUrl(
                ConfigData.typeDataUrl,
                ConfigData.cloudMusicDataUrl
            )
        // The chain's return value is not kept, so get() is called on the original builder
        // reference.
        val uiConfiguration = uiConfig.get()


        // The trim duration of 15 matches the 15-second MV maximum set above, and the minimum side
        // is 720. Unlike initTrimConfig, no save path, longest side or bitrate is given here. This
        // trim configuration is passed in its own initTrimConfiguration call, after the combined
        // export, UI and camera call.
        val trimConfiguration =
            TrimConfiguration.Builder().setVideoMinSide(720) // 设置视频最小边长是720p
                .setDefault1x1CropMode(true) // 裁剪界面单张裁剪传入比例是否是1:1比例
                .setTrimReturnMode(1) // 设置裁剪界面点击返回键/返回按钮的行为
                .setTrimType(1) //设置裁剪类型
                .enable1x1(false)//1:1比例
                .setTrimDuration(15)//裁剪持续时间
                .get()


        //初始化SDK
        BaseSdkEntry.getSdkService().initConfiguration(
            buildDefaultExportConfig(configData),
            uiConfiguration,
            cameraConfig
        )

        //设置裁剪配置
        BaseSdkEntry.getSdkService().initTrimConfiguration(trimConfiguration)
    }

    /**
     * 初始化相机配置
     */
    fun initCameraWithUiType(cameraUiType: Int, configData: ConfigLiteData) {
        // 基础配置
        val cameraConfigBuilder = CameraConfiguration.Builder()

        // 多段录制相关配置
        cameraConfigBuilder.enableMultiMerge(configData.enableMultiMerge)
        // Each group below is a separate statement on cameraConfigBuilder whose return value is
        // dropped; get() is later called on that same reference. Most settings come from
        // configData. The exceptions: cameraUiType comes from the caller, audio mute is fixed off,
        // and the cloud-music arguments are fixed or taken from ConfigData.
        cameraConfigBuilder.enableMultiRecordSaveToAlbum(configData.enableMultiRecordSaveToAlbum)

        // 视频时长限制配置
        cameraConfigBuilder
            .setVideoMinTime(configData.videoMinTime)
            .setVideoMaxTime(configData.videoMaxTime)

        // 拍摄模式配置
        cameraConfigBuilder
            .useMultiShoot(configData.useMultiShoot)
            .setCameraUIType(cameraUiType)
            .setSingleCameraSaveToAlbum(configData.singleCameraSaveToAlbum)
            .setAudioMute(false)
            .setPack(authpack.buildAuthBlock())
            .setDefaultRearCamera(configData.defaultRearCamera)

        // 界面功能开关配置
        cameraConfigBuilder
            .enableAlbum(configData.enableAlbum)
            .hideMV(configData.hideMv)
            .hidePhoto(configData.hidePhotoEnabled)
            .hideRec(configData.hideRec)

        // MV录制时长与前置镜像配置
        cameraConfigBuilder
            .setCameraMVMinTime(configData.cameraMvMinTime)
            .setCameraMVMaxTime(configData.cameraMvMaxTime)
            .enableFrontMirror(configData.enableFrontMirror)

        // Orientation and background-music playback are passed through as given, with no value
        // check here.
        cameraConfigBuilder
            .setOrientation(configData.orientation)           // 设置横竖屏
            .enablePlayMusic(configData.enablePlayMusic)      // 设置背景音乐

        // 美颜与滤镜配置
        cameraConfigBuilder
            .enableBeauty(configData.enableBeauty)        // 美颜开关
            .setFilterUrl(if (configData.enableCameraOnlineResources) configData.dataUrl else "")

        // 背景音乐配置
        if (configData.enableCameraOnlineResources) {
            // Cloud music is set only when enableCameraOnlineResources is true. Otherwise the
            // builder gets no cloud-music call at all, unlike the filter URL, which gets "".
            cameraConfigBuilder.setCloudMusicUrl(
                ConfigData.typeDataUrl,
                ConfigData.cloudMusicDataUrl,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.instance.getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
        }

        // 构建并应用配置
        val cameraConfig = cameraConfigBuilder.get()
        // Uses the single-argument initConfiguration, so only camera settings are passed. Unlike
        // initCameraConfig, this method sets no UI, export or trim configuration.
        BaseSdkEntry.getSdkService().initConfiguration(cameraConfig)
    }

    /**
     * 初始化裁剪配置
     */
    fun initTrimConfig(configData: ConfigLiteData) {
        // With a null service the safe call skips its argument, so the trim configuration is never
        // built. The longest side of 960 and bitrate of 4.0 are the same numbers the export
        // builders use. setTrimDuration is called first with the min/max pair, then with
        // configData.trimDuration alone. Output goes to AppConfig.videoDirPath, as with
        // compression.
        BaseSdkEntry.getSdkService()?.initTrimConfiguration(
            TrimConfiguration.Builder()
                .setVideoMaxWH(960) //设置视频导出时最长边
                .setVideoBitRate(4.0) //设置视频默认码率
                .setDefault1x1CropMode(configData.default1x1CropMode) // 裁剪界面单张裁剪传入比例是否是1:1比例
                .enable1x1(configData.enable1x1) // 设置裁剪界面是否显示1:1比例
                .setTrimReturnMode(configData.trimReturnMode) // 设置裁剪界面点击返回键/返回按钮的行为
                .setTrimType(configData.trimType) //设置裁剪类型
                .setTrimDuration(configData.minTrimDuration, configData.maxTrimDuration) // 设置裁剪时长范围
                .setTrimDuration(configData.trimDuration) // 截取视频最大时长
                .setSavePath(AppConfig.videoDirPath) // 设置保存路径
                .get()
        )
    }

    /**
     * 初始化压缩配置
     */
    fun initCompressConfig(configData: ConfigLiteData) {
        // The safe call skips compression setup when no service is returned. Output width and
        // height come from configData.compressVideoWidth and configData.compressVideoHeight.
        BaseSdkEntry.getSdkService()?.initCompressConfiguration(
            CompressConfiguration.Builder().enableHWCode(configData.enableHWCode)
                .setBitRate(configData.compressBitRate)
                .enableWatermark(configData.compressWatermarkEnabled)
                .setWatermarkPosition(configData.compressWatermarkPosition) // 设置水印位置
                .setVideoSize(
                    configData.compressVideoWidth,
                    configData.compressVideoHeight
                ) // 设置输出视频宽高
                .setSavePath(AppConfig.videoDirPath) // 设置保存路径
                .get()
        )
    }

    /**
     * 构建导出配置
     */
    fun buildExportConfig(configData: ConfigLiteData): ExportConfiguration? {
        // Same settings as buildDefaultExportConfig except the save path, which is
        // AppConfig.pictureDirPath instead of AppConfig.videoDirPath. The image watermark path is
        // watermarkPath only when watermarkEnabled is true, otherwise null. For example, with
        // watermarkEnabled false and textWatermarkEnabled true, only the fixed text watermark is
        // requested: white, size 10, black shadow.
        return ExportConfiguration.Builder()
            .setSavePath(AppConfig.pictureDirPath) // 设置保存路径
            .setVideoMaxWH(960) //设置视频导出时最长边
            .setVideoBitRate(4.0) //设置视频码率
            .setVideoFrameRate(30) //设置视频帧率
            .setTrailerPath(configData.trailerPath) //设置视频片尾路径
            .setTrailerDuration(2.0F) //设置视频片尾时长
            .setVideoDuration(configData.videoDuration) //设置视频最长导出视频时长
            .setImportVideoDuration(0f) // 设置导入视频时长
            .setWatermarkPath(
                if (configData.watermarkEnabled) watermarkPath else null
            )//设置水印
            .setWatermarkGravity(configData.watermarkGravity) //水印位置
            .setAdj(5, 5)// 设置水印横向和纵向相对位置
            .setWatermarkShowMode(Watermark.MODE_DEFAULT) // 设置水印显示模式
            .enableTextWatermark(configData.textWatermarkEnabled) //开启文字水印
            .setTextWatermarkContent("watarmark") //设置文字水印内容
            .setTextWatermarkSize(10) //设置文字水印字体大小
            .setTextWatermarkColor(Color.WHITE) //设置文字水印颜色
            .setTextWatermarkShadowColor(Color.BLACK) //设置文字水印阴影颜色
            .useCustomExportGuide(true)                     //导出自定义对话框
            .get()
    }

    /**
     * 构建默认导出配置
     */
    fun buildDefaultExportConfig(configData: ConfigLiteData): ExportConfiguration? {
        // Used by every init method here. Saves to the video directory with longest side 960,
        // bitrate 4.0, 30 fps and a 2-second trailer from configData.trailerPath. The image
        // watermark is the fixed watermarkPath only when watermarkEnabled is true; otherwise it is
        // null. The text watermark content is fixed.
        return ExportConfiguration.Builder()
            .setSavePath(AppConfig.videoDirPath)// 设置保存路径
            .setVideoMaxWH(960) //设置视频导出时最长边
            .setVideoBitRate(4.0) //设置视频码率
            .setVideoFrameRate(30) //设置视频帧率
            .setTrailerPath(configData.trailerPath) //设置视频片尾路径
            .setTrailerDuration(2.0F) //设置视频片尾时长
            .setVideoDuration(configData.videoDuration) //设置视频最长导出视频时长
            .setImportVideoDuration(0f) // 设置导入视频时长
            .setWatermarkPath(
                if (configData.watermarkEnabled) watermarkPath else null
            )//设置水印
            .setWatermarkGravity(configData.watermarkGravity) //水印位置
            .setAdj(5, 5)// 设置水印横向和纵向相对位置
            .setWatermarkShowMode(Watermark.MODE_DEFAULT) // 设置水印显示模式
            .enableTextWatermark(configData.textWatermarkEnabled) //开启文字水印
            .setTextWatermarkContent("watarmark") //设置文字水印内容
            .setTextWatermarkSize(10) //设置文字水印字体大小
            .setTextWatermarkColor(Color.WHITE) //设置文字水印颜色
            .setTextWatermarkShadowColor(Color.BLACK) //设置文字水印阴影颜色
            .useCustomExportGuide(true)                     //导出自定义对话框
            .get()
    }

    /**
     * 使用AppConfig中的资源地址初始化SDK配置
     */
    fun initSdkWithAppConfig(configData: ConfigLiteData) {
        // Applies the same toggles and module visibilities as initSdkWithConfig, with TRANSITION
        // always shown. Here the effect URL in the chain and every URL added later come from
        // AppConfig instead of ConfigData and configData.dataUrl.
        val uiConfig = UIConfiguration.Builder()
            .enableCollage(configData.enableCollage)                                        //是否支持九宫格照片拼接
            .enableCover(configData.enableCover)                                                        //导出时，是否选择视频的封面图
            .enableGraffiti(configData.enableGraffiti)                                                    //是否支持图片涂鸦
            .enableSoundEffect(configData.enableSoundEffect)                                                //是否支持变声/音效
            .enableDewatermark(configData.enableDewatermark)                                                    //是否支持去水印
            .enableDraft(configData.enableDraft)                                                        //是否支持草稿箱
            .useCustomAlbum(configData.useCustomAlbum)                                                    //是否使用自定义相册
            .enableWizard(configData.enableWizard)                                                        //是否开启首次预热加载资源
            .enableAutoRepeat(configData.enableAutoRepeat)//是否启用短视频自动循环播放
            .setVoiceLayoutType(configData.voiceLayoutType)                                                        //设置音频可编辑轨道类型
            .setAlbumSupportFormat(configData.albumSupportFormat)                                            //配置相册支持类型
            .setVideoProportion(configData.videoProportion)//设置视频比例
            .setMediaCountLimit(configData.mediaCountLimit)                                                        //设置相册可选照片和视频数量
            .enableAlbumCamera(configData.enableAlbumCamera)                                                    //设置相册是否开启在线拍摄功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                configData.soundtrackVisible
            )//配音功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                configData.dubbingVisible
            )//录音功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                configData.soundVisible
            )//音频拼接功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.musicManyVisible
            )//多音轨编辑功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                configData.filterVisible
            )//滤镜功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                configData.titlingVisible
            )//字幕功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.specialEffectsVisible
            )//特效功能
            .setEffectUrl(AppConfig.appData)//特效资源地址
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                configData.effectsVisible
            )//特效功能
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.clipEditingVisible
            )//轨道编辑
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.imageDurationModuleVisible
            )//图片时长控制
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                configData.editModuleVisible
            )//替换
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRIM,
                configData.trimModuleVisible
            )//裁剪
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.videoSpeedModuleVisible
            )//倍速
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SPLIT,
                configData.splitModuleVisible
            )//分割
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.COPY,
                configData.copyModuleVisible
            )//复制
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                configData.proportionModuleVisible
            )//比例调整
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SORT,
                configData.sortModuleVisible
            )//拖动编辑
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TEXT,
                configData.textModuleVisible
            )//字幕
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.REVERSE,
                configData.reverseModuleVisible
            )//反转
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VOLUME,
                configData.volumeModuleVisible
            )//音量
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.ROTATE,
                configData.rotateModuleVisible
            )//旋转
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                configData.flipVerticalModuleVisible
            )//垂直镜像
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                configData.flipHorizontalModuleVisible
            )//水平镜像
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRANSITION,
                true
            )

        // The effect URL this sets matches the one set in the chain, as long as
        // AppConfig.appData returns the same value on each call.
        applyAppConfigUrls(uiConfig, configData)

        //设置多音轨音频地址
        uiConfig.setSoundUrl(
            AppConfig.materialTypeUrl,              //指接口前缀
            AppConfig.appData
        )

        //设置最新资源的分类地址
        uiConfig.setResouceTypeUrl(AppConfig.materialTypeUrl)

        //设置AE地址
        uiConfig.setAEUrl(AppConfig.appData)

        // The local-music and external-storage flags are set just before get(), after all URL
        // calls, in the same order as initSdkWithConfig.
        val configuration =
            uiConfig
                .enableLocalMusic(configData.enableLocalMusic)//是否开启手机本地音乐
                .enableTitlingAndSpecialEffectOuter(configData.enableTitlingAndSpecialEffectOuter)//设置字幕与特效支持外部存储目录
                .get()
        // With a null service the safe call below skips initConfiguration and its arguments, so
        // buildDefaultExportConfig is not run and nothing is configured.
        val sdkService = BaseSdkEntry.getSdkService()
        sdkService?.initConfiguration(
            buildDefaultExportConfig(configData),  //导出相关参数配置
            configuration
        )
    }
}
