package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The timeline's scroller: its scroll position stands for a play position. The line of the whole
 * video is lineWidth px long for duration ms, starting half a screen in (the centre line).
 */
public class ThumbHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener mListener;
    private int mDuration;
    private int mLineWidth;
    private boolean mTouching;
    private boolean mAppScroll;

    public ThumbHorizontalScrollView(Context context) {
        super(context);
    }

    public ThumbHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    /** Length of the video, ms. */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** Width of the video's line, px. */
    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    /** The play position (ms) the scroll position stands for. */
    public int getProgress() {
        if (mLineWidth <= 0) {
            return 0;
        }
        return (int) Math.min(mDuration, (long) getScrollX() * mDuration / mLineWidth);
    }

    /** The scroll position of a play position (ms). */
    public int getScrollX(int progress) {
        if (mDuration <= 0) {
            return 0;
        }
        return (int) ((long) progress * mLineWidth / mDuration);
    }

    /**
     * Scrolls by the app (no seek follows); smooth scrolls gently, and its later steps stay the
     * app's until the user touches the line.
     */
    public void appScrollTo(int x, boolean smooth) {
        mAppScroll = true;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        mAppScroll = smooth;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        mTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (mTouching) {
            mAppScroll = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null && !mAppScroll) {
            // the user's finger pauses the play; a fling ends in a seek to the exact frame
            mListener.onScrollProgress(l, mTouching, !mTouching);
        }
    }

    /** Told each scroll the user makes: its position, whether to pause, whether to seek exactly. */
    public interface ScrollViewListener {
        void onScrollProgress(int offset, boolean pause, boolean seekTo);
    }
}
