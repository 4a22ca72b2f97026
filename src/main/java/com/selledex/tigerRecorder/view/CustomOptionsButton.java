package com.selledex.tigerRecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** One option of a CustomOptionsGroup; the group marks it selected. */
public class CustomOptionsButton extends FrameLayout {
    public CustomOptionsButton(Context context) {
        super(context);
    }

    public CustomOptionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
