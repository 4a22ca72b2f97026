/*
 * Clips the picture to a rounded rectangle of the set radius and, while checked, draws a 2 dp
 * orange rounded border over it. Both setters redraw at once.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;

/**
 * Picture with round corners; a border shows while it is checked.
 */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radius in pixels; the default 0 gives square corners.
     */
    private int mRadius;
    private boolean mChecked;

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mBorder.setColor(ContextCompat.getColor(context, R.color.main_orange));
    }

    public void setCornersRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt on each draw from the current size, so it follows resizes.
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to the picture, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mChecked) {
            float half = mBorder.getStrokeWidth() / 2;
            // Insets by half the stroke so the centred stroke lies fully inside the view. This
            // changes mRect, which is set again at the start of the next draw.
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorder);
        }
    }
}
