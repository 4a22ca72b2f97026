package com.pelvovik.model.doodle;

/**
 * A shape a doodle stroke can be drawn as: its name, icon and mode (-1 free hand, 0 line,
 * 1 triangle, 2 rectangle, 3 oval, 4 hexagon).
 */
public class ShapeInfo {
    private final String mName;
    private final int mDrawable;
    private final int mShapeMode;

    public ShapeInfo(String name, int drawable, int shapeMode) {
        mName = name;
        mDrawable = drawable;
        mShapeMode = shapeMode;
    }

    public String getName() {
        return mName;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public int getShapeMode() {
        return mShapeMode;
    }
}
