package com.pelvovik.utils;

/**
 * Time conversions of the editor.
 */
public class Utils {

    public static int s2ms(float s) {
        return (int) (s * 1000);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }
}
