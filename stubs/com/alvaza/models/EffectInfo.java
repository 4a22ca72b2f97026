// Stand-in for the video engine's special effect (com.alvaza engine): its file and name, its time range (s), whether
// it applies to the whole picture (1) or to one picture-in-picture clip (0), and a tag; the camera
// recorder keeps it as it is given.
package com.alvaza.models;

public class EffectInfo {
    private float mStart;
    private float mEnd;
    private int mApplyRange = 1;
    private MediaObject mPIPMedia;
    private Object mTag;
    private String mFilePath;
    private String mName;

    public void setTimelineRange(float start, float end) {
        mStart = start;
        mEnd = end;
    }

    public float getStartTime() {
        return mStart;
    }

    public float getEndTime() {
        return mEnd;
    }

    public int getApplyRange() {
        return mApplyRange;
    }

    public void setApplyRange(int range) {
        mApplyRange = range;
    }

    public MediaObject getPIPMediaobject() {
        return mPIPMedia;
    }

    public void setPIPMediaobject(MediaObject media) {
        mPIPMedia = media;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /** The effect's resource (the downloaded file); null: no effect picked. */
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String path) {
        mFilePath = path;
    }

    /** The effect's name, as its resource lists it; null: no effect picked. */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
