/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): a blur mask filter holding its settings.
 */
package com.alvaza.graphics;

public class BlurMaskFilter extends MaskFilter {

    public enum Blur { NORMAL }

    final float radius;
    Blur style;
    int samples;
    boolean inverted;
    float centerX;
    float centerY;

    public BlurMaskFilter(float radius, Blur style) {
        this.radius = radius;
        this.style = style;
    }

    /** Motion blur: strength and sample count. */
    public BlurMaskFilter(float radius, int samples) {
        this.radius = radius;
        this.samples = samples;
    }

    /** Radial blur around a center given as a fraction of the layer size. */
    public BlurMaskFilter(float radius, boolean inverted, float centerX, float centerY) {
        this.radius = radius;
        this.inverted = inverted;
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
