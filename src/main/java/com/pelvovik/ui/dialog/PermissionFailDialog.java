/*
 * Builds a modal alert from the shared alert layout that shows the permission message and offers
 * two choices, reported through OnClickItemListener. Builder fills in the text and wires the
 * buttons in its constructor; create then fixes the window at 80 percent of the display width.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.PermissionAdapter;
import com.alvaza.base.lib.utils.CoreUtils;

public class PermissionFailDialog extends Dialog {

    private PermissionFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final View mView;
        private final Context mContext;
        private OnClickItemListener mListener;
        private PermissionAdapter mAdapter;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.veuisdk_alert_dialog, null);
            initView();
        }

        private void initView() {
            ((TextView)mView.findViewById(R.id.tvMessage)).setText(mContext.getString(R.string.vemultitrack_dialog_message_permission));
            Button btnPositive = mView.findViewById(R.id.btnPositive);
            btnPositive.setText(mContext.getString(R.string.vemultitrack_exit));
            // The positive button carries the exit label and reports onCancel, while the negative
            // button below carries the authorization label and reports onSure, so a listener must
            // go by the callback and not by the button's position.
            btnPositive.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
            });
            Button btnNegative = mView.findViewById(R.id.btnNegative);
            btnNegative.setText(mContext.getString(R.string.vemultitrack_authorization));
            btnNegative.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSure();
                }
            });
        }

        public PermissionFailDialog create() {
            PermissionFailDialog dialog = new PermissionFailDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // No pad branch here: at a display width of 1000 pixels the window is always 800
                // wide.
                window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // The dialog cannot be cancelled by back or an outside tap, and the buttons do not
            // dismiss it, so the listener must.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickItemListener listener) {
            mListener = listener;
            return this;
        }
    }


    public interface OnClickItemListener {

        void onSure();

        void onCancel();
    }
}
