// Stand-in for the video engine's editor log (com.alvaza engine): writes to the Android log.
package com.alvaza.internal.editor.utils;

import android.util.Log;

public class EditorLog {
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
