/*
 * Thin pass-throughs to android.util.Log at info, warning and error level.
 */
package com.alvaza.base.lib.utils;

import android.util.Log;

/**
 * Log helpers.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
