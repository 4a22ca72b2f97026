package com.pelvovik.model;

import android.graphics.Color;

/**
 * A caption style preset: its preview picture, text colour, and either a stroke (colour, width)
 * or a label (background colour).
 */
public class PresetStyle {
    private final int mDrawable;
    private final int mTextColor;
    private int mStrokeColor = Color.TRANSPARENT;
    private float mStrokeValue;
    private int mLabel = Color.TRANSPARENT;
    private final int mId;

    /** A stroked preset. */
    public PresetStyle(int drawable, int textColor, int strokeColor, float strokeValue, int id) {
        mDrawable = drawable;
        mTextColor = textColor;
        mStrokeColor = strokeColor;
        mStrokeValue = strokeValue;
        mId = id;
    }

    /** A preset on a label of this colour. */
    public PresetStyle(int drawable, int textColor, int label, int id) {
        mDrawable = drawable;
        mTextColor = textColor;
        mLabel = label;
        mId = id;
    }

    /** The preset's style id (1-based, in list order). */
    public int getId() {
        return mId;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeValue() {
        return mStrokeValue;
    }

    /** Presets have no shadow. */
    public int getShadowColor() {
        return Color.TRANSPARENT;
    }

    public float getShadowValue() {
        return 0;
    }

    public int getLabel() {
        return mLabel;
    }

    public float getAlpha() {
        return 1;
    }

    public boolean isBold() {
        return false;
    }

    public boolean isItalic() {
        return false;
    }
}
