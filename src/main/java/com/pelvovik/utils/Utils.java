package com.pelvovik.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Time conversions, view lookup and toasts of the editor.
 */
public class Utils {

    public static int s2ms(float s) {
        return (int) (s * 1000);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** A short toast of the string resource. */
    public static void autoToastNormal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** The angle the blurred background shows at for a clip shown at angle: the same quarter turn. */
    public static int getBGShowAngle(int angle) {
        return ((angle % 360) + 360) % 360;
    }
}
