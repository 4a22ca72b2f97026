package com.pelvovik.model;

/**
 * The editor's own settings of a scene, kept as the scene's tag: the blur of its background
 * (-1 = no blurred background), its background colour and style, and the angle its clip is shown at.
 */
public class ExtSceneParam {
    private float mBgBlur = -1f;
    private int mBgColor = android.graphics.Color.BLACK;
    private int mBgStyle;
    private int mAngle;

    public float getBgBlur() {
        return mBgBlur;
    }

    public void setBgBlur(float blur) {
        mBgBlur = blur;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    /** Index of the background style, 0 = none. */
    public int getBgStyle() {
        return mBgStyle;
    }

    public void setBgStyle(int style) {
        mBgStyle = style;
    }

    public void setAngle(int angle) {
        mAngle = angle;
    }
}
