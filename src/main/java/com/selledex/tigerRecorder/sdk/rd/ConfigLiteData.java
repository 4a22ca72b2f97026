package com.selledex.tigerRecorder.sdk.rd;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings bundle carried between components as a Parcel. writeToParcel and readFromParcel both
 * follow field declaration order. Any field added, removed or retyped must change at the same spot
 * in both, or every later value is read from the wrong bytes.
 */
public class ConfigLiteData  implements Parcelable {

    /**
     * Mutable static. Each new instance copies its current value into dataUrl at construction, so
     * reassigning it later leaves existing instances unchanged.
     */
    public static String appDataUrl = "http://d.media-host.example/filemanage/file/appData";

    public String    dataUrl         = appDataUrl;
    /**
     * May stay null; writeString and readString carry null through the parcel unchanged.
     */
    public String    extraInfo       = null;
    public boolean   muted           = false;
    public boolean   showTips        = false;
    public boolean   keepAlive       = false;
    public boolean   showGrid        = true;
    public boolean   loopPlayback    = true;
    public boolean   showOverlay     = true;
    public boolean   showTimeline    = true;
    public boolean   showLegend      = true;
    public boolean   vibrate         = true;
    public boolean   showBorder      = true;
    public boolean   useFrontCamera  = true;
    public boolean   soundEnabled    = true;
    public boolean   flashEnabled    = true;
    public boolean   cropEnabled     = true;
    public boolean   filterEnabled   = true;
    public boolean   stickerEnabled  = true;
    public boolean   musicEnabled    = true;
    public boolean   subtitleEnabled = true;
    public boolean   effectEnabled     = true;
    public boolean   voiceEnabled    = true;
    public boolean   trimEnabled     = true;
    public boolean   exportEnabled   = true;
    public boolean   previewEnabled  = true;
    public boolean   zoomEnabled     = true;
    public boolean   gestureEnabled  = true;
    public boolean   lockEnabled     = true;
    public boolean   shareEnabled    = true;
    public boolean   cacheEnabled    = true;
    public boolean   logEnabled      = true;
    public boolean   debugEnabled    = true;
    public boolean   hdEnabled       = true;
    public boolean   vrEnabled       = true;
    public int       bitrateMode      = 0;
    public int       colorMode        = 0;
    public int       orientation      = 0;
    public int       quality          = 1;
    public boolean   mirrorEnabled     = true;
    public boolean   stabilizeEnabled    = true;
    public boolean   denoiseEnabled    = false;
    public boolean   beautyEnabled   = false;
    /**
     * Never null by default, but after unparcelling it holds whatever the sender wrote, which may
     * be null.
     */
    public RectF     cropRect        = new RectF();
    public float     cropRatio       = 0;
    public boolean   fadeEnabled     = false;
    public boolean   reverseEnabled  = false;
    public boolean   slowMotionEnabled     = false;
    public boolean   loopEnabled     = true;
    public boolean   snapEnabled     = false;
    public boolean   rotateEnabled   = true;
    public boolean   autoSaveEnabled = false;
    public int       frameWidth      = 0;
    public int       frameHeight     = 0;
    public int       startOffset     = 0;
    public int       endOffset       = 0;
    public boolean   pauseEnabled    = false;
    public boolean   rewindEnabled   = false;
    public boolean   timestampEnabled     = false;
    public boolean   normalizeEnabled = true;
    public boolean   playbackEnabled   = false;
    public boolean   thumbnailEnabled = true;
    public boolean   overlayEnabled    = false;
    public RectF     overlayRect     = new RectF();
    public double    speedRatio      = 0;
    public int       frameRate       = 25;
    public int       audioChannels   = 0;
    public int       audioBitrate    = 0;
    public int       videoBitrate    = 0;
    public int       keyFrameInterval = 0;
    public int       threadCount     = 0;
    public int       bufferSize      = 0;
    public int       retryCount      = 0;
    public boolean   retainEnabled   = true;
    public boolean   alphaEnabled   = true;
    public boolean   hdrEnabled     = false;
    public String    outputName      = "";
    public boolean   shuffleEnabled  = true;
    public int       sortMode        = 0;
    public boolean   confirmEnabled  = true;
    public boolean   ignoreErrors   = false;
    public int       jpegQuality     = 85;
    public boolean   hidePhotoEnabled   = false;
    public boolean   splitModuleVisible = true;
    public boolean   trimModuleVisible  = true;
    public boolean   fullScreenEnabled  = false;
    public boolean   recordEnabled      = true;
    /**
     * What an edit result may hold: 0 anything, 1 no picture, 2 no video (a returned one sends the
     * user back to the album).
     */
    public int       type            = 0;


    /**
     * All defaults come from the field initializers above.
     */
    public ConfigLiteData() {

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as one byte, 1 or 0, and numbers go out at their native widths. The
     * sequence here is the wire format.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataUrl);
        dest.writeString(this.extraInfo);
        dest.writeByte(this.muted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTips ? (byte) 1 : (byte) 0);
        dest.writeByte(this.keepAlive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showGrid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.loopPlayback ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOverlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTimeline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showLegend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vibrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBorder ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useFrontCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.soundEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flashEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cropEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.filterEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stickerEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.musicEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.subtitleEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.effectEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.voiceEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.trimEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exportEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.previewEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.zoomEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gestureEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lockEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cacheEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.logEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.debugEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hdEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vrEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bitrateMode);
        dest.writeInt(this.colorMode);
        dest.writeInt(this.orientation);
        dest.writeInt(this.quality);
        dest.writeByte(this.mirrorEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stabilizeEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.denoiseEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.beautyEnabled ? (byte) 1 : (byte) 0);
        // Written with its class name so readParcelable can rebuild it; a null rectangle
        // round-trips as null.
        dest.writeParcelable(this.cropRect, flags);
        dest.writeFloat(this.cropRatio);
        dest.writeByte(this.fadeEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reverseEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.slowMotionEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.loopEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.snapEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rotateEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoSaveEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frameWidth);
        dest.writeInt(this.frameHeight);
        dest.writeInt(this.startOffset);
        dest.writeInt(this.endOffset);
        dest.writeByte(this.pauseEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rewindEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.timestampEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.normalizeEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.playbackEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.thumbnailEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.overlayEnabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.overlayRect, flags);
        // The only double in the layout. Reading it as another width would shift every int that
        // follows.
        dest.writeDouble(this.speedRatio);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.audioChannels);
        dest.writeInt(this.audioBitrate);
        dest.writeInt(this.videoBitrate);
        dest.writeInt(this.keyFrameInterval);
        dest.writeInt(this.threadCount);
        dest.writeInt(this.bufferSize);
        dest.writeInt(this.retryCount);
        dest.writeByte(this.retainEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alphaEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hdrEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.outputName);
        dest.writeByte(this.shuffleEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortMode);
        dest.writeByte(this.confirmEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ignoreErrors ? (byte) 1 : (byte) 0);
        dest.writeInt(this.jpegQuality);
        dest.writeByte(this.hidePhotoEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.splitModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.trimModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fullScreenEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recordEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    /**
     * Overwrites every field on this instance in write order and returns it for chaining. Any
     * nonzero byte reads as true.
     */
    protected ConfigLiteData readFromParcel(Parcel in) {
        this.dataUrl = in.readString();
        this.extraInfo = in.readString();
        this.muted = in.readByte() != 0;
        this.showTips = in.readByte() != 0;
        this.keepAlive = in.readByte() != 0;
        this.showGrid = in.readByte() != 0;
        this.loopPlayback = in.readByte() != 0;
        this.showOverlay = in.readByte() != 0;
        this.showTimeline = in.readByte() != 0;
        this.showLegend = in.readByte() != 0;
        this.vibrate = in.readByte() != 0;
        this.showBorder = in.readByte() != 0;
        this.useFrontCamera = in.readByte() != 0;
        this.soundEnabled = in.readByte() != 0;
        this.flashEnabled = in.readByte() != 0;
        this.cropEnabled = in.readByte() != 0;
        this.filterEnabled = in.readByte() != 0;
        this.stickerEnabled = in.readByte() != 0;
        this.musicEnabled = in.readByte() != 0;
        this.subtitleEnabled = in.readByte() != 0;
        this.effectEnabled = in.readByte() != 0;
        this.voiceEnabled = in.readByte() != 0;
        this.trimEnabled = in.readByte() != 0;
        this.exportEnabled = in.readByte() != 0;
        this.previewEnabled = in.readByte() != 0;
        this.zoomEnabled = in.readByte() != 0;
        this.gestureEnabled = in.readByte() != 0;
        this.lockEnabled = in.readByte() != 0;
        this.shareEnabled = in.readByte() != 0;
        this.cacheEnabled = in.readByte() != 0;
        this.logEnabled = in.readByte() != 0;
        this.debugEnabled = in.readByte() != 0;
        this.hdEnabled = in.readByte() != 0;
        this.vrEnabled = in.readByte() != 0;
        this.bitrateMode = in.readInt();
        this.colorMode = in.readInt();
        this.orientation = in.readInt();
        this.quality = in.readInt();
        this.mirrorEnabled = in.readByte() != 0;
        this.stabilizeEnabled = in.readByte() != 0;
        this.denoiseEnabled = in.readByte() != 0;
        this.beautyEnabled = in.readByte() != 0;
        // RectF is a framework class, so its own class loader can resolve it.
        this.cropRect = in.readParcelable(RectF.class.getClassLoader());
        this.cropRatio = in.readFloat();
        this.fadeEnabled = in.readByte() != 0;
        this.reverseEnabled = in.readByte() != 0;
        this.slowMotionEnabled = in.readByte() != 0;
        this.loopEnabled = in.readByte() != 0;
        this.snapEnabled = in.readByte() != 0;
        this.rotateEnabled = in.readByte() != 0;
        this.autoSaveEnabled = in.readByte() != 0;
        this.frameWidth = in.readInt();
        this.frameHeight = in.readInt();
        this.startOffset = in.readInt();
        this.endOffset = in.readInt();
        this.pauseEnabled = in.readByte() != 0;
        this.rewindEnabled = in.readByte() != 0;
        this.timestampEnabled = in.readByte() != 0;
        this.normalizeEnabled = in.readByte() != 0;
        this.playbackEnabled = in.readByte() != 0;
        this.thumbnailEnabled = in.readByte() != 0;
        this.overlayEnabled = in.readByte() != 0;
        this.overlayRect = in.readParcelable(RectF.class.getClassLoader());
        this.speedRatio = in.readDouble();
        this.frameRate = in.readInt();
        this.audioChannels = in.readInt();
        this.audioBitrate = in.readInt();
        this.videoBitrate = in.readInt();
        this.keyFrameInterval = in.readInt();
        this.threadCount = in.readInt();
        this.bufferSize = in.readInt();
        this.retryCount = in.readInt();
        this.retainEnabled = in.readByte() != 0;
        this.alphaEnabled = in.readByte() != 0;
        this.hdrEnabled = in.readByte() != 0;
        this.outputName = in.readString();
        this.shuffleEnabled = in.readByte() != 0;
        this.sortMode = in.readInt();
        this.confirmEnabled = in.readByte() != 0;
        this.ignoreErrors = in.readByte() != 0;
        this.jpegQuality = in.readInt();
        this.hidePhotoEnabled = in.readByte() != 0;
        this.splitModuleVisible = in.readByte() != 0;
        this.trimModuleVisible = in.readByte() != 0;
        this.fullScreenEnabled = in.readByte() != 0;
        this.recordEnabled = in.readByte() != 0;
        this.type = in.readInt();
        return this;
    }

    /**
     * Field initializers run first and are then replaced. readFromParcel sets every field, so no
     * default survives.
     */
    protected ConfigLiteData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parcelable requires a public static final field named CREATOR so the framework can rebuild
     * instances.
     */
    public static final Creator<ConfigLiteData> CREATOR = new Creator<ConfigLiteData>() {
        @Override
        public ConfigLiteData createFromParcel(Parcel source) {
            return new ConfigLiteData(source);
        }

        @Override
        public ConfigLiteData[] newArray(int size) {
            return new ConfigLiteData[size];
        }
    };
}
