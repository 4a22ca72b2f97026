package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button whose look follows its selected state.
 */
public class ExtTextView extends AppCompatTextView {

    public ExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
