package com.pelvovik.utils;

/**
 * Settings the editor keeps while the app runs: the folder of the template made last.
 */
public class AppConfiguration {
    private static String sTemplatePath;

    public static String getTemplatePath() {
        return sTemplatePath;
    }

    public static void setTemplatePath(String path) {
        sTemplatePath = path;
    }
}
