package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.base.lib.utils.FileUtils;

/**
 * A template as the template server lists it: name, cover, preview video, package address, and
 * the folder the package is unpacked into on this device.
 */
public class TemplateShowInfo implements Parcelable {
    private final String mId;
    private final String mName;
    private final String mCover;
    private final String mVideo;
    private final String mFile;
    private String mLocalPath;

    public TemplateShowInfo(String id, String name, String cover, String video, String file, String localPath) {
        mId = id;
        mName = name;
        mCover = cover;
        mVideo = video;
        mFile = file;
        mLocalPath = localPath;
    }

    protected TemplateShowInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getName() {
        return mName;
    }

    public String getCover() {
        return mCover;
    }

    /** The preview video (a file path or content address). */
    public String getVideo() {
        return mVideo;
    }

    /** Address of the template package (zip). */
    public String getFile() {
        return mFile;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    /** Whether the package is unpacked on this device. */
    public boolean isExists() {
        return FileUtils.isExist(mLocalPath);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mCover);
        dest.writeString(mVideo);
        dest.writeString(mFile);
        dest.writeString(mLocalPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateShowInfo> CREATOR = new Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel in) {
            return new TemplateShowInfo(in);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };
}
