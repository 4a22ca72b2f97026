package com.selledex.tigerRecorder.sdk.rd;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配置器
 */
public class ConfigData implements Parcelable {

    /**
     * Static URLs are not written to the parcel. A receiving process keeps its own values,
     * including any reassignment made at runtime.
     */
    public static String createTypeUrl = "http://file.media.example/v1/create/type";
    public static String cloudBackupUrl = "http://file.media.example/v1/cloud/backup";
    public static String appDataUrl = "http://d.media.example/filemanage/file/appData";
    public static String typeDataUrl = "http://d.media.example/filemanage/file/typeData";
    public static String cloudMusicDataUrl = "http://d.media.example/filemanage/file/cloudMusicData";
    public static String createContentUrl = "http://file.media.example/v1/ugc/createContent";

    // 基本配置项
    public int version;                              // 配置版本号
    public int jpegQuality = 85;                     // 图片保存质量
    public boolean enableTouch = true;               // 是否允许触摸
    public boolean enableDrag = true;                // 是否允许拖动
    public boolean enableScale = true;               // 是否允许缩放控制
    public boolean enableRotate = true;              // 是否允许旋转
    public boolean enableSelect = true;              // 是否允许选择
    public boolean enableUndo = true;                // 是否允许撤销
    public boolean enableCrop = true;                // 是否允许裁剪

    // 扩展配置项
    public boolean pinch = false;                    // 是否允许多指捏合
    public boolean rotateEnabled = false;            // 是否允许旋转手指
    public boolean zoomEnabled = false;              // 是否允许多指缩放
    public boolean showGrid = true;                  // 是否显示网格
    public boolean showRuler = true;                 // 是否显示标尺
    public boolean snapToGrid = true;                // 是否捕捉到网格
    public boolean showTimeline = true;              // 是否显示时间线
    public boolean showPreview = true;               // 是否显示预览
    public boolean showTitle = true;                 // 是否显示标题
    public boolean showBorder = true;                // 是否显示边框
    public boolean showShadow = true;                // 是否显示阴影
    public boolean showMask = true;                  // 是否显示蒙版
    public boolean showIcon = true;                  // 是否显示图标
    public boolean showTips = true;                  // 是否显示提示
    public boolean enableSnap = true;                // 是否吸附边缘
    public boolean enableHaptic = true;              // 是否启用触觉反馈
    public boolean enableZoom = true;                // 是否允许缩放
    public boolean enableFilter = true;              // 是否允许滤镜
    public boolean enableWatermark = true;           // 是否允许水印
    public boolean enableText = true;                // 是否允许文本
    public boolean enableMusic = true;               // 是否允许音乐
    public int sortMode = 0;                         // 列表排序规则
    public int scaleMode = 0;                        // 组件缩放模式
    public int viewType = 0;                         // 元件视图类型
    public int fillMode = 1;                         // 填充模式
    public int codecType = 3;                        // 编解码器类型
    public boolean forceCpu = false;                 // 是否强制使用CPU

    // 元件属性配置
    public String tag = null;                        // 标签(分类)
    public float alpha = 0.0f;                       // 透明度
    public boolean reversed = false;                 // 是否将视频反向播放
    public int bitrate = 0;                          // 比特率
    public int frameRate = 0;                        // 帧率
    public int keyFrameInterval = 0;                 // 关键帧间隔
    public int threadCount = 0;                      // 线程数
    public boolean enableSpecialEffects = true;      // 是否允许特效
    public boolean hideMv = false;                   // 是否隐藏MV入口
    public boolean textWatermarkEnabled = false;     // 是否启用文字水印
    public float videoDuration = 0;                  // 最长导出时长(秒)，0为不限

    /**
     * Builds a default instance, then readFromParcel overwrites every instance field. Declared
     * defaults therefore never survive unparceling.
     */
    public static final Creator<ConfigData> CREATOR = new Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel in) {
            return new ConfigData().readFromParcel(in);
        }

        @Override
        public ConfigData[] newArray(int size) {
            return new ConfigData[size];
        }
    };

    /**
     * The write order here is the parcel format and differs from declaration order. For example,
     * tag follows enableCrop, smoothEnabled and soundEnabled follow codecType, and showTips is
     * last. readFromParcel must read the same fields in the same order with matching types. One
     * extra, missing or mistyped entry shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeInt(jpegQuality);
        // Each boolean takes one byte and is only ever written as 1 or 0.
        dest.writeByte((byte) (enableTouch ? 1 : 0));
        dest.writeByte((byte) (enableDrag ? 1 : 0));
        dest.writeByte((byte) (enableScale ? 1 : 0));
        dest.writeByte((byte) (enableRotate ? 1 : 0));
        dest.writeByte((byte) (enableSelect ? 1 : 0));
        dest.writeByte((byte) (enableUndo ? 1 : 0));
        dest.writeByte((byte) (enableCrop ? 1 : 0));
        // tag may be null. writeString and readString carry null through unchanged.
        dest.writeString(tag);
        dest.writeByte((byte) (pinch ? 1 : 0));
        dest.writeByte((byte) (rotateEnabled ? 1 : 0));
        dest.writeByte((byte) (zoomEnabled ? 1 : 0));
        dest.writeByte((byte) (showGrid ? 1 : 0));
        dest.writeByte((byte) (showRuler ? 1 : 0));
        dest.writeByte((byte) (snapToGrid ? 1 : 0));
        dest.writeByte((byte) (showTimeline ? 1 : 0));
        dest.writeByte((byte) (showPreview ? 1 : 0));
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeByte((byte) (showBorder ? 1 : 0));
        dest.writeByte((byte) (showShadow ? 1 : 0));
        dest.writeByte((byte) (showMask ? 1 : 0));
        dest.writeByte((byte) (showIcon ? 1 : 0));
        dest.writeByte((byte) (enableSnap ? 1 : 0));
        dest.writeByte((byte) (enableHaptic ? 1 : 0));
        dest.writeByte((byte) (enableZoom ? 1 : 0));
        dest.writeByte((byte) (enableFilter ? 1 : 0));
        dest.writeByte((byte) (enableWatermark ? 1 : 0));
        dest.writeByte((byte) (enableText ? 1 : 0));
        dest.writeByte((byte) (enableMusic ? 1 : 0));
        dest.writeInt(sortMode);
        dest.writeInt(scaleMode);
        dest.writeInt(viewType);
        dest.writeInt(fillMode);
        dest.writeInt(codecType);
        dest.writeByte((byte) (smoothEnabled ? 1 : 0));
        dest.writeByte((byte) (soundEnabled ? 1 : 0));
        dest.writeByte((byte) (reversed ? 1 : 0));
        dest.writeByte((byte) (forceCpu ? 1 : 0));
        // writeParcelable also writes a null rect, and readParcelable then returns null.
        dest.writeParcelable(cropRect, flags);
        dest.writeFloat(alpha);
        dest.writeByte((byte) (trimEnabled ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (fadeEnabled ? 1 : 0));
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeByte((byte) (loopEnabled ? 1 : 0));
        dest.writeInt(bitrate);
        dest.writeInt(frameRate);
        dest.writeInt(keyFrameInterval);
        dest.writeInt(threadCount);
        dest.writeByte((byte) (loopPlayback ? 1 : 0));
        dest.writeByte((byte) (autoRotate ? 1 : 0));
        dest.writeByte((byte) (mirror ? 1 : 0));
        dest.writeByte((byte) (keepRatio ? 1 : 0));
        dest.writeByte((byte) (flipX ? 1 : 0));
        dest.writeByte((byte) (flipY ? 1 : 0));
        dest.writeByte((byte) (clipToBounds ? 1 : 0));
        dest.writeParcelable(safeArea, flags);
        // This is a double, so the read side must use readDouble. readFloat or readLong would
        // misalign every field after it.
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
        dest.writeByte((byte) (autoLoad ? 1 : 0));
        dest.writeByte((byte) (greyscale ? 1 : 0));
        dest.writeString(title);
        dest.writeByte((byte) (repeat ? 1 : 0));
        dest.writeInt(offset);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (autoSave ? 1 : 0));
        dest.writeByte((byte) (defaultFlag ? 1 : 0));
        dest.writeString(dataUrl);
        dest.writeByte((byte) (enableReport ? 1 : 0));
        dest.writeByte((byte) (enableEffect ? 1 : 0));
        dest.writeByte((byte) (enableTransition ? 1 : 0));
        dest.writeByte((byte) (enableSubtitle ? 1 : 0));
        dest.writeInt(fps);
        // enableCache is private but is parceled like the public fields.
        dest.writeByte((byte) (enableCache ? 1 : 0)); // 写入缓存启用标志
        dest.writeByte((byte) (enableLog ? 1 : 0));   // 写入日志启用标志
        // showTips is written last, away from its declaration, and readFromParcel reads it last.
        dest.writeByte((byte) (showTips ? 1 : 0));    // 写入显示提示标志
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each read must match the write at the same position in writeToParcel, field by field and
     * type by type.
     */
    protected ConfigData readFromParcel(Parcel in) {
        // 读取基本配置项
        version = in.readInt();
        jpegQuality = in.readInt();
        enableTouch = in.readByte() != 0;
        enableDrag = in.readByte() != 0;
        enableScale = in.readByte() != 0;
        enableRotate = in.readByte() != 0;
        enableSelect = in.readByte() != 0;
        enableUndo = in.readByte() != 0;
        enableCrop = in.readByte() != 0;

        // 读取元件属性配置
        tag = in.readString();
        pinch = in.readByte() != 0;
        rotateEnabled = in.readByte() != 0;
        zoomEnabled = in.readByte() != 0;
        showGrid = in.readByte() != 0;
        showRuler = in.readByte() != 0;
        snapToGrid = in.readByte() != 0;
        showTimeline = in.readByte() != 0;
        showPreview = in.readByte() != 0;
        showTitle = in.readByte() != 0;
        showBorder = in.readByte() != 0;
        showShadow = in.readByte() != 0;
        showMask = in.readByte() != 0;
        showIcon = in.readByte() != 0;
        enableSnap = in.readByte() != 0;
        enableHaptic = in.readByte() != 0;
        enableZoom = in.readByte() != 0;
        enableFilter = in.readByte() != 0;
        enableWatermark = in.readByte() != 0;
        enableText = in.readByte() != 0;
        enableMusic = in.readByte() != 0;

        // 读取布局和显示属性
        sortMode = in.readInt();
        scaleMode = in.readInt();
        viewType = in.readInt();
        fillMode = in.readInt();
        codecType = in.readInt();
        smoothEnabled = in.readByte() != 0;
        soundEnabled = in.readByte() != 0;
        reversed = in.readByte() != 0;
        forceCpu = in.readByte() != 0;
        // RectF is a framework class, so its own class loader is used to unparcel it.
        cropRect = in.readParcelable(RectF.class.getClassLoader());
        alpha = in.readFloat();

        // 读取额外属性配置
        trimEnabled = in.readByte() != 0;
        muted = in.readByte() != 0;
        fadeEnabled = in.readByte() != 0;
        hasAudio = in.readByte() != 0;
        hasVideo = in.readByte() != 0;
        loopEnabled = in.readByte() != 0;
        bitrate = in.readInt();
        frameRate = in.readInt();
        keyFrameInterval = in.readInt();
        threadCount = in.readInt();
        loopPlayback = in.readByte() != 0;
        autoRotate = in.readByte() != 0;
        mirror = in.readByte() != 0;
        keepRatio = in.readByte() != 0;
        flipX = in.readByte() != 0;
        flipY = in.readByte() != 0;
        clipToBounds = in.readByte() != 0;
        safeArea = in.readParcelable(RectF.class.getClassLoader());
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
        // From here on, a boolean is true only if the byte equals 1; earlier fields accept any
        // nonzero byte. Both give the same result for the 1 or 0 that writeToParcel emits.
        autoLoad = in.readByte() == 1;
        greyscale = in.readByte() == 1;
        title = in.readString();
        repeat = in.readByte() == 1;
        offset = in.readInt();
        visible = in.readByte() == 1;
        locked = in.readByte() == 1;
        autoSave = in.readByte() == 1;
        defaultFlag = in.readByte() == 1;
        dataUrl = in.readString();
        enableReport = in.readByte() == 1;
        enableEffect = in.readByte() == 1;
        enableTransition = in.readByte() == 1;
        enableSubtitle = in.readByte() == 1;
        fps = in.readInt();
        enableCache = in.readByte() == 1;
        enableLog = in.readByte() == 1;
        // This is the last read, matching the final write of showTips.
        showTips = in.readByte() == 1;
        // Returns this so CREATOR can build and fill an instance in one expression.
        return this;
    }

    public boolean smoothEnabled = true;             // 是否启用平滑处理
    public boolean soundEnabled = true;              // 是否播放音效

    // 媒体处理配置项
    public boolean loopEnabled = false;              // 是否循环
    public boolean trimEnabled = false;              // 是否进行裁剪
    public boolean muted = false;                    // 是否静音
    public boolean fadeEnabled = false;              // 是否渐变
    public boolean hasAudio = false;                 // 是否包含音频
    public boolean hasVideo = true;                  // 是否包含视频
    public boolean loopPlayback = false;             // 是否循环播放
    public boolean stabilize = false;                // 是否稳定
    public float volume = 0.0f;                      // 音量

    public boolean autoRotate = false;               // 是否自动旋转
    public boolean mirror = false;                   // 是否镜像
    public boolean greyscale = false;                // 是否黑白色
    public String title = "";                       // 标题
    public boolean repeat = false;                   // 是否重复
    public int offset = 0;                           // 偏移

    public boolean visible = true;                   // 是否可见
    public boolean locked = false;                   // 是否锁定

    // 扩展配置项
    public boolean keepRatio = true;                 // 是否保持比例
    public boolean flipX = false;                    // 是否水平翻转
    public boolean flipY = true;                     // 是否垂直翻转
    public boolean clipToBounds = false;             // 是否裁剪到边界

    public RectF cropRect = new RectF();             // 裁剪矩形，默认空矩形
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
    public boolean autoSave = true;                  // 是否自动保存
    public boolean autoLoad = true;                  // 是否自动加载
    public boolean defaultFlag = true;               // 是否设为默认
    /**
     * Copies appDataUrl when the object is constructed. Later changes to the static field leave
     * existing instances alone, and unparceling replaces the value with the sender's.
     */
    public String dataUrl = ConfigData.appDataUrl;   // 数据地址

    public boolean enableEffect = true;              // 是否启用特效
    public boolean enableTransition = true;          // 是否允许过渡效果
    public boolean enableSubtitle = true;            // 是否启用字幕
    private boolean enableCache = true;              // 是否启用缓存
    public boolean enableLog = true;                 // 是否启用日志
    public boolean enableReport = true;              // 是否启用报告
}
