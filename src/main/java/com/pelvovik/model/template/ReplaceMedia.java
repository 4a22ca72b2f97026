/*
 * Describes one replaceable template slot that can be passed through an Android Parcel. The parcel
 * constructor reads the fields back in the exact order writeToParcel writes them: path, locking
 * type, group.
 */
package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A replaceable slot of a template: the clip it holds, what may replace it, and its group (slots
 * of one group are replaced together).
 */
public class ReplaceMedia implements Parcelable {
    private final String mPath;
    private LockingType mLockingType = LockingType.LockingNone;
    private int mGroup;

    public ReplaceMedia(String path, int group) {
        mPath = path;
        mGroup = group;
    }

    protected ReplaceMedia(Parcel in) {
        mPath = in.readString();
        // The locking type travels as its enum ordinal, so reordering LockingType's constants
        // would turn parcels written before the change into the wrong type.
        mLockingType = LockingType.values()[in.readInt()];
        mGroup = in.readInt();
    }

    public String getPath() {
        return mPath;
    }

    public LockingType getLockingType() {
        return mLockingType;
    }

    public void setLockingType(LockingType type) {
        mLockingType = type;
    }

    public int getGroup() {
        return mGroup;
    }

    public void setGroup(int group) {
        mGroup = group;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        // Must stay in step with the reads in the Parcel constructor, because a changed order
        // shifts every later field.
        dest.writeInt(mLockingType.ordinal());
        dest.writeInt(mGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplaceMedia> CREATOR = new Creator<ReplaceMedia>() {
        @Override
        public ReplaceMedia createFromParcel(Parcel in) {
            return new ReplaceMedia(in);
        }

        @Override
        public ReplaceMedia[] newArray(int size) {
            return new ReplaceMedia[size];
        }
    };
}
