/*
 * Recording settings that wrap a single CaptureInfo: every setter and getter forwards straight to
 * it and keeps no value of its own. Parcelling writes only that CaptureInfo, and the Parcel
 * constructor reads it back, so the config can ride as an Intent extra from
 * RecSdkManager.startRecording to RecSdkService. Package code reaches the wrapped object through
 * getCaptureInfo.
 */
package com.sr.core;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.srcore.api.CaptureInfo;
import com.srcore.api.MusicFilterType;

/**
 * 录屏配置
 */
public class RecSdkConfig implements Parcelable {

    public void setWatermark(String watermarkPath, RectF watermarkPos) {
        m_ciInternal.setWatermark(watermarkPath, watermarkPos);
    }

    public void setNsLevel(int nsLevel) {
        m_ciInternal.setNsLevel(nsLevel);
    }

    public void setFilterType(MusicFilterType filterType) {
        m_ciInternal.setFilterType(filterType);
    }

    public void setVideoPath(String videoPath){
        m_ciInternal.setVideoPath(videoPath);
    }

    public String getVideoPath(){
        return m_ciInternal.getVideoPath();
    }

    /**
     * The value is passed on unchanged to the encoding bit rate of CaptureInfo.
     */
    public void setVideoBitRate(int videoBitRate) {
        m_ciInternal.setVideoEncodingBitRate(videoBitRate);
    }

    /**
     * 音频源
     * @param audioSource 音频源
     */
    public void setAudioSource(int audioSource){
        m_ciInternal.setAudioSource(audioSource);
    }


    public void setFrameRate(int frameRate) {
        m_ciInternal.setFrameRate(frameRate);
    }

    public void setSplitSize(int splitSize){
        m_ciInternal.setSplitSize(splitSize);
    }

    public int getHeight() {
        return m_ciInternal.getHeight();
    }

    /**
     * Width and height are written separately into the wrapped info, width first.
     */
    public void setSize(int width, int height) {
        m_ciInternal.setWidth(width);
        m_ciInternal.setHeight(height);
    }

    public int getWidth() {
        return m_ciInternal.getWidth();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one nested Parcelable is written, and the Parcel constructor reads that one
        // value back, so any new field must be written and read in the same order in both.
        dest.writeParcelable(this.m_ciInternal, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RecSdkConfig{" +
                "m_ciInternal=" + m_ciInternal +
                '}';
    }

    public void setMute(boolean muted) {
        m_ciInternal.setMute(muted);
    }

    /**
     * 设置录屏范围
     * @param rectF 录制范围
     */
    public void setClipRect(RectF rectF) {
        m_ciInternal.setClipRectF(rectF);
    }


    /**
     * Sole state; created empty by the public constructor or restored from a parcel.
     */
    private CaptureInfo m_ciInternal;


    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<RecSdkConfig> CREATOR = new Creator<RecSdkConfig>() {
        @Override
        public RecSdkConfig createFromParcel(Parcel source) {
            return new RecSdkConfig(source);
        }

        @Override
        public RecSdkConfig[] newArray(int size) {
            return new RecSdkConfig[size];
        }
    };

    public RecSdkConfig() {
        m_ciInternal = new CaptureInfo();
    }

    /**
     * Package-private so that the service side can use the full CaptureInfo, while callers only
     * get the public setters.
     */
    CaptureInfo getCaptureInfo() {
        return m_ciInternal;
    }

    protected RecSdkConfig(Parcel in) {
        // CaptureInfo's own class loader is passed so the nested class can be found while
        // unparcelling.
        this.m_ciInternal = in.readParcelable(CaptureInfo.class.getClassLoader());
    }
}
