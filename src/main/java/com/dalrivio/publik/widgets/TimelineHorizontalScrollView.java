/*
 * Scroll position maps linearly to time: progress = scrollX * duration / lineWidth. Listeners hear
 * begin and end only from appScrollTo, while every scroll change, by user or app, reaches
 * onScrollProgress with the current appScroll flag. A touch-down while a touch listener is set
 * resets that flag to false, as does resetForce. A white vertical line is drawn at the centre of
 * the visible area unless excluded.
 */
package com.dalrivio.publik.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * Horizontal timeline: a strip of lineWidth px stands for duration ms; the position under the
 * centre line is the progress.
 */
public class TimelineHorizontalScrollView extends HorizontalScrollView {
    private final ArrayList<ScrollViewListener> mListeners = new ArrayList<>();
    private final Paint mPaint = new Paint();
    private IViewTouchListener mTouchListener;
    private int mHalfParentWidth;
    /**
     * Scrollable width in px that stands for mDuration ms; 0 makes getProgress return 0.
     */
    private int mLineWidth;
    private int mDuration;
    private boolean mExcludeTimelineView;
    /**
     * Passed to listeners to tell app scrolls from the user's; stays true after appScrollTo(x,
     * true) until resetForce or a touch-down.
     */
    private boolean mAppScroll;

    public TimelineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        // Paint of the centre line drawn in dispatchDraw: white, 3 px wide.
        mPaint.setStrokeWidth(3);
    }

    public int getHalfParentWidth() {
        return mHalfParentWidth;
    }

    public void setHalfParentWidth(int half) {
        mHalfParentWidth = half;
    }

    public void setLineWidth(int width) {
        mLineWidth = width;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** true: the strip has its own marker, so no centre line is drawn. */
    public void setExcludeTimelineView(boolean exclude) {
        mExcludeTimelineView = exclude;
        // Redraw so the centre line appears or disappears at once.
        invalidate();
    }

    public void addScrollListener(ScrollViewListener listener) {
        mListeners.add(listener);
    }

    public void setViewTouchListener(IViewTouchListener listener) {
        mTouchListener = listener;
    }

    /** ms under the centre line. */
    public int getProgress() {
        // Widened to long so scrollX * duration cannot overflow, and capped at duration; lineWidth
        // 1000, duration 20000 and scrollX 250 give 5000 ms.
        return mLineWidth <= 0 ? 0 : (int) Math.min(mDuration, (long) getScrollX() * mDuration / mLineWidth);
    }

    /** The next scrolls are the user's again. */
    public void resetForce() {
        mAppScroll = false;
    }

    public void appScrollTo(int x, boolean appScroll) {
        // Set before the callbacks so begin, the progress callbacks fired by scrollTo and end all
        // carry the same flag.
        mAppScroll = appScroll;
        for (ScrollViewListener l : mListeners) {
            l.onScrollBegin(this, getScrollX(), getScrollY(), mAppScroll);
        }
        scrollTo(x, 0);
        for (ScrollViewListener l : mListeners) {
            l.onScrollEnd(this, getScrollX(), getScrollY(), mAppScroll);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollViewListener listener : mListeners) {
            // Fires for user and app scrolls alike, including the one caused by appScrollTo.
            listener.onScrollProgress(this, l, t, mAppScroll);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A finger down means the user is moving the strip, so later scroll callbacks
                    // report a user scroll.
                    mAppScroll = false;
                    mTouchListener.onActionDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchListener.onActionMove();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is reported as up, so a cancelled gesture still ends with onActionUp.
                case MotionEvent.ACTION_CANCEL:
                    mTouchListener.onActionUp();
                    break;
                default:
                    break;
            }
        }
        // The scroll view still handles the event, so scrolling works with or without a touch
        // listener.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mExcludeTimelineView) {
            // The canvas is in scrolled content space, so adding scrollX keeps the line at the
            // middle of what is visible.
            float x = getScrollX() + getWidth() / 2f;
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
    }
}
