package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cover of a draft: a picture chosen from the album, or a frame of the video (at a time, s).
 */
public class MediaCoverInfo implements Parcelable {
    private String mPhotoPath;
    private String mCover;
    private boolean mCoverVideo = true;
    private float mCoverTime;

    public MediaCoverInfo() {
    }

    protected MediaCoverInfo(Parcel in) {
        mPhotoPath = in.readString();
        mCover = in.readString();
        mCoverVideo = in.readByte() != 0;
        mCoverTime = in.readFloat();
    }

    public static final Creator<MediaCoverInfo> CREATOR = new Creator<MediaCoverInfo>() {
        @Override
        public MediaCoverInfo createFromParcel(Parcel in) {
            return new MediaCoverInfo(in);
        }

        @Override
        public MediaCoverInfo[] newArray(int size) {
            return new MediaCoverInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPhotoPath);
        dest.writeString(mCover);
        dest.writeByte((byte) (mCoverVideo ? 1 : 0));
        dest.writeFloat(mCoverTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Takes over another cover's settings (none when null). */
    public void setData(MediaCoverInfo info) {
        if (info != null) {
            mPhotoPath = info.mPhotoPath;
            mCover = info.mCover;
            mCoverVideo = info.mCoverVideo;
            mCoverTime = info.mCoverTime;
        }
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public void setPhotoPath(String path) {
        mPhotoPath = path;
    }

    /** The chosen cover: the picture's path, or the video's path for a frame; null before a choice. */
    public String getCover() {
        return mCover;
    }

    /** Whether the cover is a frame of the video. */
    public boolean isCoverVideo() {
        return mCoverVideo;
    }

    /** The cover is the picture at path. */
    public void setCoverPhoto(String path) {
        mCover = path;
        mCoverVideo = false;
    }

    /** The cover is the frame of the video at path at time (s). */
    public void setCoverVideo(String path, float time) {
        mCover = path;
        mCoverVideo = true;
        mCoverTime = time;
    }
}
