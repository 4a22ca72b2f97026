package com.pelvovik.model;

import android.graphics.RectF;

import com.pelvovik.fragment.track.bean.ITracker;

/**
 * A mosaic, blur or watermark-removal area over the video (edit mode 9): its style
 * (DewatermarkObject.Type ordinal), where it shows (0..1 of the preview) and its time range (ms).
 */
public class MOInfo implements ITracker {
    private static int sId = 0;
    private final transient int mId = ++sId;
    private String mName;
    private int mStyleId;
    private RectF mShowRectF = new RectF(0.3f, 0.3f, 0.7f, 0.7f);
    private float mValue = 0.5f;
    private int mStart;
    private int mEnd;
    /** Play position (ms) the area follows its subject from; -1 = it stays put. */
    private int mTrackStart = -1;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getStyleId() {
        return mStyleId;
    }

    public void setStyleId(int styleId) {
        mStyleId = styleId;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    public void setShowRectF(RectF rectF) {
        mShowRectF = rectF;
    }

    /** Strength of the cover, 0..1. */
    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setTimelineRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public int getTrackStart() {
        return mTrackStart;
    }

    @Override
    public void setTrackStart(int position) {
        mTrackStart = position;
    }
}
