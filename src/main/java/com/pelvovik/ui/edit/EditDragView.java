package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over the preview where items are dragged; it outlines the safe area (the middle 90%)
 * while asked to.
 */
public class EditDragView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mVisibleArea;

    public EditDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(0xFF42A5F5);
    }

    public void setVisibleArea(boolean visibleArea) {
        mVisibleArea = visibleArea;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mVisibleArea) {
            canvas.drawRect(getWidth() * 0.05f, getHeight() * 0.05f, getWidth() * 0.95f, getHeight() * 0.95f, mPaint);
        }
    }
}
