package com.pelvovik.model;

/**
 * The editor's tag on an effect: the picture-in-picture clip it applies to.
 */
public class EffectsTag {
    private int mPipId;

    public int getPipId() {
        return mPipId;
    }

    public void setPipId(int pipId) {
        mPipId = pipId;
    }
}
