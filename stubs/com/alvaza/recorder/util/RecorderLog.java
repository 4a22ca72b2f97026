// Stand-in for the video engine's recorder log (com.alvaza engine): writes to the Android log.
package com.alvaza.recorder.util;

import android.util.Log;

public class RecorderLog {
    private static final String TAG = "RecorderCore";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
