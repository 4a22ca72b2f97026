package com.alvaza.utils;

import android.graphics.Rect;

/**
 * Small geometry helpers.
 */
public class MiscUtils {

    /**
     * Sets out to the largest area of a width x height picture with the given aspect ratio
     * (width / height), centred. For example, ratio 1 on 400x200 gives (100, 0, 300, 200).
     */
    public static void fixClipRect(float ratio, int width, int height, Rect out) {
        if (width / (float) height > ratio) {
            int w = Math.round(height * ratio);
            int left = (width - w) / 2;
            out.set(left, 0, left + w, height);
        } else {
            int h = Math.round(width / ratio);
            int top = (height - h) / 2;
            out.set(0, top, width, top + h);
        }
    }
}
