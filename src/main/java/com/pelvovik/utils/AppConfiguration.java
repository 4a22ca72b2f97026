package com.pelvovik.utils;

/**
 * Settings the editor keeps while the app runs: the folder of the template made last, whether a voice-over was recorded yet.
 */
public class AppConfiguration {
    private static String sTemplatePath;
    private static boolean sFirstAudio = true;

    /** A voice-over has been recorded. */
    public static void setIsFirstAudio() {
        sFirstAudio = false;
    }

    public static String getTemplatePath() {
        return sTemplatePath;
    }

    public static void setTemplatePath(String path) {
        sTemplatePath = path;
    }
}
