/*
 * Immutable holder for one preset's text colour, stroke and shadow values and bold flag. Italic,
 * alpha and label are not stored: every preset reports italic false, alpha 1 and label 0.
 */
package com.dalrivio.publik.fragment.subtitle.bean;

/**
 * A ready-made caption style; transparent stroke or shadow colour means none.
 */
public class PresetStyle {
    private final int mTextColor;
    private final int mStrokeColor;
    private final float mStrokeValue;
    private final int mShadowColor;
    private final float mShadowValue;
    private final boolean mBold;

    public PresetStyle(int textColor, int strokeColor, float strokeValue, int shadowColor, float shadowValue, boolean bold) {
        mTextColor = textColor;
        mStrokeColor = strokeColor;
        mStrokeValue = strokeValue;
        mShadowColor = shadowColor;
        mShadowValue = shadowValue;
        mBold = bold;
    }

    public boolean isBold() {
        return mBold;
    }

    /**
     * This is fixed for all presets, so applying a preset always clears italic.
     */
    public boolean isItalic() {
        return false;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getAlpha() {
        return 1f;
    }

    /**
     * 0 equals Color.TRANSPARENT, so a preset never has a background label.
     */
    public int getLabel() {
        return 0;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeValue() {
        return mStrokeValue;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowValue() {
        return mShadowValue;
    }
}
