package com.pelvovik.model;

import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.utils.IMediaParamImp;

/**
 * A filter item on the filter track (edit mode 7): its look-up filter and its adjust values, over
 * a time range (ms).
 */
public class FilterInfo {
    private static int sId = 0;
    private final transient int mId = ++sId;
    private VisualFilterConfig mLookup;
    private IMediaParamImp mMediaParamImp;
    private int mStart;
    private int mEnd;

    public int getId() {
        return mId;
    }

    public VisualFilterConfig getLookup() {
        return mLookup;
    }

    public void setLookup(VisualFilterConfig lookup) {
        mLookup = lookup;
    }

    /** The adjust values (brightness, contrast, ...); null for a filter without them. */
    public IMediaParamImp getMediaParamImp() {
        return mMediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        mMediaParamImp = mediaParamImp;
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
}
