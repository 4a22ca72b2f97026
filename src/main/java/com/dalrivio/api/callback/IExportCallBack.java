package com.dalrivio.api.callback;

import android.content.Context;

/**
 * Asked by the editor before it exports; the host resumes the export through
 * BaseSdkEntry.onContinueExport or leaves it pending.
 */
public interface IExportCallBack {
    void onExport(Context context, int which);
}
