/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): a paint holding alpha, mask and colour filter.
 */
package com.alvaza.graphics;

public class Paint {

    private final int flags;
    private int alpha = 255;
    private MaskFilter maskFilter;
    private ColorMatrixColorFilter colorFilter;

    public Paint() {
        this(0);
    }

    public Paint(int flags) {
        this.flags = flags;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setMaskFilter(MaskFilter maskFilter) {
        this.maskFilter = maskFilter;
    }

    public void setColorFilter(ColorMatrixColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }
}
