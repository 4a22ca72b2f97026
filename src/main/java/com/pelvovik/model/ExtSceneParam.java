package com.pelvovik.model;

/**
 * The editor's own settings of a scene, kept as the scene's tag: the blur of its background
 * (-1 = no blurred background) and the angle its clip is shown at.
 */
public class ExtSceneParam {
    private float mBgBlur = -1f;
    private int mAngle;

    public float getBgBlur() {
        return mBgBlur;
    }

    public void setAngle(int angle) {
        mAngle = angle;
    }
}
