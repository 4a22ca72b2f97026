package com.pelvovik.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the editor keeps its files.
 */
public class PathUtils {

    /** A new file name in the editor's temp folder on the external storage. */
    public static String getTempFileNameForSdcard(String prefix, String ext) {
        File dir = new File(Environment.getExternalStorageDirectory(), "pelvovik/temp");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + "." + ext).getPath();
    }
}
