package com.dalrivio.publik.utils;

import com.dalrivio.publik.model.StyleInfo;

import java.io.File;

public class CommonStyleUtils {
    /** normal: caption style; special: sticker. */
    /** Size of the editor's preview (px); 0 until it is laid out. */
    public static float previewWidth, previewHeight;

    public enum STYPE {
        normal, special
    }

    /**
     * Points the style at its unpacked folder; a folder that is gone or empty makes it not downloaded.
     */
    public static void checkStyle(File dir, StyleInfo info) {
        String[] files = dir.list();
        info.isdownloaded = files != null && files.length > 0;
        info.mlocalpath = info.isdownloaded ? dir.getAbsolutePath() : null;
    }
}
