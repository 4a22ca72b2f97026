/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): a bitmap handle.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;

public class BitmapEx {

    private final Bitmap bitmap;

    public BitmapEx(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isRecycled() {
        return bitmap == null || bitmap.isRecycled();
    }
}
