/*
 * Registers an exported file with the device media store so it appears in the gallery:
 * insertVideoToGallery fills a row from buildContentValues, adds the file path, inserts it under
 * external video content and asks the media scanner to pick it up. Both methods are static and
 * share no state.
 */
package com.sr.uisdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

class ExportUtils {

    public static void insertVideoToGallery(Context context,
                                            String filePath, int width, int height, int type, String title) {
        // Only runs below Android 10; on newer versions the method returns without touching the
        // media store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ContentValues values = buildContentValues(width, height, type, title, new File(filePath).getName());
            values.put(MediaStore.MediaColumns.DATA, filePath);
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // 发送广播通知媒体扫描service更新相册
                context.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        }
    }

    public static ContentValues buildContentValues(int width, int height, int type, String title, String filename) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);

        // type: 0 = video, 2 = gif, anything else = jpeg image
        String mine = "image/jpeg";
        // Example: type 2 gives image/gif, while type 1 falls through to image/jpeg.
        if (type == 0) {
            mine = "video/mp4";
        } else if (type == 2) {
            mine = "image/gif";
        }

        values.put(MediaStore.Images.Media.MIME_TYPE, mine);
        values.put(MediaStore.Images.Media.ARTIST, title);
        // Time taken is stored as the current epoch milliseconds rendered as a string.
        values.put(MediaStore.Images.Media.DATE_TAKEN,
                String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.Media.DESCRIPTION, title);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        return values;
    }
}
