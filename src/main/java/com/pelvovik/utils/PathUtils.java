package com.pelvovik.utils;

import android.os.Environment;

import com.alvaza.base.http.MD5;

import java.io.File;

/**
 * Where the editor keeps its files.
 */
public class PathUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static String getFilePath(File file) {
        return file.getAbsolutePath();
    }

    /** The file name in the folder (made when missing). */
    public static String getFilePath(String dir, String name) {
        new File(dir).mkdirs();
        return new File(dir, name).getPath();
    }

    /** The cover picture kept for a media file. */
    public static String getMediaNail(String mediaPath) {
        return new File(dir("pelvovik/nail"), MD5.getMD5(mediaPath) + ".jpg").getPath();
    }

    /** Folder of the downloaded transitions. */
    public static String getRdTransitionPath() {
        return dir("pelvovik/transition");
    }

    /** Where a downloaded resource of the type goes: named by its address, kept by its kind. */
    public static String getDownloadPath(String type, String url) {
        String lower = url.toLowerCase();
        String suffix = lower.contains("glsl") ? ".glsl" : lower.contains("jpg") ? ".jpg" : ".zip";
        return new File(dir("pelvovik/" + type), MD5.getMD5(url) + suffix).getPath();
    }

    /** The thumbnail of a doodle, in its draft's folder. */
    public static String getDoodleThumbnail(String basePath, int id) {
        return getFilePath(basePath, "doodle_" + id + ".png");
    }

    /** A new file name in the editor's temp folder on the external storage. */
    public static String getTempFileNameForSdcard(String prefix, String ext) {
        File dir = new File(Environment.getExternalStorageDirectory(), "pelvovik/temp");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + "." + ext).getPath();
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
