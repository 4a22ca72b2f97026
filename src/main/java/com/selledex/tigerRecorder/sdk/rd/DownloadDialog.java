/*
 * Wraps an AlertDialog built from a progress layout that has a title, a progress bar and a cancel
 * view. Callers set a file name and progress values, register an optional cancel Runnable, and
 * call show or dismiss as needed.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selledex.tigerRecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadDialog {
    private AlertDialog dialog;
    private Runnable cancelListener;
    private TextView titleView;
    private ProgressBar progressBar;

    public DownloadDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_view, null);
        titleView = view.findViewById(R.id.tv_title);
        progressBar = view.findViewById(R.id.export_progress);
        // Not cancelable, so back presses and outside taps leave it open; only the cancel view or
        // dismiss() closes it.
        dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional and runs before the dialog closes; with none set,
                // cancel only dismisses.
                if (cancelListener != null) {
                    cancelListener.run();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnCancelListener(Runnable cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setProgress(int progress) {
        // The value goes straight to the bar, with no clamping in this class.
        progressBar.setProgress(progress);
    }

    public void show() {
        // Checking isShowing makes repeated show calls, and likewise repeated dismiss calls, do
        // nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    public void setFileName(String fileName) {
        // Fills the download_file string resource with fileName as its format argument.
        titleView.setText(String.format(titleView.getContext().getString(R.string.download_file), fileName));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
