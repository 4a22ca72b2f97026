package com.dalrivio.publik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrivio.publik.R;

/**
 * Spinner with a progress text and a cancel button.
 */
public class LoadingDialog extends Dialog {
    private final TextView mText;

    public interface OnCancelListener {
        void onCancel();
    }

    private LoadingDialog(Context context, OnCancelListener listener) {
        super(context, R.style.dialog_msg);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new ProgressBar(context));
        mText = new TextView(context);
        root.addView(mText);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    public void setProgress(String text) {
        mText.setText(text);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private boolean mCancelOutside = true;
        private OnCancelListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCancelOutside = cancel;
            return this;
        }

        public Builder setListener(OnCancelListener listener) {
            mListener = listener;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext, mListener);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            return dialog;
        }
    }
}
