package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches; dragging over it picks the swatch under the finger.
 */
public class ColorDragView extends View {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndex = -1;
    private boolean mShowSelect = true;
    private OnColorChangedListener mListener;

    public interface OnColorChangedListener {
        void onColorChanged(int color, int index);
    }

    public ColorDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /** Marks the swatch of this colour (none when it is not one of them). */
    public void setColor(int color) {
        mIndex = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                mIndex = i;
            }
        }
        invalidate();
    }

    /** Whether the picked swatch is drawn raised. */
    public void setShowSelect(boolean show) {
        mShowSelect = show;
        invalidate();
    }

    /** Marks the swatch of this colour; answers its left edge (px), to scroll it into view. */
    public int setSelectColor(int color) {
        setColor(color);
        return mIndex < 0 ? 0 : mIndex * getWidth() / COLORS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = (int) (event.getX() / Math.max(1, getWidth()) * COLORS.length);
        i = Math.max(0, Math.min(COLORS.length - 1, i));
        if (i != mIndex) {
            mIndex = i;
            invalidate();
            if (mListener != null) {
                mListener.onColorChanged(COLORS[i], i);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            mPaint.setColor(COLORS[i]);
            float inset = mShowSelect && i == mIndex ? 0 : getHeight() / 6f;
            canvas.drawRect(i * w, inset, (i + 1) * w, getHeight() - inset, mPaint);
        }
    }
}
