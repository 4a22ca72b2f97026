package com.dalrivio.publik.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Placeholder over a list while it loads; shows the reason when loading failed.
 */
public class CustomLoadingView extends AppCompatTextView {

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadError(String message) {
        setText(message);
    }
}
