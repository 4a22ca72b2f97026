/*
 * Draws the ruler's grid across the whole view from a RulerInfo and redraws each time a new one is
 * set. Nothing is drawn while none is set or while it is hidden.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvovik.model.ruler.RulerInfo;

/**
 * The grid over the preview: the ruler's rows and columns, drawn while it is visible (dashed
 * colour when locked).
 */
public class RulerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RulerInfo mInfo;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2);
    }

    public void setRulerInfo(RulerInfo info) {
        mInfo = info;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mInfo == null || !mInfo.isVisible()) {
            return;
        }
        // Orange while locked, otherwise white at about 80% opacity.
        mPaint.setColor(mInfo.isLocking() ? 0xFFFF7A1A : 0xCCFFFFFF);
        int w = getWidth(), h = getHeight();
        // Starting at 1 and stopping below the count draws only inner lines. A count of 3 draws
        // two lines at h/3 and 2h/3, and a count of 0 or 1 draws none.
        for (int i = 1; i < mInfo.getHorizontalNum(); i++) {
            // Dividing by a float keeps the fraction, because h * i alone is an int.
            float y = h * i / (float) mInfo.getHorizontalNum();
            canvas.drawLine(0, y, w, y, mPaint);
        }
        for (int i = 1; i < mInfo.getVerticalNum(); i++) {
            float x = w * i / (float) mInfo.getVerticalNum();
            canvas.drawLine(x, 0, x, h, mPaint);
        }
    }
}
