/*
 * Builds a non-cancellable dialog from the dialog_ad layout and passes its sure and close buttons
 * on to a caller's listener. The Builder inflates and wires the view once, in its constructor. The
 * click handlers read the listener field at click time, so setOnClickAdListener works whether it
 * is called before or after build. build places that view in a dialog_style dialog sized to 80% of
 * the display width.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selledex.tigerRecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

public class AdDialog extends Dialog {
    private AdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final View contentView;
        private OnClickAdListener listener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            // The layout is inflated without a parent, so its root layout params are dropped, and
            // the setLayout call in build supplies the size instead.
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_ad, null);
            setupListeners();
        }

        private void setupListeners() {
            contentView.findViewById(R.id.btnSure).setOnClickListener(this::onSureClick);
            contentView.findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);
        }

        @SensorsDataInstrumented
        private void onSureClick(View view){
            // Neither handler dismisses the dialog, and it cannot be cancelled, so closing it is
            // left to the listener.
            if (null != listener) listener.onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
        @SensorsDataInstrumented
        private void onCloseClick(View view) {
            if (null != listener) listener.onCancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public AdDialog build() {
            AdDialog dialog = new AdDialog(context, R.style.dialog_style);
            dialog.setContentView(contentView);

            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Width example: a widthPixels of 1080 gives 864, and 1079 gives 863.2, which the
                // cast truncates to 863.
                window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8),
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
            }

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setOnClickAdListener(OnClickAdListener lis) {
            this.listener = lis;
            return this;
        }
    }

    public interface OnClickAdListener {
        void onSure();
        void onCancel();
    }
}
