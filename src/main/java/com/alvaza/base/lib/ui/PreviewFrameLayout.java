/*
 * Shrinks one side of the given size so the layout keeps mAspectRatio, then lets RelativeLayout
 * measure children at those exact sizes.
 */
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Keeps the preview at an aspect ratio (width / height) inside the space it is given.
 */
public class PreviewFrameLayout extends RelativeLayout {
    private float mAspectRatio = 0;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        // Non-positive ratios are ignored, and an unchanged ratio skips the relayout.
        if (ratio > 0 && ratio != mAspectRatio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (mAspectRatio > 0 && w > 0 && h > 0) {
            // Keeps the side that fits: 1000x600 at ratio 1.5 has 1000 > 900, so width becomes
            // 900; 600x1000 gives height 400.
            if (w > h * mAspectRatio) {
                w = (int) (h * mAspectRatio);
            } else {
                h = (int) (w / mAspectRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        // Until a positive ratio is set, or with a zero size, the incoming specs pass through
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
