// Stand-in for the video engine's caption text and style (com.alvaza engine): keeps the values;
// refreshEffect() marks the style as applied (no renderer here).
package com.alvaza.models.caption;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class CaptionItem implements Parcelable {
    private String mText;
    private float mAlpha = 1;
    private boolean mBold;
    private boolean mItalic;
    private boolean mUnderline;
    private int mTextColor = Color.WHITE;
    private int mBackgroundColor = Color.TRANSPARENT;
    private boolean mOutline;
    private int mOutlineColor;
    private float mOutlineWidth;
    private boolean mShadow;
    private int mShadowColor;
    private float mShadowDx;
    private float mShadowDy;
    private float mShadowRadius;
    private float mShadowAlpha = 1;
    private float mLineSpacing;
    private float mWordKerning;
    private String mFontFile;
    private int mHorizontalAlign = 1;
    private int mVerticalAlign = 1;
    private boolean mDirty;

    public CaptionItem(String text) {
        mText = text;
    }

    protected CaptionItem(Parcel in) {
        mText = in.readString();
        mAlpha = in.readFloat();
        boolean[] b = new boolean[4];
        in.readBooleanArray(b);
        mBold = b[0];
        mItalic = b[1];
        mUnderline = b[2];
        mOutline = b[3];
        mShadow = in.readByte() != 0;
        mTextColor = in.readInt();
        mBackgroundColor = in.readInt();
        mOutlineColor = in.readInt();
        mOutlineWidth = in.readFloat();
        mShadowColor = in.readInt();
        mShadowDx = in.readFloat();
        mShadowDy = in.readFloat();
        mShadowRadius = in.readFloat();
        mShadowAlpha = in.readFloat();
        mLineSpacing = in.readFloat();
        mWordKerning = in.readFloat();
        mFontFile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeFloat(mAlpha);
        dest.writeBooleanArray(new boolean[]{mBold, mItalic, mUnderline, mOutline});
        dest.writeByte((byte) (mShadow ? 1 : 0));
        dest.writeInt(mTextColor);
        dest.writeInt(mBackgroundColor);
        dest.writeInt(mOutlineColor);
        dest.writeFloat(mOutlineWidth);
        dest.writeInt(mShadowColor);
        dest.writeFloat(mShadowDx);
        dest.writeFloat(mShadowDy);
        dest.writeFloat(mShadowRadius);
        dest.writeFloat(mShadowAlpha);
        dest.writeFloat(mLineSpacing);
        dest.writeFloat(mWordKerning);
        dest.writeString(mFontFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptionItem> CREATOR = new Creator<CaptionItem>() {
        @Override
        public CaptionItem createFromParcel(Parcel in) {
            return new CaptionItem(in);
        }

        @Override
        public CaptionItem[] newArray(int size) {
            return new CaptionItem[size];
        }
    };

    public String getTextContent() {
        return mText;
    }

    public void setTextContent(String text) {
        mText = text;
        mDirty = true;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
        mDirty = true;
    }

    public void setBold(boolean bold) {
        mBold = bold;
        mDirty = true;
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
        mDirty = true;
    }

    public void setUnderline(boolean underline) {
        mUnderline = underline;
        mDirty = true;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mDirty = true;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        mDirty = true;
    }

    public void setOutline(boolean outline) {
        mOutline = outline;
        mDirty = true;
    }

    public void setOutlineColor(int color) {
        mOutlineColor = color;
        mDirty = true;
    }

    public void setOutlineWidth(float width) {
        mOutlineWidth = width;
        mDirty = true;
    }

    public void setShadow(boolean shadow) {
        mShadow = shadow;
        mDirty = true;
    }

    public void setShadow(int color, float dx, float dy, float radius) {
        mShadow = true;
        mShadowColor = color;
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowRadius = radius;
        mDirty = true;
    }

    public void setShadowAlpha(float alpha) {
        mShadowAlpha = alpha;
        mDirty = true;
    }

    public void setLineSpacing(float spacing) {
        mLineSpacing = spacing;
        mDirty = true;
    }

    public void setWordKerning(float kerning) {
        mWordKerning = kerning;
        mDirty = true;
    }

    public String getFontFile() {
        return mFontFile;
    }

    public void setFontFile(String file) {
        mFontFile = file;
        mDirty = true;
    }

    public boolean isBold() {
        return mBold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public boolean isUnderline() {
        return mUnderline;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getOutlineColor() {
        return mOutlineColor;
    }

    public float getOutlineWidth() {
        return mOutlineWidth;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowRadius() {
        return mShadowRadius;
    }

    /** Length of the shadow's offset. */
    public float getShadowDistance() {
        return (float) Math.hypot(mShadowDx, mShadowDy);
    }

    /** Direction of the shadow's offset, as a fraction of a full turn (0..1). */
    public float getShadowAngle() {
        double a = Math.atan2(mShadowDy, mShadowDx) / (2 * Math.PI);
        return (float) (a < 0 ? a + 1 : a);
    }

    public float getShadowAlpha() {
        return mShadowAlpha;
    }

    public float getLineSpacing() {
        return mLineSpacing;
    }

    public float getWordKerning() {
        return mWordKerning;
    }

    /** Alignment of the text, each 0 start, 1 centre, 2 end; -1 keeps that one as it is. */
    public void setAlignment(int horizontal, int vertical) {
        mHorizontalAlign = horizontal < 0 ? mHorizontalAlign : horizontal;
        mVerticalAlign = vertical < 0 ? mVerticalAlign : vertical;
        mDirty = true;
    }

    public void refreshEffect() {
        mDirty = false;
    }

    /** The style as the export lists it: colour, outline and alignment where not the default. */
    @Override
    public String toString() {
        return (mTextColor != Color.WHITE ? String.format(java.util.Locale.US, " color #%08X", mTextColor) : "")
                + (mOutline ? String.format(java.util.Locale.US, " outline #%08X %.1f", mOutlineColor, mOutlineWidth) : "")
                + (mHorizontalAlign != 1 || mVerticalAlign != 1 ? " align " + mHorizontalAlign + "," + mVerticalAlign : "");
    }
}
