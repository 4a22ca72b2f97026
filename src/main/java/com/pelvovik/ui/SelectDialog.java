/*
 * Builds a dialog whose body is a vertical list of text rows, one row per option, in the given
 * order. A tap on a row passes that row's position to the listener.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of options, each a text with an icon before it; a tap reports the option's index.
 */
public class SelectDialog extends Dialog {

    /**
     * Private, so a dialog is only made by Builder.create.
     */
    private SelectDialog(Context context) {
        super(context);
    }

    public static class SelectOption {
        final String mText;
        final Drawable mIcon;

        public SelectOption(String text, Drawable icon) {
            mText = text;
            mIcon = icon;
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Starts empty, so a dialog created without setOption shows no rows. setOption keeps the
         * given list itself, and create reads it.
         */
        private List<SelectOption> mOptions = new ArrayList<>();
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private OnSelectListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOption(List<SelectOption> options) {
            mOptions = options;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            mListener = listener;
            return this;
        }

        public SelectDialog create() {
            SelectDialog dialog = new SelectDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            // 16 dp of padding around each row, with half of it between the icon and the text. At
            // density 2 that is 32 px around and 16 px gap.
            int pad = (int) (mContext.getResources().getDisplayMetrics().density * 16);
            for (int i = 0; i < mOptions.size(); i++) {
                TextView item = new TextView(mContext);
                item.setText(mOptions.get(i).mText);
                // setCompoundDrawables draws the icon at its own bounds, so each icon needs its
                // bounds set beforehand to show at a size. A null icon gives a row with text only.
                item.setCompoundDrawables(mOptions.get(i).mIcon, null, null, null);
                item.setCompoundDrawablePadding(pad / 2);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(pad, pad, pad, pad);
                // The position equals the option's index in the list and is captured for the click
                // handler.
                final int position = i;
                item.setOnClickListener(v -> {
                    // A tap does not dismiss the dialog; with no listener set, it does nothing.
                    if (mListener != null) {
                        mListener.onSelect(position);
                    }
                });
                root.addView(item);
            }
            // The rows are the dialog's whole content.
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
