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

    /** dir/name as a path. */
    public static String getFilePath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    /** Folder the downloaded special effects are unpacked into. */
    public static String getRdEffects() {
        return dir("pelvovik/effects");
    }

    /** Folder the downloaded templates are unpacked into. */
    public static String getTemplateDown() {
        return dir("pelvovik/templates");
    }

    /** Where a downloaded package named name (no extension) is kept until unpacked. */
    public static String getDownloadZip(String name) {
        return new File(dir("pelvovik/download"), name + ".zip").getPath();
    }

    private static String dir(String sub) {
        File dir = new File(Environment.getExternalStorageDirectory(), sub);
        dir.mkdirs();
        return dir.getPath();
    }
}
