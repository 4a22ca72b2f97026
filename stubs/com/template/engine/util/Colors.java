/*
 * Stand-in for the template engine's colour helper (engine, not rebuilt).
 */
package com.template.engine.util;

public class Colors {

    /** Packs channels given in 0..1 into an ARGB int. */
    public static int argb(float a, float r, float g, float b) {
        return (Math.round(a * 255) << 24) | (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8)
                | Math.round(b * 255);
    }
}
