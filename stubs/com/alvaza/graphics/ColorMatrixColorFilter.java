/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): a colour filter holding a copy of its colour matrix.
 */
package com.alvaza.graphics;

import android.graphics.ColorMatrix;

public class ColorMatrixColorFilter {

    private final ColorMatrix matrix = new ColorMatrix();

    public ColorMatrixColorFilter(ColorMatrix matrix) {
        setColorMatrix(matrix);
    }

    public void setColorMatrix(ColorMatrix matrix) {
        this.matrix.set(matrix);
    }
}
