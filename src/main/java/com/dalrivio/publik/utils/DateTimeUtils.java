package com.dalrivio.publik.utils;

import java.util.Locale;

public class DateTimeUtils {

    /** ms as mm:ss, or h:mm:ss from one hour. */
    public static String stringForTime(int ms) {
        int s = ms / 1000;
        int h = s / 3600;
        return h > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", h, (s / 60) % 60, s % 60)
                : String.format(Locale.ENGLISH, "%02d:%02d", (s / 60) % 60, s % 60);
    }

    /**
     * ms as mm:ss with tenths when showMs; showHour keeps the hours even when zero.
     */
    public static String stringForMillisecondTime(int ms, boolean showHour, boolean showMs) {
        int s = ms / 1000;
        int h = s / 3600;
        String t = showHour || h > 0 ? String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, (s / 60) % 60, s % 60)
                : String.format(Locale.ENGLISH, "%02d:%02d", (s / 60) % 60, s % 60);
        return showMs ? t + "." + (ms % 1000) / 100 : t;
    }
}
