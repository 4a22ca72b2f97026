package com.pelvovik.model;

import com.alvaza.models.MediaObject;

/**
 * The source of a reversed clip: the original media, whether it plays reversed, the part of the
 * source it covers (s) and how its sound is treated (0 none, 1 kept, 2 reversed).
 */
public class VideoObjectPack {
    public final MediaObject mediaObject;
    public final boolean isReverse;
    public final float start;
    public final float end;
    private int mType;

    public VideoObjectPack(MediaObject mediaObject, boolean isReverse, float start, float end) {
        this.mediaObject = mediaObject;
        this.isReverse = isReverse;
        this.start = start;
        this.end = end;
    }

    public void setType(int type) {
        mType = type;
    }
}
