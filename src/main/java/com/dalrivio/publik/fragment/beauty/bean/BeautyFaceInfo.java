/*
 * Holds per-face beauty values as plain fields with getters and setters, next to the face's id,
 * scale, rectangle and landmark points fixed at construction. Two reset methods clear separate
 * groups of values, and setFaceInfo copies every adjustable value from another face. Setters store
 * values as given, with no range check.
 */
package com.dalrivio.publik.fragment.beauty.bean;

import android.graphics.RectF;

/**
 * Beauty settings of one detected face: the 14 face-shape values (-1..1, 0 = unchanged) and the
 * big-eye and face-lift degrees (0..1).
 */
public class BeautyFaceInfo {
    /**
     * The four identity fields are final and set once; the rectangle and the array are kept by
     * reference, not copied.
     */
    private final int mFaceId;
    private final float mScale;
    private final RectF mFaceRect;
    private final float[] mLandmarks;
    /**
     * The fourteen fields from here to mMouthWidth are the face-shape values cleared by
     * resetFiveSenses, face lift included.
     */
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
    /**
     * These two degrees are cleared only by resetFace.
     */
    private float mValueEyes;
    private float mValueFace;

    /**
     * Every value starts at 0 (Java's default for float fields), the same state the two resets
     * produce.
     */
    public BeautyFaceInfo(int faceId, float scale, RectF faceRect, float[] landmarks) {
        mFaceId = faceId;
        mScale = scale;
        mFaceRect = faceRect;
        mLandmarks = landmarks;
    }

    /**
     * The getters and setters below each read or write one field with no side effect, so a change
     * is seen only by code that reads it again.
     */
    public float getFaceLift() {
        return mFaceLift;
    }

    public void setFaceLift(float value) {
        mFaceLift = value;
    }

    public float getChinWidth() {
        return mChinWidth;
    }

    public void setChinWidth(float value) {
        mChinWidth = value;
    }

    public float getChinHeight() {
        return mChinHeight;
    }

    public void setChinHeight(float value) {
        mChinHeight = value;
    }

    public float getForehead() {
        return mForehead;
    }

    public void setForehead(float value) {
        mForehead = value;
    }

    public float getNoseWidth() {
        return mNoseWidth;
    }

    public void setNoseWidth(float value) {
        mNoseWidth = value;
    }

    public float getNoseHeight() {
        return mNoseHeight;
    }

    public void setNoseHeight(float value) {
        mNoseHeight = value;
    }

    public float getSmile() {
        return mSmile;
    }

    public void setSmile(float value) {
        mSmile = value;
    }

    public float getEyeTilt() {
        return mEyeTilt;
    }

    public void setEyeTilt(float value) {
        mEyeTilt = value;
    }

    public float getEyeDistance() {
        return mEyeDistance;
    }

    public void setEyeDistance(float value) {
        mEyeDistance = value;
    }

    public float getEyeWidth() {
        return mEyeWidth;
    }

    public void setEyeWidth(float value) {
        mEyeWidth = value;
    }

    public float getEyeHeight() {
        return mEyeHeight;
    }

    public void setEyeHeight(float value) {
        mEyeHeight = value;
    }

    public float getMouthUpper() {
        return mMouthUpper;
    }

    public void setMouthUpper(float value) {
        mMouthUpper = value;
    }

    public float getMouthLower() {
        return mMouthLower;
    }

    public void setMouthLower(float value) {
        mMouthLower = value;
    }

    public float getMouthWidth() {
        return mMouthWidth;
    }

    public void setMouthWidth(float value) {
        mMouthWidth = value;
    }

    public float getValueEyes() {
        return mValueEyes;
    }

    public void setValueEyes(float value) {
        mValueEyes = value;
    }

    public float getValueFace() {
        return mValueFace;
    }

    public void setValueFace(float value) {
        mValueFace = value;
    }

    /**
     * Zeroes the fourteen shape values and leaves mValueEyes and mValueFace, so resetting a face
     * fully takes this and resetFace.
     */
    public void resetFiveSenses() {
        mFaceLift = 0;
        mChinWidth = 0;
        mChinHeight = 0;
        mForehead = 0;
        mNoseWidth = 0;
        mNoseHeight = 0;
        mSmile = 0;
        mEyeTilt = 0;
        mEyeDistance = 0;
        mEyeWidth = 0;
        mEyeHeight = 0;
        mMouthUpper = 0;
        mMouthLower = 0;
        mMouthWidth = 0;
    }

    /**
     * Zeroes only the big-eye and face degrees; the shape values keep their settings.
     */
    public void resetFace() {
        mValueEyes = 0;
        mValueFace = 0;
    }

    /** Copies the values (not the face identity) of info. */
    public void setFaceInfo(BeautyFaceInfo info) {
        // All sixteen values are copied, the two degrees included, so nothing of this face's
        // earlier settings remains; info must not be null.
        mFaceLift = info.mFaceLift;
        mChinWidth = info.mChinWidth;
        mChinHeight = info.mChinHeight;
        mForehead = info.mForehead;
        mNoseWidth = info.mNoseWidth;
        mNoseHeight = info.mNoseHeight;
        mSmile = info.mSmile;
        mEyeTilt = info.mEyeTilt;
        mEyeDistance = info.mEyeDistance;
        mEyeWidth = info.mEyeWidth;
        mEyeHeight = info.mEyeHeight;
        mMouthUpper = info.mMouthUpper;
        mMouthLower = info.mMouthLower;
        mMouthWidth = info.mMouthWidth;
        mValueEyes = info.mValueEyes;
        mValueFace = info.mValueFace;
    }
}
