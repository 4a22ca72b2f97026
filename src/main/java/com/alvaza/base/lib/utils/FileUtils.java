package com.alvaza.base.lib.utils;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * Free megabytes on the volume holding path; 0 when the path is empty or cannot be read.
     */
    public static long getAvailableMB(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            return new StatFs(path).getAvailableBytes() / 1024 / 1024;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
