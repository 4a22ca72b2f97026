package com.pelvovik.model;

import com.alvaza.models.FlipType;

/**
 * A sticker over the video and how it is mirrored.
 */
public class StickerInfo {
    private FlipType mFlipType = FlipType.FLIP_TYPE_NONE;

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType flipType) {
        mFlipType = flipType;
    }
}
