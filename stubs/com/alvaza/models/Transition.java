// Stand-in for the video engine's scene transition (com.alvaza engine): a kind, the file a
// file-drawn kind reads, a length (s), a title and a tag; it is in error when that file is missing.
package com.alvaza.models;

import java.io.File;

public class Transition {
    private final TransitionType mType;
    private final String mPath;
    private float mDuration = 1;
    private String mTitle;
    private Object mTag;

    public Transition(TransitionType type) {
        this(type, null);
    }

    public Transition(TransitionType type, String path) {
        mType = type;
        mPath = path;
    }

    public TransitionType getType() {
        return mType;
    }

    public float getDuration() {
        return mDuration;
    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /** A file-drawn kind whose file cannot be read. */
    public boolean isIsError() {
        boolean fromFile = mType == TransitionType.TRANSITION_GLSL || mType == TransitionType.TRANSITION_JSON
                || mType == TransitionType.TRANSITION_GRAY;
        return fromFile && (mPath == null || !new File(mPath).exists());
    }

    public Transition copy() {
        Transition t = new Transition(mType, mPath);
        t.mDuration = mDuration;
        t.mTitle = mTitle;
        t.mTag = mTag;
        return t;
    }
}
