/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): a mask filter of an engine type with its configuration.
 */
package com.alvaza.graphics;

public class TypedMaskFilter extends MaskFilter {

    final int type;
    final Object config;

    public TypedMaskFilter(int type) {
        this(type, null);
    }

    public TypedMaskFilter(int type, Object config) {
        this.type = type;
        this.config = config;
    }
}
