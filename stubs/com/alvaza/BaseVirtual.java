// Stand-in for the video engine's base of VirtualVideo (com.alvaza engine): sizes and snapshots.
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class BaseVirtual {
    public static final int RESULT_SUCCESS = 0;

    /**
     * Draws the frame at the given time into bitmap; the stand-in has no decoder and fills it black.
     */
    public boolean getSnapshot(Context context, float time, Bitmap bitmap, boolean exact) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        new Canvas(bitmap).drawColor(Color.BLACK);
        return true;
    }

    public boolean getSnapshot(Context context, float time, Bitmap bitmap) {
        return getSnapshot(context, time, bitmap, false);
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
