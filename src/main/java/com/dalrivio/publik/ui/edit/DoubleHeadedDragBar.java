package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two heads: the left one measures a length from the start (in animation), the right one
 * a length back from the end (out animation), both between min and max.
 */
public class DoubleHeadedDragBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mLeftBmp;
    private Bitmap mRightBmp;
    private int mPadding;
    private float mMin = 0;
    private float mMax = 1;
    private float mLeft;
    private float mRight;
    private boolean mDrawLeft = true;
    private boolean mDrawRight = true;
    private boolean mDragLeft;
    private OnDoubleDragListener mListener;

    public interface OnDoubleDragListener {
        void onDown();

        void onLeft(float progress);

        void onRight(float progress);

        void onUp();
    }

    public DoubleHeadedDragBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPoint(Bitmap left, Bitmap right, int padding) {
        mLeftBmp = left;
        mRightBmp = right;
        mPadding = padding;
        invalidate();
    }

    public void setMinValue(float min) {
        mMin = min;
    }

    public void setMaxValue(float max) {
        mMax = max;
    }

    public void setIsDrawLeft(boolean draw) {
        mDrawLeft = draw;
        invalidate();
    }

    public void setIsDrawRight(boolean draw) {
        mDrawRight = draw;
        invalidate();
    }

    public float getLeftProgress() {
        return mLeft;
    }

    public void setLeftProgress(float value) {
        mLeft = clamp(value);
        mDrawLeft = true;
        invalidate();
    }

    public float getRightProgress() {
        return mRight;
    }

    public void setRightProgress(float value) {
        mRight = clamp(value);
        mDrawRight = true;
        invalidate();
    }

    public void addDoubleListener(OnDoubleDragListener listener) {
        mListener = listener;
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private float width() {
        return Math.max(1, getWidth() - 2 * mPadding);
    }

    private float leftX() {
        return mPadding + mLeft / mMax * width();
    }

    private float rightX() {
        return getWidth() - mPadding - mRight / mMax * width();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragLeft = mDrawLeft && (!mDrawRight || Math.abs(x - leftX()) <= Math.abs(x - rightX()));
                if (!mDrawLeft && !mDrawRight) {
                    return false;
                }
                if (mListener != null) {
                    mListener.onDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragLeft) {
                    mLeft = clamp((x - mPadding) / width() * mMax);
                    if (mListener != null) {
                        mListener.onLeft(mLeft);
                    }
                } else {
                    mRight = clamp((getWidth() - mPadding - x) / width() * mMax);
                    if (mListener != null) {
                        mListener.onRight(mRight);
                    }
                }
                invalidate();
                break;
            default:
                if (mListener != null) {
                    mListener.onUp();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setColor(Color.GRAY);
        canvas.drawRect(mPadding, cy - 2, getWidth() - mPadding, cy + 2, mPaint);
        if (mDrawLeft && mLeftBmp != null) {
            canvas.drawBitmap(mLeftBmp, leftX() - mLeftBmp.getWidth() / 2f, cy - mLeftBmp.getHeight() / 2f, null);
        }
        if (mDrawRight && mRightBmp != null) {
            canvas.drawBitmap(mRightBmp, rightX() - mRightBmp.getWidth() / 2f, cy - mRightBmp.getHeight() / 2f, null);
        }
    }
}
