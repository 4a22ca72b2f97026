/*
 * Shows a speed ruler that maps MIN to MAX linearly across the view's width, with a white marker
 * at mValue. Every touch event turns x into a value rounded to hundredths and clamps it through
 * setValue. It then reports that value to the listener: down as a start, move as a seek, and up or
 * cancel as an end.
 */
package com.dalrivio.publik.ui.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Speed ruler from MIN to MAX: ticks every 0.1 and a marker at the value; touching moves the marker.
 */
public class RulerSeekbar extends View {
    public static final float MIN = 0.1f;
    public static final float MAX = 5f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mValue = 1f;
    private OnSeekListener mListener;

    public interface OnSeekListener {
        void onSeek(float value);

        void onSeekStart(float value);

        void onSeekEnd(float value);
    }

    public RulerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mListener = listener;
    }

    public void setValue(float value) {
        // Clamps into MIN..MAX, so 7 becomes 5 and 0 becomes 0.1.
        mValue = Math.max(MIN, Math.min(MAX, value));
        invalidate();
    }

    private float valueAt(float x) {
        // The fraction of the width is clamped to 0..1, and Math.max(1, ...) keeps the division
        // off zero before layout. For example, x = 245 on a width of 490 gives 0.5, then 0.1 + 0.5
        // * 4.9 = 2.55.
        float f = Math.max(0, Math.min(1, x / Math.max(1, getWidth())));
        return Math.round((MIN + f * (MAX - MIN)) * 100) / 100f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setValue(valueAt(event.getX()));
        if (mListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onSeekStart(mValue);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mListener.onSeek(mValue);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mListener.onSeekEnd(mValue);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mPaint.setColor(Color.GRAY);
        // (5 - 0.1) * 10 gives 49 steps and so 50 ticks. Ticks with i % 10 == 9 are taller; i = 9
        // is the value 1.0, so the tall ticks mark 1, 2, 3, 4 and 5.
        for (int i = 0; i <= (int) ((MAX - MIN) * 10 + 0.5f); i++) {
            float x = w * i / ((MAX - MIN) * 10);
            canvas.drawLine(x, h * (i % 10 == 9 ? 0.3f : 0.6f), x, h, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        float x = w * (mValue - MIN) / (MAX - MIN);
        // The marker is 4 px wide; a value of 1 on a width of 490 sits at 490 * 0.9 / 4.9 = 90.
        canvas.drawRect(x - 2, 0, x + 2, h, mPaint);
    }
}
