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

    /** The angle the blurred background shows at for a clip shown at angle: the same quarter turn. */
    public static int getBGShowAngle(int angle) {
        return ((angle % 360) + 360) % 360;
    }
}
