/*
 * A ViewPager whose height follows the child at the current item instead of filling the height
 * spec. onMeasure lets ViewPager measure first only to obtain the width, measures that child again
 * with the incoming specs, and then measureHeight picks the final height by spec mode.
 */
package com.selledex.tigerRecorder.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * EXACTLY returns the spec size; AT_MOST clamps to it, so a 300px child under AT_MOST 250
     * gives 250; UNSPECIFIED uses the child height; a null child gives 0 unless EXACTLY.
     */
    private int measureHeight(int measureSpec, View view) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Use the measured height of the current child
            int lpHeight = view != null ? view.getMeasuredHeight() : 0;
            if (specMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                result = Math.min(lpHeight, specSize);
            } else {
                // Unspecified
                result = lpHeight;
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // The current item position is used directly as the child index.
        View currentView = getChildAt(getCurrentItem());
        if (currentView != null) {
            // The child is measured with the pager's own specs, so its measured height already
            // respects the parent's height limit.
            currentView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = measureHeight(heightMeasureSpec, currentView);

        setMeasuredDimension(width, height);
    }
}
