package com.sr.core;

import java.util.Locale;

/**
 * Turns a duration in milliseconds into clock text such as 01:05 or 00:01:05.
 */
public class DateTimeUtils {

    public static String formatDuration(int ms, boolean showMillis, boolean showHours) {
        return formatDuration(ms, showMillis, showHours, false, true);
    }

    /**
     * @param showMillis adds ".mmm"
     * @param showHours  always shows the hour field (otherwise only from one hour on)
     * @param roundUp    counts a started second as a whole one
     * @param padFirst   pads the first field to two digits
     */
    public static String formatDuration(int ms, boolean showMillis, boolean showHours, boolean roundUp, boolean padFirst) {
        long total = Math.max(0, ms);
        long seconds = roundUp ? (total + 999) / 1000 : total / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        String first = padFirst ? "%02d" : "%d";
        String text;
        if (showHours || hours > 0) {
            text = String.format(Locale.US, first + ":%02d:%02d", hours, minutes, secs);
        } else {
            text = String.format(Locale.US, first + ":%02d", minutes, secs);
        }
        if (showMillis) {
            text += String.format(Locale.US, ".%03d", total % 1000);
        }
        return text;
    }
}
