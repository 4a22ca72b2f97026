/*
 * Turns a Uri returned by a picker into a file system path. File Uris give their own path. Primary
 * external-storage documents are mapped under the external storage root. Media documents, and
 * every other Uri, are looked up in the content resolver's DATA column, and a lookup with no row
 * gives null.
 */
package com.hd.rectificationlib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册/文件选择器返回的 Uri 转成文件路径，无法解析时返回 null
 */
public class ConvertUriToFilePath {

    public static String getFilePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:rest, e.g. primary:DCIM/a.jpg gives split[0] =
            // primary and split[1] = DCIM/a.jpg.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The part after the colon is matched against the _id column of the external
                // images table.
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        }
        return queryData(context, uri, null, null);
    }

    public static String 获取路径(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    /**
     * Reads the DATA column of the first row only. Try-with-resources closes the cursor, and a
     * null cursor or an empty result gives null.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
