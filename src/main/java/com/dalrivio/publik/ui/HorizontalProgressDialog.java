package com.dalrivio.publik.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrivio.publik.R;

/**
 * Export progress: a title, a horizontal bar and a cancel button that asks the owner (it does not
 * cancel by itself).
 */
public class HorizontalProgressDialog extends Dialog {
    private final ProgressBar mBar;
    private OnCancelClickListener mCancelListener;

    public interface OnCancelClickListener {
        void onCancel();
    }

    public HorizontalProgressDialog(Context context, String title) {
        super(context, R.style.dialog_msg);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(context);
        tv.setText(title);
        root.addView(tv);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(mBar);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mCancelListener = listener;
    }

    public void setProgress(int progress) {
        mBar.setProgress(progress);
    }

    public void setMax(int max) {
        mBar.setMax(max);
    }
}
