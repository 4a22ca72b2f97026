package com.pelvovik.model.timedata;

/**
 * One time-bound item of the timeline's data group (caption, sticker, picture-in-picture ...):
 * its id, its index in its own list, its type, its span (ms) and its data.
 */
public class TimeDataInfo<T> {
    private final int mId;
    private final int mIndex;
    private final int mType;
    private final int mStart;
    private final int mEnd;
    private final T mData;
    private Runnable mApplied;

    public TimeDataInfo(int id, int index, int type, int start, int end, T data) {
        mId = id;
        mIndex = index;
        mType = type;
        mStart = start;
        mEnd = end;
        mData = data;
    }

    public int getId() {
        return mId;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getType() {
        return mType;
    }

    public int getTimelineStart() {
        return mStart;
    }

    public int getTimelineEnd() {
        return mEnd;
    }

    public T getData() {
        return mData;
    }

    /** Hands a changed item to the player; save also keeps it as done. */
    public void apply(boolean save) {
        if (mApplied != null) {
            mApplied.run();
        }
    }

    /** What apply does for this item. */
    public void setOnApply(Runnable applied) {
        mApplied = applied;
    }
}
