package com.alvaza.base.lib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InsertToGalleryUtils {

    /**
     * Puts the JPEG at path into the gallery: from Q on a copy under Pictures/folder, before Q a row pointing at
     * the file. Returns the gallery URI, or the path itself when the row could not be made.
     */
    public static String insert2Gallery(Context context, String path, String appName, String folder) throws IOException {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, appName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relative = Environment.DIRECTORY_PICTURES + (folder == null ? "" : File.separator + folder);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relative);
        } else {
            values.put(MediaStore.MediaColumns.DATA, path);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return path;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                 InputStream in = new FileInputStream(file)) {
                if (out != null) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // the file itself is saved; only the gallery copy is missing
                context.getContentResolver().delete(uri, null, null);
                return path;
            }
        }
        return uri.toString();
    }
}
