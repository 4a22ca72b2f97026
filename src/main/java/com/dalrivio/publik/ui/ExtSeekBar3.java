package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar whose zero point sits at leftValue (0..1 of the track), marked with a tick; used for
 * values that go both ways.
 */
public class ExtSeekBar3 extends AppCompatSeekBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeftValue = 0;

    public ExtSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setLeftValue(float value) {
        mLeftValue = value;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLeftValue > 0) {
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * mLeftValue;
            canvas.drawRect(x - 1, getHeight() / 4f, x + 1, getHeight() * 3 / 4f, mPaint);
        }
    }
}
