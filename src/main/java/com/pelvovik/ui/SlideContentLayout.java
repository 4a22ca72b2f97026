package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A panel that hides when swiped down by more than a third of its height, unless the checker
 * wants the touch for a child.
 */
public class SlideContentLayout extends LinearLayout {
    private IInterceptChecker mChecker;
    private float mDownY;

    public SlideContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptChecker(IInterceptChecker checker) {
        mChecker = checker;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mChecker != null && !mChecker.checkIfIntercept()) {
            return ev.getY() - mDownY > getHeight() / 3f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && mChecker != null) {
            mChecker.onHide();
        }
        return true;
    }

    public interface IInterceptChecker {
        /** True when a child takes the touch and the panel must not slide. */
        boolean checkIfIntercept();

        void onHide();
    }
}
