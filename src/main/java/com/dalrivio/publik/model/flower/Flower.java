package com.dalrivio.publik.model.flower;

/**
 * Word art: a text colour and an outline colour applied over the caption style.
 */
public class Flower {
    private final String mName;
    private final int mTextColor;
    private final int mOutlineColor;

    public Flower(String name, int textColor, int outlineColor) {
        mName = name;
        mTextColor = textColor;
        mOutlineColor = outlineColor;
    }

    public String getName() {
        return mName;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getOutlineColor() {
        return mOutlineColor;
    }
}
