/*
 * Stand-in for the template engine's corner-pin mesh (engine, not rebuilt): a one-cell mesh whose
 * four vertices are the pinned corners.
 */
package com.template.engine.util.mesh;

import android.graphics.PointF;

public class CornerPinMesh {

    private final PointF[] corners = new PointF[4];
    private final float[] vertices = new float[8];

    /** Corners in row order: upper left, upper right, lower left, lower right. */
    public void setCorners(PointF upperLeft, PointF upperRight, PointF lowerLeft, PointF lowerRight) {
        corners[0] = upperLeft;
        corners[1] = upperRight;
        corners[2] = lowerLeft;
        corners[3] = lowerRight;
    }

    public void compute() {
        for (int i = 0; i < 4; i++) {
            vertices[i * 2] = corners[i].x;
            vertices[i * 2 + 1] = corners[i].y;
        }
    }

    public int getMeshWidth() {
        return 1;
    }

    public int getMeshHeight() {
        return 1;
    }

    public float[] getVertices() {
        return vertices;
    }
}
