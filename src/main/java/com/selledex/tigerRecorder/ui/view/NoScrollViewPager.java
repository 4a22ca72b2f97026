/*
 * Switches a ViewPager's swiping on and off with one flag that both touch hooks check; while the
 * flag is set, the && stops either event from reaching the ViewPager's own drag handling.
 */
package com.selledex.tigerRecorder.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** ViewPager whose swiping can be switched off; pages then change only through setCurrentItem. */
public class NoScrollViewPager extends ViewPager {
    /**
     * False by default, so the pager swipes until setNoScroll(true).
     */
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches to the pages' child views.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
