/*
 * Runnable that passes its fields to SDKUtils.saveVideoThumbnail; the Uri and path must be set
 * before run.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.content.Context;
import android.net.Uri;

class SDKUtilsThumbnailGivenSize implements Runnable {
    Context mContext;
    Uri mFileUri;
    String filePath;
    int width, height;

    @Override
    public void run() {
        SDKUtils.saveVideoThumbnail(mContext, mFileUri, filePath, width, height);
    }
}
