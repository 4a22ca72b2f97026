/*
 * Builds timestamped file names and paths for videos and screenshots under a base folder set by
 * init. The create methods return a path only below Android Q and return null on Q and later.
 * Before returning a path they create the folder if needed and delete any .nomedia marker in it,
 * so the saved files can show up in media galleries.
 */
package com.sr.uisdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PathUtils {
    /**
     * Stays null until init finds an external Movies folder; a failed lookup leaves it unchanged.
     */
    private static String basePath;

    /**
     * Sets the base folder: the app's external Movies folder.
     */
    public static void init(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir != null) {
            basePath = dir.getAbsolutePath();
        }
    }
    public static String generateVideoName() {
        return generateFileName("Video", "mp4");
    }

    public static String createVideoPath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return createFilePath(basePath, "Video", "mp4", true);
        } else {
            return null;
        }
    }

    private static String createFilePath(String pathDirs, String prefix, String ext, boolean inGallery) {
        File pathDir = new File(pathDirs);
        ensureNoMediaFile(pathDir, inGallery);
        // The name is prefix, timestamp (yyyyMMdd_kkmmss, with kk as a 1–24 hour) and extension,
        // so two calls within the same second give the same path.
        File fillName = new File(pathDir, String.format("%s_%s.%s", prefix, DateFormat.format("yyyyMMdd_kkmmss", new Date()), ext));
        return fillName.toString();
    }

    public static String createImagePath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return createFilePath(basePath, "IMG", "jpg", true);
        } else {
            return null;
        }
    }


    public static String getBasePath() {
        return basePath;
    }

    public static String generateFileName(String prefix, String ext) {
        return String.format("%s_%s.%s", prefix, DateFormat.format("yyyyMMdd_kkmmss", new Date()), ext);
    }

    /**
     * When inGallery is true, any .nomedia marker is deleted; otherwise the marker is created and
     * IO errors are ignored.
     */
    private static void ensureNoMediaFile(File pathDir, boolean inGallery) {
        if(!pathDir.exists()) {
            pathDir.mkdirs();
        }
        File nomediaFile = new File(pathDir, ".nomedia");
        if(inGallery) {
            if(nomediaFile.exists()) {
                nomediaFile.delete();
            }
        } else {
            if(!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }
}
