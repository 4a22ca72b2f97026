package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.MediaObject;

/**
 * The layer over the preview where items are dragged; it outlines the safe area (the middle 90%)
 * while asked to, and frames the item its listener places: a finger
 * dragging the frame moves the item, two fingers size it (unless its size is locked).
 */
public class EditDragView extends View {
    /** The item the frame places. */
    public interface OnDragListener {
        /** Where the item shows, 0..1 of the preview; null: nothing to place. */
        RectF getDragRect();

        boolean isLockSize();

        /** The item goes to rect (0..1 of the preview); done: the fingers are lifted. */
        void onDrag(RectF rect, boolean done);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mVisibleArea;
    /** The preview the places are in (a view beside this one). */
    private View mPreview;
    private OnDragListener mListener;
    /** The frame at the gesture's start or last finger change (null: no gesture), and where it is now. */
    private RectF mStart;
    private RectF mRect;
    /** Where the fingers were then (their middle), and how far apart (0: one finger). */
    private float mDownX;
    private float mDownY;
    private float mDownSpan;

    public EditDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(0xFF42A5F5);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
        mFramePaint.setColor(0xFFFFFFFF);
    }

    /**
     * Where the preview (w x h pixels) draws a clip, 0..1 of it: inside its place (the whole frame
     * when it has none) at its shape as cropped and turned (by its own angle, as the 裁剪 screen sets
     * it, and the menu's show angle), with bars beside it, unless it takes the shape of its place (morph).
     */
    public static RectF getShowRect(MediaObject media, int w, int h) {
        RectF show = media.getShowRectF();
        if (show.isEmpty()) {
            show.set(0, 0, 1, 1);
        }
        RectF clip = media.getClipRectF();
        float cw = clip.isEmpty() ? media.getWidth() : clip.width();
        float ch = clip.isEmpty() ? media.getHeight() : clip.height();
        if (media.isShowByRectF() || cw <= 0 || ch <= 0 || w <= 0 || h <= 0) {
            return show;
        }
        // the clip's shape over its place's, in pixels: below 1 it has bars left and right, above 1 over and under
        float fit = ((media.getAngle() + media.getShowAngle()) % 180 == 0 ? cw / ch : ch / cw) * show.height() * h / (show.width() * w);
        if (fit < 1) {
            show.inset(show.width() * (1 - fit) / 2, 0);
        } else {
            show.inset(0, show.height() * (1 - 1 / fit) / 2);
        }
        return show;
    }

    public void setVisibleArea(boolean visibleArea) {
        mVisibleArea = visibleArea;
        invalidate();
    }

    public void setDragListener(View preview, OnDragListener listener) {
        mPreview = preview;
        mListener = listener;
    }

    /** The framed item's place on this view; null when none. */
    private RectF frame() {
        RectF rect = mListener != null && mPreview.getWidth() > 0 ? mListener.getDragRect() : null;
        if (rect != null) {
            rect = new RectF(mPreview.getLeft() + rect.left * mPreview.getWidth(), mPreview.getTop() + rect.top * mPreview.getHeight(),
                    mPreview.getLeft() + rect.right * mPreview.getWidth(), mPreview.getTop() + rect.bottom * mPreview.getHeight());
        }
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mVisibleArea) {
            canvas.drawRect(getWidth() * 0.05f, getHeight() * 0.05f, getWidth() * 0.95f, getHeight() * 0.95f, mPaint);
        }
        RectF frame = frame();
        if (frame != null) {
            canvas.drawRect(frame, mFramePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = frame();
                if (frame == null || !frame.contains(event.getX(), event.getY())) {
                    return false;
                }
                mStart = mListener.getDragRect();
                mRect = null;
                start(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (mStart != null && mRect != null) {
                    mStart = mRect;
                }
                start(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
                return mStart != null;
            case MotionEvent.ACTION_MOVE:
                if (mStart == null) {
                    return false;
                }
                float scale = mDownSpan > 0 && event.getPointerCount() > 1 ? span(event) / mDownSpan : 1;
                mRect = new RectF(mStart);
                mRect.inset(mStart.width() * (1 - scale) / 2, mStart.height() * (1 - scale) / 2);
                mRect.offset((middle(event, true) - mDownX) / mPreview.getWidth(), (middle(event, false) - mDownY) / mPreview.getHeight());
                mListener.onDrag(mRect, false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStart != null && mRect != null) {
                    mListener.onDrag(mRect, true);
                }
                mStart = null;
                invalidate();
                return true;
            default:
                return mStart != null;
        }
    }

    /** The fingers now (less the one lifted, at index up) are where the frame's move is measured from. */
    private void start(MotionEvent event, int up) {
        int first = up == 0 ? 1 : 0;
        int second = up == 0 || up == 1 ? 2 : 1;
        boolean two = event.getPointerCount() > second && !mListener.isLockSize();
        mDownX = two ? (event.getX(first) + event.getX(second)) / 2 : event.getX(first);
        mDownY = two ? (event.getY(first) + event.getY(second)) / 2 : event.getY(first);
        mDownSpan = two ? (float) Math.hypot(event.getX(first) - event.getX(second), event.getY(first) - event.getY(second)) : 0;
    }

    private float middle(MotionEvent event, boolean x) {
        float a = x ? event.getX(0) : event.getY(0);
        return mDownSpan > 0 && event.getPointerCount() > 1 ? (a + (x ? event.getX(1) : event.getY(1))) / 2 : a;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
