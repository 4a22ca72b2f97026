/*
 * Each check compares its names to the manufacturer and brand, ignoring case, and stops at the
 * first match.
 */
package com.alvaza.base.lib.utils;

import android.os.Build;

/**
 * Tells the vendor ROM apart by the build's manufacturer, brand and display strings.
 */
public class OSUtil {

    private static boolean vendor(String... names) {
        for (String name : names) {
            // equalsIgnoreCase is called on the constant name, so a null Build field just fails
            // the match.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean is360() {
        return vendor("360", "qiku");
    }

    public static boolean isEmui() {
        return vendor("huawei", "honor");
    }

    public static boolean isMiui() {
        return vendor("xiaomi", "redmi");
    }

    public static boolean isSmartisan() {
        return vendor("smartisan");
    }

    public static boolean isFlyme() {
        // DISPLAY is checked for null before lowercasing; Meizu counts by vendor name or a display
        // string containing flyme.
        return vendor("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean isOppo() {
        return vendor("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return vendor("vivo", "iqoo");
    }
}
