package com.pelvovik.model;

/**
 * A recorded voice-over clip: its file and the play positions (ms) recording started and ended at.
 */
public class AudioInfo {
    private final int mId;
    private final String mPath;
    private int mStartRecordTime;
    private int mEndRecordTime;

    public AudioInfo(int id, String path) {
        mId = id;
        mPath = path;
    }

    public int getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    public int getStartRecordTime() {
        return mStartRecordTime;
    }

    public int getEndRecordTime() {
        return mEndRecordTime;
    }

    public void setStartRecordTime(int time) {
        mStartRecordTime = time;
    }

    public void setEndRecordTime(int time) {
        mEndRecordTime = time;
    }
}
