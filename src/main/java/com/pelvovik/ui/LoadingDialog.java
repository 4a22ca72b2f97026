/*
 * Shows a loading dialog built only through its Builder: create inflates the layout, applies the
 * cancel settings and wires the optional cancel button. setProgress then updates the text line
 * while the dialog is up.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvovik.R;

/**
 * A progress dialog with a text line and, when a listener is set, a cancel button.
 */
public class LoadingDialog extends Dialog {
    private final TextView mTvProgress;

    /**
     * Private, so a dialog is only made by Builder.create, which also wires the cancel button.
     */
    private LoadingDialog(Context context, View view) {
        super(context, R.style.dialog_style);
        setContentView(view);
        // The text line must exist in the inflated layout under tv_progress, because setProgress
        // writes to it.
        mTvProgress = view.findViewById(R.id.tv_progress);
    }

    public void setProgress(String text) {
        mTvProgress.setText(text);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * By default the dialog can be dismissed with back and with a touch outside.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private OnCancelClick mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setListener(OnCancelClick listener) {
            mListener = listener;
            return this;
        }

        public LoadingDialog create() {
            // Inflated without a parent; the dialog becomes the view's parent through
            // setContentView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.vemultitrack_loading_dialog, null);
            LoadingDialog dialog = new LoadingDialog(mContext, view);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            View cancel = view.findViewById(R.id.btnCancel);
            // With no listener the cancel button is hidden, so its click handler is never reached.
            cancel.setVisibility(mListener == null ? View.GONE : View.VISIBLE);
            // The click only calls the listener and does not dismiss the dialog; the listener has
            // to dismiss it if that is wanted.
            cancel.setOnClickListener(v -> mListener.onCancel());
            return dialog;
        }
    }

    public interface OnCancelClick {
        void onCancel();
    }
}
