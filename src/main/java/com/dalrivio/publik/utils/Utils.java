package com.dalrivio.publik.utils;

public class Utils {

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static int s2ms(float s) {
        return (int) (s * 1000);
    }

    /** Stable id of a string (e.g. a download address); 0 for null. */
    public static int getHash(String s) {
        return s == null ? 0 : s.hashCode();
    }
}
