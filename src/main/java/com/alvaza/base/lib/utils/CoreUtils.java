package com.alvaza.base.lib.utils;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class CoreUtils {

    public static DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
