package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;

/**
 * The clip a derived clip (e.g. a reversed copy) was made from, and the range of it that is used.
 */
public class VideoObjectPack {
    public final MediaObject mediaObject;
    public final boolean isReverse;
    public final float start;
    public final float end;

    public VideoObjectPack(MediaObject mediaObject, boolean isReverse, float start, float end) {
        this.mediaObject = mediaObject;
        this.isReverse = isReverse;
        this.start = start;
        this.end = end;
    }
}
