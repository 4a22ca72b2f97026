package com.alvaza.base.lib.utils;

import android.util.Log;

/**
 * Log helpers.
 */
public class LogUtil {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
