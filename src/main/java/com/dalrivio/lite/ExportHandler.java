/*
 * Builds a preview export: a new VirtualVideo is filled by the IExport callback, written to a
 * timestamped .gif or .mp4 path, and exported while a horizontal progress dialog tracks progress
 * and offers cancel. When the export ends, the dialog is closed and the video released. Success
 * shows the output path in a toast, and any other result deletes the file.
 */
package com.dalrivio.lite;

import android.content.Context;
import android.widget.Toast;

import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.io.File;

/**
 * Exports what the screen adds to a fresh VirtualVideo, with a progress dialog; the file lands in
 * the given folder (or the module's temp folder).
 */
public class ExportHandler {
    private final Context mContext;
    private final IExport mExport;

    public interface IExport {
        void addData(VirtualVideo virtualVideo);
    }

    public ExportHandler(Context context, IExport export) {
        mContext = context;
        mExport = export;
    }

    /**
     * @param gif export a GIF instead of a video
     */
    public void onExportPreview(boolean gif, VideoConfig config, String dir) {
        // The video is built fresh on each call and handed to addData before export, so each
        // export holds only what the screen adds now.
        VirtualVideo video = new VirtualVideo();
        mExport.addData(video);
        // The millisecond timestamp keeps names apart between calls, e.g. preview_<millis>.gif
        // when gif is true.
        String name = "preview_" + System.currentTimeMillis() + (gif ? ".gif" : ".mp4");
        String path = dir != null ? new File(dir, name).getPath() : PathUtils.getTempFileNameForSdcard("preview", gif ? "gif" : "mp4");
        // Creates the target folder so the export can write into it.
        new File(path).getParentFile().mkdirs();
        HorizontalProgressDialog dialog = SysAlertDialog.showHoriProgressDialog(mContext,
                mContext.getString(R.string.exporting), false, false, null);
        // The dialog's cancel button stops the running export.
        dialog.setOnCancelClickListener(video::cancelExport);
        video.export(mContext, path, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Max is set on every callback, so the dialog follows whatever range the export
                // reports.
                dialog.setMax(max);
                dialog.setProgress(progress);
                // Always returns true.
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String p) {
                // Dismiss and release run for every result, before the outcome is checked.
                dialog.dismiss();
                video.release();
                if (result == VirtualVideo.RESULT_SUCCESS) {
                    Toast.makeText(mContext, p, Toast.LENGTH_LONG).show();
                } else {
                    // On any result other than success, the output at the reported path is
                    // removed.
                    new File(p).delete();
                }
            }
        });
    }
}
