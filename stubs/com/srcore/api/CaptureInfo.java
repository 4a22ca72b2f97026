/*
 * Stand-in for the capture engine's recording settings (outside screen-capture/encoder engine, not rebuilt):
 * a Parcelable holder of the values the caller sets.
 */
package com.srcore.api;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class CaptureInfo implements Parcelable {
    private String watermarkPath;
    private RectF watermarkRect;
    private int nsLevel;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private String videoPath;
    private int videoEncodingBitRate;
    private int audioSource;
    private int frameRate;
    private int splitSize;
    private int width;
    private int height;
    private boolean mute;
    private RectF clipRectF;

    public CaptureInfo() {
    }

    protected CaptureInfo(Parcel in) {
        watermarkPath = in.readString();
        watermarkRect = in.readParcelable(RectF.class.getClassLoader());
        nsLevel = in.readInt();
        filterType = MusicFilterType.valueOf(in.readInt());
        videoPath = in.readString();
        videoEncodingBitRate = in.readInt();
        audioSource = in.readInt();
        frameRate = in.readInt();
        splitSize = in.readInt();
        width = in.readInt();
        height = in.readInt();
        mute = in.readInt() == 1;
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(watermarkPath);
        dest.writeParcelable(watermarkRect, flags);
        dest.writeInt(nsLevel);
        dest.writeInt(filterType.ordinal());
        dest.writeString(videoPath);
        dest.writeInt(videoEncodingBitRate);
        dest.writeInt(audioSource);
        dest.writeInt(frameRate);
        dest.writeInt(splitSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(mute ? 1 : 0);
        dest.writeParcelable(clipRectF, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptureInfo> CREATOR = new Creator<CaptureInfo>() {
        @Override
        public CaptureInfo createFromParcel(Parcel in) {
            return new CaptureInfo(in);
        }

        @Override
        public CaptureInfo[] newArray(int size) {
            return new CaptureInfo[size];
        }
    };

    public void setWatermark(String path, RectF rect) {
        watermarkPath = path;
        watermarkRect = rect;
    }

    public String getWatermarkPath() {
        return watermarkPath;
    }

    public RectF getWatermarkRect() {
        return watermarkRect;
    }

    public void setNsLevel(int nsLevel) {
        this.nsLevel = nsLevel;
    }

    public int getNsLevel() {
        return nsLevel;
    }

    public void setFilterType(MusicFilterType filterType) {
        this.filterType = filterType;
    }

    public MusicFilterType getFilterType() {
        return filterType;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoEncodingBitRate(int bitRate) {
        this.videoEncodingBitRate = bitRate;
    }

    public int getVideoEncodingBitRate() {
        return videoEncodingBitRate;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setSplitSize(int splitSize) {
        this.splitSize = splitSize;
    }

    public int getSplitSize() {
        return splitSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setClipRectF(RectF clipRectF) {
        this.clipRectF = clipRectF;
    }

    @Override
    public String toString() {
        return "CaptureInfo{" + width + "x" + height + ", fps=" + frameRate + ", bitRate=" + videoEncodingBitRate
                + ", audioSource=" + audioSource + ", mute=" + mute + ", filter=" + filterType + ", ns=" + nsLevel
                + ", split=" + splitSize + ", clip=" + clipRectF + ", watermark=" + watermarkPath + " " + watermarkRect
                + ", path=" + videoPath + '}';
    }
}
