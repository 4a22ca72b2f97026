/*
 * Holds editor, camera and export settings as public mutable fields with defaults, and carries
 * them between components as a Parcelable. The sender calls writeToParcel. The receiver calls
 * CREATOR.createFromParcel, which builds a fresh instance so every field starts at its
 * initializer, then overwrites the parceled fields through readFromParcel. Fields that
 * writeToParcel skips therefore arrive with their initializer values rather than the sender's. The
 * static endpoint strings sit outside the parcel altogether.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配置器
 */
public class ConfigData implements Parcelable {

    /**
     * These endpoint strings are static and non-final, so any code can replace them for the whole
     * process. writeToParcel never sends them, so a receiving process keeps its own values.
     */
    public static String createTypeUrl = "http://file.media.example/v1/create/type";
    public static String cloudBackupUrl = "http://file.media.example/v1/cloud/backup";
    public static String appDataUrl = "http://d.media.example/filemanage/file/appData";
    public static String typeDataUrl = "http://d.media.example/filemanage/file/typeData";
    public static String cloudMusicDataUrl = "http://d.media.example/filemanage/file/cloudMusicData";
    public static String createContentUrl = "http://file.media.example/v1/ugc/createContent";

    // 基本配置项
    public int version;                              // 配置版本号
    public int watermarkGravity = 85;                // 水印位置
    public boolean enableTouch = true;               // 是否允许触摸
    public boolean rotateModuleVisible = true;       // 是否显示旋转
    public boolean flipVerticalModuleVisible = true; // 是否显示上下翻转
    public boolean flipHorizontalModuleVisible = true; // 是否显示左右翻转
    public boolean volumeModuleVisible = true;       // 是否显示音量
    public boolean soundVisible = true;              // 是否显示音效
    public boolean musicManyVisible = true;          // 是否显示多段配乐

    // 扩展配置项
    public boolean enableWizard = false;             // 是否启用向导
    public boolean enableAutoRepeat = false;         // 是否自动循环播放
    public boolean zoomEnabled = false;              // 是否允许多指缩放
    public boolean imageDurationModuleVisible = true; // 是否显示图片时长
    public boolean editModuleVisible = true;         // 是否显示编辑
    public boolean trimModuleVisible = true;         // 是否显示截取
    public boolean videoSpeedModuleVisible = true;   // 是否显示调速
    public boolean splitModuleVisible = true;        // 是否显示分割
    public boolean copyModuleVisible = true;         // 是否显示复制
    public boolean proportionModuleVisible = true;   // 是否显示比例
    public boolean sortModuleVisible = true;         // 是否显示排序
    public boolean textModuleVisible = true;         // 是否显示文字
    public boolean reverseModuleVisible = true;      // 是否显示倒放
    public boolean enableSoundEffect = true;         // 是否启用音效
    public boolean soundtrackVisible = true;         // 是否显示配乐
    public boolean dubbingVisible = true;            // 是否显示配音
    public boolean filterVisible = true;             // 是否显示滤镜
    public boolean titlingVisible = true;            // 是否显示字幕
    public boolean enableWatermark = true;           // 是否允许水印
    public boolean effectsVisible = true;            // 是否显示特效
    public boolean clipEditingVisible = true;        // 是否显示片段编辑
    /**
     * The five ints from videoProportion to codecType are parceled in this declaration order, each
     * as a full four-byte int, after the run of boolean bytes.
     */
    public int videoProportion = 0;                  // 视频比例
    public int albumSupportFormat = 0;               // 相册支持的格式
    public int mediaCountLimit = 0;                  // 媒体数量上限
    public int voiceLayoutType = 1;                  // 配音界面类型
    public int codecType = 3;                        // 编解码器类型
    public boolean forceCpu = false;                 // 是否强制使用CPU

    // 元件属性配置
    public String trailerPath = null;                // 片尾路径
    public float alpha = 0.0f;                       // 透明度
    public boolean reversed = false;                 // 是否将视频反向播放
    public int videoMinTime = 0;                     // 拍摄最短时长
    public int videoMaxTime = 0;                     // 拍摄最长时长
    public int cameraMvMaxTime = 0;                  // MV最长时长
    public int cameraMvMinTime = 0;                  // MV最短时长
    /**
     * enableSpecialEffects, hideMv, textWatermarkEnabled and videoDuration are not written by
     * writeToParcel. A parceled copy therefore holds true, false, false and 0 for them, whatever
     * the sender had set.
     */
    public boolean enableSpecialEffects = true;      // 是否允许特效
    public boolean hideMv = false;                   // 是否隐藏MV入口
    public boolean textWatermarkEnabled = false;     // 是否启用文字水印
    public float videoDuration = 0;                  // 最长导出时长(秒)，0为不限

    /**
     * The Parcel framework rebuilds instances through this public static final CREATOR field, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<ConfigData> CREATOR = new Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel in) {
            // Starting from new ConfigData() gives every field its initializer value before the
            // reads. readFromParcel returns this, so the rebuilt object comes back in one
            // expression.
            return new ConfigData().readFromParcel(in);
        }

        @Override
        public ConfigData[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array of configs
            // is read.
            return new ConfigData[size];
        }
    };

    /**
     * The write order here is the parcel format and differs from declaration order. For example,
     * trailerPath follows musicManyVisible, enableAlbumCamera and soundEnabled follow codecType,
     * and enableSoundEffect is last. readFromParcel must read the same fields in the same order
     * with matching types. One extra, missing or mistyped entry shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The record opens with version, but readFromParcel only stores it and never compares it.
        // Sender and receiver must therefore share this exact field sequence.
        dest.writeInt(version);
        dest.writeInt(watermarkGravity);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (enableTouch ? 1 : 0));
        dest.writeByte((byte) (rotateModuleVisible ? 1 : 0));
        dest.writeByte((byte) (flipVerticalModuleVisible ? 1 : 0));
        dest.writeByte((byte) (flipHorizontalModuleVisible ? 1 : 0));
        dest.writeByte((byte) (volumeModuleVisible ? 1 : 0));
        dest.writeByte((byte) (soundVisible ? 1 : 0));
        dest.writeByte((byte) (musicManyVisible ? 1 : 0));
        // trailerPath may be null. writeString and readString carry null through unchanged.
        dest.writeString(trailerPath);
        dest.writeByte((byte) (enableWizard ? 1 : 0));
        dest.writeByte((byte) (enableAutoRepeat ? 1 : 0));
        dest.writeByte((byte) (zoomEnabled ? 1 : 0));
        dest.writeByte((byte) (imageDurationModuleVisible ? 1 : 0));
        dest.writeByte((byte) (editModuleVisible ? 1 : 0));
        dest.writeByte((byte) (trimModuleVisible ? 1 : 0));
        dest.writeByte((byte) (videoSpeedModuleVisible ? 1 : 0));
        dest.writeByte((byte) (splitModuleVisible ? 1 : 0));
        dest.writeByte((byte) (copyModuleVisible ? 1 : 0));
        dest.writeByte((byte) (proportionModuleVisible ? 1 : 0));
        dest.writeByte((byte) (sortModuleVisible ? 1 : 0));
        dest.writeByte((byte) (textModuleVisible ? 1 : 0));
        dest.writeByte((byte) (reverseModuleVisible ? 1 : 0));
        dest.writeByte((byte) (soundtrackVisible ? 1 : 0));
        dest.writeByte((byte) (dubbingVisible ? 1 : 0));
        dest.writeByte((byte) (filterVisible ? 1 : 0));
        dest.writeByte((byte) (titlingVisible ? 1 : 0));
        dest.writeByte((byte) (enableWatermark ? 1 : 0));
        dest.writeByte((byte) (effectsVisible ? 1 : 0));
        dest.writeByte((byte) (clipEditingVisible ? 1 : 0));
        dest.writeInt(videoProportion);
        dest.writeInt(albumSupportFormat);
        dest.writeInt(mediaCountLimit);
        dest.writeInt(voiceLayoutType);
        dest.writeInt(codecType);
        dest.writeByte((byte) (enableAlbumCamera ? 1 : 0));
        dest.writeByte((byte) (soundEnabled ? 1 : 0));
        dest.writeByte((byte) (reversed ? 1 : 0));
        dest.writeByte((byte) (forceCpu ? 1 : 0));
        // writeParcelable records the RectF class name ahead of its four float edges and passes
        // flags through to it.
        dest.writeParcelable(cropRect, flags);
        dest.writeFloat(alpha);
        dest.writeByte((byte) (useMultiShoot ? 1 : 0));
        dest.writeByte((byte) (singleCameraSaveToAlbum ? 1 : 0));
        dest.writeByte((byte) (defaultRearCamera ? 1 : 0));
        dest.writeByte((byte) (enableFaceu ? 1 : 0));
        dest.writeByte((byte) (enableAlbum ? 1 : 0));
        dest.writeByte((byte) (loopEnabled ? 1 : 0));
        dest.writeInt(videoMinTime);
        dest.writeInt(videoMaxTime);
        dest.writeInt(cameraMvMaxTime);
        dest.writeInt(cameraMvMinTime);
        dest.writeByte((byte) (loopPlayback ? 1 : 0));
        dest.writeByte((byte) (hidePhoto ? 1 : 0));
        dest.writeByte((byte) (hideRec ? 1 : 0));
        dest.writeByte((byte) (keepRatio ? 1 : 0));
        dest.writeByte((byte) (flipX ? 1 : 0));
        dest.writeByte((byte) (flipY ? 1 : 0));
        dest.writeByte((byte) (clipToBounds ? 1 : 0));
        dest.writeParcelable(safeArea, flags);
        // durationScale takes eight bytes. Reading it with readFloat would consume only four, and
        // startFrame and every later field would be misread.
        dest.writeDouble(durationScale);
        dest.writeInt(startFrame);
        dest.writeInt(endFrame);
        dest.writeInt(marginLeft);
        dest.writeInt(marginTop);
        dest.writeInt(marginRight);
        dest.writeInt(marginBottom);
        dest.writeInt(padding);
        dest.writeByte((byte) (stabilize ? 1 : 0));
        dest.writeFloat(volume);
        dest.writeByte((byte) (enableTitlingAndSpecialEffectOuter ? 1 : 0));
        dest.writeByte((byte) (greyscale ? 1 : 0));
        // title is written with writeString, so a null title comes back null even though its
        // default is an empty string.
        dest.writeString(title);
        dest.writeByte((byte) (enableFrontMirror ? 1 : 0));
        dest.writeInt(orientation);
        dest.writeByte((byte) (enableBeauty ? 1 : 0));
        dest.writeByte((byte) (enablePlayMusic ? 1 : 0));
        dest.writeByte((byte) (enableLocalMusic ? 1 : 0));
        dest.writeByte((byte) (enableCameraOnlineResources ? 1 : 0));
        // The instance's current dataUrl is sent, so the receiver gets the sender's address even
        // if its own appDataUrl differs.
        dest.writeString(dataUrl);
        dest.writeByte((byte) (enableGraffiti ? 1 : 0));
        dest.writeByte((byte) (enableDraft ? 1 : 0));
        dest.writeByte((byte) (enableDewatermark ? 1 : 0));
        dest.writeByte((byte) (enableCollage ? 1 : 0));
        dest.writeInt(fps);
        dest.writeByte((byte) (enableCache ? 1 : 0)); // 写入缓存启用标志
        dest.writeByte((byte) (enableCover ? 1 : 0));   // 写入封面启用标志
        // enableSoundEffect is written last, away from its declaration, and readFromParcel reads it
        // last.
        dest.writeByte((byte) (enableSoundEffect ? 1 : 0)); // 写入音效启用标志
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special contents such as file descriptors in the parcel.
        return 0;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them and overwrites this
     * instance in place. The parcel's read position must sit at the version int that starts a
     * ConfigData record. Returning this lets createFromParcel use the result directly.
     */
    protected ConfigData readFromParcel(Parcel in) {
        // 读取基本配置项
        version = in.readInt();
        watermarkGravity = in.readInt();
        // A byte of 0 means false and any other value means true.
        enableTouch = in.readByte() != 0;
        rotateModuleVisible = in.readByte() != 0;
        flipVerticalModuleVisible = in.readByte() != 0;
        flipHorizontalModuleVisible = in.readByte() != 0;
        volumeModuleVisible = in.readByte() != 0;
        soundVisible = in.readByte() != 0;
        musicManyVisible = in.readByte() != 0;

        // 读取元件属性配置
        trailerPath = in.readString();
        enableWizard = in.readByte() != 0;
        enableAutoRepeat = in.readByte() != 0;
        zoomEnabled = in.readByte() != 0;
        imageDurationModuleVisible = in.readByte() != 0;
        editModuleVisible = in.readByte() != 0;
        trimModuleVisible = in.readByte() != 0;
        videoSpeedModuleVisible = in.readByte() != 0;
        splitModuleVisible = in.readByte() != 0;
        copyModuleVisible = in.readByte() != 0;
        proportionModuleVisible = in.readByte() != 0;
        sortModuleVisible = in.readByte() != 0;
        textModuleVisible = in.readByte() != 0;
        reverseModuleVisible = in.readByte() != 0;
        soundtrackVisible = in.readByte() != 0;
        dubbingVisible = in.readByte() != 0;
        filterVisible = in.readByte() != 0;
        titlingVisible = in.readByte() != 0;
        enableWatermark = in.readByte() != 0;
        effectsVisible = in.readByte() != 0;
        clipEditingVisible = in.readByte() != 0;

        // 读取布局和显示属性
        videoProportion = in.readInt();
        albumSupportFormat = in.readInt();
        mediaCountLimit = in.readInt();
        voiceLayoutType = in.readInt();
        codecType = in.readInt();
        enableAlbumCamera = in.readByte() != 0;
        soundEnabled = in.readByte() != 0;
        reversed = in.readByte() != 0;
        forceCpu = in.readByte() != 0;
        // The RectF class loader lets readParcelable resolve the class named in the parcel. A rect
        // written as null comes back null, not as an empty RectF.
        cropRect = in.readParcelable(RectF.class.getClassLoader());
        alpha = in.readFloat();

        // 读取额外属性配置
        useMultiShoot = in.readByte() != 0;
        singleCameraSaveToAlbum = in.readByte() != 0;
        defaultRearCamera = in.readByte() != 0;
        enableFaceu = in.readByte() != 0;
        enableAlbum = in.readByte() != 0;
        loopEnabled = in.readByte() != 0;
        videoMinTime = in.readInt();
        videoMaxTime = in.readInt();
        cameraMvMaxTime = in.readInt();
        cameraMvMinTime = in.readInt();
        loopPlayback = in.readByte() != 0;
        hidePhoto = in.readByte() != 0;
        hideRec = in.readByte() != 0;
        keepRatio = in.readByte() != 0;
        flipX = in.readByte() != 0;
        flipY = in.readByte() != 0;
        clipToBounds = in.readByte() != 0;
        safeArea = in.readParcelable(RectF.class.getClassLoader());
        // This must stay readDouble to match writeDouble, or every later read shifts.
        durationScale = in.readDouble();
        startFrame = in.readInt();
        endFrame = in.readInt();
        marginLeft = in.readInt();
        marginTop = in.readInt();
        marginRight = in.readInt();
        marginBottom = in.readInt();
        padding = in.readInt();
        stabilize = in.readByte() != 0;
        volume = in.readFloat();
        // From here on, booleans are tested with == 1 instead of != 0. Since writeToParcel only
        // writes 0 or 1, both tests give the same value.
        enableTitlingAndSpecialEffectOuter = in.readByte() == 1;
        greyscale = in.readByte() == 1;
        title = in.readString();
        enableFrontMirror = in.readByte() == 1;
        orientation = in.readInt();
        enableBeauty = in.readByte() == 1;
        enablePlayMusic = in.readByte() == 1;
        enableLocalMusic = in.readByte() == 1;
        enableCameraOnlineResources = in.readByte() == 1;
        // This replaces the default that the constructor copied from appDataUrl with the sender's
        // value.
        dataUrl = in.readString();
        enableGraffiti = in.readByte() == 1;
        enableDraft = in.readByte() == 1;
        enableDewatermark = in.readByte() == 1;
        enableCollage = in.readByte() == 1;
        fps = in.readInt();
        enableCache = in.readByte() == 1;
        enableCover = in.readByte() == 1;
        // This is the last read, matching the final write of enableSoundEffect.
        enableSoundEffect = in.readByte() == 1;
        // Every field that writeToParcel sends has now been read, so the read position sits just
        // past this record.
        return this;
    }

    /**
     * These fields are declared after the methods, but Java still runs every field initializer
     * during construction. Their defaults are therefore in place before createFromParcel reads
     * over them.
     */
    public boolean enableAlbumCamera = true;         // 相册中是否显示拍摄
    public boolean soundEnabled = true;              // 是否播放音效

    // 媒体处理配置项
    public boolean loopEnabled = false;              // 是否循环
    public boolean useMultiShoot = false;            // 是否多段拍摄
    public boolean singleCameraSaveToAlbum = false;  // 单次拍摄是否存入相册
    public boolean defaultRearCamera = false;        // 是否默认后置摄像头
    public boolean enableFaceu = false;              // 是否启用人脸道具
    public boolean enableAlbum = true;               // 是否启用相册
    public boolean loopPlayback = false;             // 是否循环播放
    public boolean stabilize = false;                // 是否稳定
    public float volume = 0.0f;                      // 音量

    public boolean hidePhoto = false;                // 是否隐藏拍照
    public boolean hideRec = false;                  // 是否隐藏录像
    public boolean greyscale = false;                // 是否黑白色
    public String title = "";                       // 标题
    public boolean enableFrontMirror = false;        // 前置摄像头是否镜像
    public int orientation = 0;                      // 拍摄方向

    public boolean enableBeauty = true;              // 是否启用美颜
    public boolean enablePlayMusic = false;          // 是否播放音乐

    // 扩展配置项
    public boolean keepRatio = true;                 // 是否保持比例
    public boolean flipX = false;                    // 是否水平翻转
    public boolean flipY = true;                     // 是否垂直翻转
    public boolean clipToBounds = false;             // 是否裁剪到边界

    /**
     * Each instance gets its own RectF, so changing one config's crop in place leaves other
     * configs untouched. The empty default has all four edges at 0.
     */
    public RectF cropRect = new RectF();             // 裁剪矩形，默认空矩形
    /**
     * safeArea is parceled like cropRect and is also rebuilt with the RectF class loader on read.
     */
    public RectF safeArea = new RectF();             // 安全区域，默认空矩形
    public double durationScale = 0.0;               // 时长比例
    public int fps = 25;                             // 帧率大小
    public int startFrame = 0;                       // 起始帧
    public int endFrame = 0;                         // 结束帧

    public int marginLeft = 0;                       // 左侧边距
    public int marginTop = 0;                        // 顶部边距
    public int marginRight = 0;                      // 右侧边距
    public int marginBottom = 0;                     // 底部边距
    public int padding = 0;                          // 内边距
    public boolean enableLocalMusic = true;          // 是否启用本地音乐
    public boolean enableTitlingAndSpecialEffectOuter = true; // 字幕和特效是否在外层
    public boolean enableCameraOnlineResources = true; // 相机是否使用在线资源
    /**
     * This field is copied from the static appDataUrl when the object is built. Reassigning
     * appDataUrl later changes only configs created afterwards. A config built before the change
     * keeps the old address, and one rebuilt from a parcel takes the sender's address.
     */
    public String dataUrl = ConfigData.appDataUrl;   // 数据地址

    public boolean enableDraft = true;               // 是否启用草稿
    public boolean enableDewatermark = true;         // 是否启用去水印
    public boolean enableCollage = true;             // 是否启用画中画
    /**
     * Unlike its neighbours this flag is private, yet writeToParcel and readFromParcel still carry
     * it.
     */
    private boolean enableCache = true;              // 是否启用缓存
    public boolean enableCover = true;               // 是否启用封面
    public boolean enableGraffiti = true;            // 是否启用涂鸦
}
