/*
 * Runnable that reads the video's width and height from its metadata and passes them, with the
 * context, Uri and path fields set by the caller, to SDKUtils.saveVideoThumbnail.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

class SDKUtilsThumbnailSizeFromFile implements Runnable {
    Context mContext;
    Uri mFileUri;
    String filePath;

    @Override
    public void run() {
        int width = 0;
        int height = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            // A missing width or height makes parseInt throw, which skips saveVideoThumbnail
            // through the catch below.
            width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            SDKUtils.saveVideoThumbnail(mContext, mFileUri, filePath, width, height);
        } catch (Exception ex) {
            // failures are ignored; the thumbnail is simply left as it was
        } finally {
            try {
                // release is declared to throw IOException, and that is dropped so cleanup cannot
                // escape run.
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
