/*
 * Overlays a list item and draws a 2 dp orange border while the view is selected, and nothing
 * otherwise.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvovik.R;

/**
 * Border laid over a list item's picture; drawn only while the view is selected.
 */
public class ExtListItemStyle extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, converted to pixels with the screen density; at density 3 it is 6
        // px.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mPaint.setColor(ContextCompat.getColor(context, R.color.main_orange));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // A stroke is centred on its path, so the rectangle is pulled in by half the stroke to
            // keep the whole border inside the view. With a 6 px stroke the inset is 3 px.
            float half = mPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so the border appears or disappears as soon as the selection changes.
        invalidate();
    }
}
