package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that shows its value above the thumb: progress times the proportion (e.g. 0.1 shows
 * seconds for a bar counted in tenths); a reversed bar counts from its right end.
 */
public class ExtSeekBar2 extends AppCompatSeekBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProportion = 1f;
    private boolean mReverse;
    private boolean mHidePrompt;

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setProportion(float proportion) {
        mProportion = proportion;
        invalidate();
    }

    /** Shows no value above the thumb (a label beside the bar shows it). */
    public void setHidePrompt() {
        mHidePrompt = true;
        invalidate();
    }

    public void setReverse() {
        mReverse = true;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHidePrompt) {
            return;
        }
        int shown = mReverse ? getMax() - getProgress() : getProgress();
        String text = mProportion == 1f ? String.valueOf(shown) : String.format("%.1f", shown * mProportion);
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight())
                * (getMax() == 0 ? 0 : getProgress() / (float) getMax());
        canvas.drawText(text, x, mPaint.getTextSize(), mPaint);
    }
}
