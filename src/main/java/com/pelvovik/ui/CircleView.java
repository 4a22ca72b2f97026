/*
 * Draws a circle filled with the set colour, inside a 2-pixel white ring. setColor redraws at
 * once.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle of the picked colour, with a white ring so dark colours stay visible.
 */
public class CircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = 0xFF000000;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side, so the circle stays round in a non-square view.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        // The circle is drawn at r - 2 so the 2-pixel ring, centred on that edge, reaches only r -
        // 1 and stays inside the view. For a 40x30 view: r = 15, and the circle has radius 13
        // centred at (20, 15).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, mPaint);
    }
}
