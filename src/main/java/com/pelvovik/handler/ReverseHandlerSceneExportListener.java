/*
 * Drives the progress UI and outcome of a Scene reverse, holding the cache key, target path and
 * source scene that reverseVideoImp passes in. The progress dialog shows a percentage and offers a
 * yes/no cancel confirmation, and the screen stays on until the export ends. A result at or above
 * RESULT_SUCCESS caches dstPath and lets the handler build the new Scene. Any other result gives
 * the callback null.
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
import com.alvaza.models.Scene;

/**
 * Export listener for reversing a scene's first media. It mirrors ReverseHandlerPipExportListener
 * but hands back a whole Scene.
 */
class ReverseHandlerSceneExportListener implements ExportListener{
    final ReverseHandler handler;
    final String key;
    final String dstPath;
    final int audioType;
    final MediaObject mediaObject;
    /**
     * The source scene; its transition is copied onto the new scene.
     */
    final Scene scene;
    final ReverseHandler.IReverseCallback callback;

    private LoadingDialog mLoadingDialog;
    /**
     * Flipped only by the confirmation's yes button and read on each progress tick.
     */
    private boolean cancelSave;


    ReverseHandlerSceneExportListener(ReverseHandler handler,  String key, String dstPath, int audioType,
                     MediaObject mediaObject, Scene srcScene, ReverseHandler.IReverseCallback callback) {
        this.handler =handler;
        this.key=key;
        this.dstPath=dstPath;
        this.audioType =audioType;
        this.mediaObject =mediaObject;
        this.scene =srcScene;
        this.callback=callback;
        cancelSave =false;
    }

    @Override
    public void onExportStart() {

        if (mLoadingDialog == null) {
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
        // Once cancelled, this returns false and the exporter is asked to stop.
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
            // The cache entry is stored before the Scene is built, so later requests for the same
            // source and audio type skip the export.
            ReverseHandler.mMap.put(key, dstPath);
            handler.onResult(dstPath, audioType, mediaObject, scene, callback);
        } else {
            // Failure and cancellation both end here with a null scene.
            if (null != callback) callback.onResult(null);
        }
    }

    private void showCancelConfirm() {
        SysAlertDialog.showAlertDialog(handler.mActivity, "",
                handler.mActivity.getString(R.string.reverse_cancel),
                handler.mActivity.getString(R.string.no),
                null,
                handler.mActivity.getString(R.string.yes),
                (dialog, which) ->{
                    if (null != mLoadingDialog)
                        mLoadingDialog.dismiss();
                    // Dismissing the dialog here does not end the export; it stops only when
                    // onExporting next returns false.
                    cancelSave = true;
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }
}
