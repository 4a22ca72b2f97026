/*
 * Stand-in for the animation engine's Bezier warp mesh (engine, not rebuilt): builds a one-cell
 * mesh through the four corners (straight edges; the control points are kept, not curved).
 */
package com.alvivel.core.geometry.mesh;

import android.graphics.PointF;

public class BezierMesh {

    private final PointF[] corners = new PointF[4];
    private final PointF[] controls = new PointF[8];
    private final float[] vertices = new float[8];
    private static final float[] TEX_COORDS = {0, 0, 1, 0, 0, 1, 1, 1};
    private static final short[] INDICES = {0, 1, 2, 1, 3, 2};

    /** Corners in row order: top-left, top-right, bottom-left, bottom-right. */
    public void setCorners(PointF topLeft, PointF topRight, PointF bottomLeft, PointF bottomRight) {
        corners[0] = topLeft;
        corners[1] = topRight;
        corners[2] = bottomLeft;
        corners[3] = bottomRight;
    }

    public void setControlPoints(PointF c0, PointF c1, PointF c2, PointF c3, PointF c4, PointF c5, PointF c6,
                                 PointF c7) {
        PointF[] points = {c0, c1, c2, c3, c4, c5, c6, c7};
        System.arraycopy(points, 0, controls, 0, 8);
    }

    public void build() {
        for (int i = 0; i < 4; i++) {
            vertices[i * 2] = corners[i].x;
            vertices[i * 2 + 1] = corners[i].y;
        }
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return TEX_COORDS;
    }

    public short[] getIndices() {
        return INDICES;
    }
}
