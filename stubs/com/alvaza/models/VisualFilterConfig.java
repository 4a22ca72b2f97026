// Stand-in for the video engine's filter settings (com.alvaza engine): plain values.
package com.alvaza.models;

public class VisualFilterConfig {
    public static final int FILTER_ID_BRIGHTNESS = 1;
    public static final int FILTER_ID_CONTRAST = 2;
    public static final int FILTER_ID_SATURATION = 3;
    public static final int FILTER_ID_SHARPEN = 4;
    public static final int FILTER_ID_WHITE_BALANCE = 5;
    public static final int FILTER_ID_VIGNETTE = 6;
    public static final int FILTER_ID_LOOKUP = 7;
    private final int mId;
    private float mDefaultValue = Float.NaN;
    private String mFilterFilePath;

    public VisualFilterConfig(int id) {
        mId = id;
    }

    /** A look-up-table filter read from this image file. */
    public VisualFilterConfig(String filterFilePath) {
        this(FILTER_ID_LOOKUP);
        mFilterFilePath = filterFilePath;
    }

    public String getFilterFilePath() {
        return mFilterFilePath;
    }

    public int getId() {
        return mId;
    }

    public VisualFilterConfig setDefaultValue(float value) {
        mDefaultValue = value;
        return this;
    }

    public float getDefaultValue() {
        return mDefaultValue;
    }

    /** Skin smoothing, whitening and ruddiness, each 0..1. */
    public static class SkinBeauty extends VisualFilterConfig {
        private float mBeauty;
        private float mWhitening;
        private float mRuddy;

        public SkinBeauty() {
            super(0);
        }

        public SkinBeauty setBeauty(float value) {
            mBeauty = value;
            return this;
        }

        public SkinBeauty setWhitening(float value) {
            mWhitening = value;
            return this;
        }

        public SkinBeauty setRuddy(float value) {
            mRuddy = value;
            return this;
        }

        public float getBeauty() {
            return mBeauty;
        }

        public float getWhitening() {
            return mWhitening;
        }

        public float getRuddy() {
            return mRuddy;
        }
    }

    /** The chroma-key settings the Keylight effect builds. */
    public static class ChromaKey extends VisualFilterConfig {
        private final int color;
        private int mode;
        private float threshold1;
        private float threshold2;

        public ChromaKey(int color) {
            super(0);
            this.color = color;
        }

        public ChromaKey setMode(int mode, float threshold1, float threshold2) {
            this.mode = mode;
            this.threshold1 = threshold1;
            this.threshold2 = threshold2;
            return this;
        }

        public VisualFilterConfig build() {
            return this;
        }

        /** 1: keyed by colour distance, 2: by hue. */
        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        public void setThresholdUpper(float value) {
            threshold1 = value;
        }

        public float getThresholdUpper() {
            return threshold1;
        }

        public void setThresholdLower(float value) {
            threshold2 = value;
        }

        public float getThresholdLower() {
            return threshold2;
        }

        public int getColor() {
            return color;
        }
    }

    /** Face reshaping of the live camera (big eyes, face lift). */
    public static class FaceAdjustment {
        private float mBigEyes;
        private float mFaceLift;

        public FaceAdjustment setBigEyes(float value) {
            mBigEyes = value;
            return this;
        }

        public FaceAdjustment setFaceLift(float value) {
            mFaceLift = value;
            return this;
        }

        public float getBigEyes() {
            return mBigEyes;
        }

        public float getFaceLift() {
            return mFaceLift;
        }
    }

    /** Further face reshaping of the live camera (face-shape values, -1..1, 0 = unchanged); the recorder keeps it as it is given. */
    public static class FaceAdjustmentExtra {
        private float mFaceLift;
        private float mChinWidth;
        private float mChinHeight;
        private float mForehead;
        private float mNoseWidth;
        private float mNoseHeight;
        private float mSmile;
        private float mEyeTilt;
        private float mEyeDistance;
        private float mEyeWidth;
        private float mEyeHeight;
        private float mMouthUpper;
        private float mMouthLower;
        private float mMouthWidth;

        public FaceAdjustmentExtra setFaceLift(float value) {
            mFaceLift = value;
            return this;
        }

        public float getFaceLift() {
            return mFaceLift;
        }

        public FaceAdjustmentExtra setChinWidth(float value) {
            mChinWidth = value;
            return this;
        }

        public float getChinWidth() {
            return mChinWidth;
        }

        public FaceAdjustmentExtra setChinHeight(float value) {
            mChinHeight = value;
            return this;
        }

        public float getChinHeight() {
            return mChinHeight;
        }

        public FaceAdjustmentExtra setForehead(float value) {
            mForehead = value;
            return this;
        }

        public float getForehead() {
            return mForehead;
        }

        public FaceAdjustmentExtra setNoseWidth(float value) {
            mNoseWidth = value;
            return this;
        }

        public float getNoseWidth() {
            return mNoseWidth;
        }

        public FaceAdjustmentExtra setNoseHeight(float value) {
            mNoseHeight = value;
            return this;
        }

        public float getNoseHeight() {
            return mNoseHeight;
        }

        public FaceAdjustmentExtra setSmile(float value) {
            mSmile = value;
            return this;
        }

        public float getSmile() {
            return mSmile;
        }

        public FaceAdjustmentExtra setEyeTilt(float value) {
            mEyeTilt = value;
            return this;
        }

        public float getEyeTilt() {
            return mEyeTilt;
        }

        public FaceAdjustmentExtra setEyeDistance(float value) {
            mEyeDistance = value;
            return this;
        }

        public float getEyeDistance() {
            return mEyeDistance;
        }

        public FaceAdjustmentExtra setEyeWidth(float value) {
            mEyeWidth = value;
            return this;
        }

        public float getEyeWidth() {
            return mEyeWidth;
        }

        public FaceAdjustmentExtra setEyeHeight(float value) {
            mEyeHeight = value;
            return this;
        }

        public float getEyeHeight() {
            return mEyeHeight;
        }

        public FaceAdjustmentExtra setMouthUpper(float value) {
            mMouthUpper = value;
            return this;
        }

        public float getMouthUpper() {
            return mMouthUpper;
        }

        public FaceAdjustmentExtra setMouthLower(float value) {
            mMouthLower = value;
            return this;
        }

        public float getMouthLower() {
            return mMouthLower;
        }

        public FaceAdjustmentExtra setMouthWidth(float value) {
            mMouthWidth = value;
            return this;
        }

        public float getMouthWidth() {
            return mMouthWidth;
        }
    }
}
