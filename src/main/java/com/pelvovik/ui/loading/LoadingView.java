/*
 * A FrameLayout that fills its whole bounds with a rounded rectangle in the bg_edit_mask colour
 * and centres a spinner on it; setRound sets the corner radius and asks for a redraw.
 */
package com.pelvovik.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.pelvovik.R;

/**
 * Dimmed round-cornered cover with a spinner, laid over an item while it downloads.
 */
public class LoadingView extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mRound;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this the cover would never be painted.
        setWillNotDraw(false);
        mPaint.setColor(ContextCompat.getColor(context, R.color.bg_edit_mask));
        ProgressBar bar = new ProgressBar(context);
        // 20 dp in pixels, truncated: density 2.75 gives 55 px.
        int size = (int) (getResources().getDisplayMetrics().density * 20);
        addView(bar, new LayoutParams(size, size, android.view.Gravity.CENTER));
    }

    public void setRound(int round) {
        mRound = round;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        // mRound is both corner radii in pixels; 0, its starting value, gives square corners.
        canvas.drawRoundRect(mRect, mRound, mRound, mPaint);
        super.onDraw(canvas);
    }
}
