package com.dalrivio.publik.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the editor: results go to DCIM, downloads and temporary files under the module folder.
 */
public class PathUtils {

    private static String dir(File f) {
        f.mkdirs();
        return f.getAbsolutePath();
    }

    private static File root() {
        return new File(Environment.getExternalStorageDirectory(), "dalrivio");
    }

    public static String getVEDCIM() {
        return dir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VE"));
    }

    public static String getTempFileNameForSdcard(String prefix, String ext) {
        return new File(dir(new File(root(), "temp")), prefix + "_" + System.nanoTime() + "." + ext).getAbsolutePath();
    }

    public static String getThumbPath() {
        return dir(new File(root(), "thumb"));
    }

    public static String getFilterPath() {
        return dir(new File(root(), "filter"));
    }

    /** Local file of a downloaded background, named by the hash of its address. */
    public static String getBackgroundPath(String url) {
        return new File(dir(new File(root(), "background")), String.valueOf(Utils.getHash(url))).getAbsolutePath();
    }

    /** Local file of a downloaded animation, named by the hash of its address. */
    public static String getAnimPath(String url) {
        return new File(dir(new File(root(), "anim")), String.valueOf(Utils.getHash(url))).getAbsolutePath();
    }

    /** Local file of a downloaded font, named by the hash of its address. */
    public static String getFontPath(String url) {
        return new File(dir(new File(root(), "font")), Utils.getHash(url) + ".ttf").getAbsolutePath();
    }
}
