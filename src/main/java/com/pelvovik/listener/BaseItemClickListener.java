package com.pelvovik.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener of a list row (position set at bind); a second click within 500 ms is dropped.
 */
public abstract class BaseItemClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    protected int position;
    private long mLastClick = -MIN_INTERVAL;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClick >= MIN_INTERVAL) {
            mLastClick = now;
            onSingleClick(view);
        }
    }

    protected abstract void onSingleClick(View view);
}
