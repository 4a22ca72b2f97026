package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;

/**
 * A picture-in-picture clip placed on the timeline at start (s); its end follows its speed.
 */
public class CollageInfo {
    private static int sNextId = 1;
    private final int mId = sNextId++;
    private final MediaObject mMedia;
    private final float mStart;
    private float mEnd;

    public CollageInfo(MediaObject media, float start) {
        mMedia = media;
        mStart = start;
        updateSpeed();
    }

    public MediaObject getMediaObject() {
        return mMedia;
    }

    /** Tells the clips apart (ids start at 1). */
    public int getId() {
        return mId;
    }

    public float getStart() {
        return mStart;
    }

    public float getEnd() {
        return mEnd;
    }

    public void updateSpeed() {
        mEnd = mStart + mMedia.getDuration();
    }
}
