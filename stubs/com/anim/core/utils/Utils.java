/*
 * Stand-in for the animation engine's helpers (engine, not rebuilt).
 */
package com.anim.core.utils;

import android.content.res.Resources;

public class Utils {

    /** Display density: asset pixels to screen pixels. */
    public static float getScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
