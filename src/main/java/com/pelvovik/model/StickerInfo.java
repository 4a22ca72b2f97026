package com.pelvovik.model;

import com.alvaza.models.FlipType;

/**
 * A sticker over the video: its time range (ms), how it is mirrored and its animations.
 */
public class StickerInfo {
    public static final int ANIM_IN = 0;
    public static final int ANIM_OUT = 1;
    public static final int ANIM_LOOP = 2;
    private FlipType mFlipType = FlipType.FLIP_TYPE_NONE;
    private final String[] mAnims = new String[3];
    private int mStart;
    private int mEnd;

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setTimelineRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    /** The animation files by kind (ANIM_IN, ANIM_OUT, ANIM_LOOP), null where none. */
    public String[] getAnims() {
        return mAnims;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType flipType) {
        mFlipType = flipType;
    }

    /**
     * The animation file of a kind (ANIM_IN, ANIM_OUT, ANIM_LOOP); null removes it. A loop
     * animation replaces the in and out animations, and either of these replaces the loop.
     */
    public void setAnim(int kind, String path) {
        if (path != null) {
            if (kind == ANIM_LOOP) {
                mAnims[ANIM_IN] = null;
                mAnims[ANIM_OUT] = null;
            } else {
                mAnims[ANIM_LOOP] = null;
            }
        }
        mAnims[kind] = path;
    }
}
