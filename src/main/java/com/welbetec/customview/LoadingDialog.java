package com.welbetec.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small modal spinner shown while a screen loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /** Shows the spinner when show is true, hides it otherwise. */
    public void isShowing(boolean show) {
        if (show && !isShowing()) {
            show();
        } else if (!show && isShowing()) {
            dismiss();
        }
    }

    /** The spinner with a line of text under it. */
    public LoadingDialog(Context context, String message) {
        super(context);
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.addView(new ProgressBar(context));
        android.widget.TextView text = new android.widget.TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }
}
