/*
 * Handles the picture-in-picture reverse export. It shows a progress dialog, keeps the screen on
 * while exporting, and lets the user stop the export through a yes/no confirmation. On success it
 * stores the output path in ReverseHandler's shared cache and hands off to the handler's
 * picture-in-picture onResult. On failure the callback gets null. Cancelling only sets cancelSave,
 * which the next onExporting call turns into a stop request.
 */
package com.pelvovik.handler;

import android.view.WindowManager;

import com.pelvovik.R;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;

class ReverseHandlerPipExportListener implements ExportListener{
    final ReverseHandler handler;
    final String dstPath;
    final String key;
    final MediaObject mediaObject;
    final int audioType;
    final ReverseHandler.IReversePIPCallback callback;


    private LoadingDialog mLoadingDialog;
    /**
     * Set true only by the confirmation's yes button; the export stops at the next progress tick,
     * not immediately.
     */
    private boolean cancelSave;

    ReverseHandlerPipExportListener(ReverseHandler handler, String key, String dstPath, int audioType, MediaObject mediaObject, ReverseHandler.IReversePIPCallback callback) {
        this.handler =handler;
        this.key=key;
        this.dstPath=dstPath;
        this.audioType = audioType;
        this.mediaObject =mediaObject;
        this.callback=callback;

        cancelSave = false;

    }

    @Override
    public void onExportStart() {

        if (mLoadingDialog == null) {
            // The listener given to the builder opens the cancel confirmation.
            mLoadingDialog = new LoadingDialog.Builder(handler.mActivity)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setListener(() -> showCancelConfirm())
                    .create();
        }
        mLoadingDialog.show();
        handler.mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onExporting(int curPosition, int totalTime) {
        if (null != mLoadingDialog)
            mLoadingDialog.setProgress(handler.mActivity.getString(R.string.template_reverse) + curPosition * 100.0f / totalTime + "%");
        // Returning false asks the exporter to stop once cancelSave is set.
        return !cancelSave;
    }

    @Override
    public void onExportEnd(int result, int objectIndex, String outputPath) {
        handler.mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            // The cache entry is written before the result is built, so a later reverse of the
            // same source and audio type reuses this file.
            ReverseHandler.mMap.put(key, dstPath);
            handler.onResult(dstPath, audioType, mediaObject, callback);
        } else {
            if (null != callback) callback.onResult(null);
        }
    }

    private void showCancelConfirm() {
        // Only the yes button has an action. It dismisses the progress dialog and flags the
        // cancel, while "no" leaves the export running.
        SysAlertDialog.showAlertDialog(handler.mActivity, "",
                handler.mActivity.getString(R.string.reverse_cancel),
                handler.mActivity.getString(R.string.no),
                null,
                handler.mActivity.getString(R.string.yes), (dialog, which) -> {
                    if (null != mLoadingDialog)
                        mLoadingDialog.dismiss();
                    cancelSave = true;
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }
}
