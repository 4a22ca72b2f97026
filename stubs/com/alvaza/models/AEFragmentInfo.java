/*
 * Stand-in for the video engine's AE-template info type (engine, not rebuilt): its size, its length and
 * the nested types its callers name.
 */
package com.alvaza.models;

import com.alvaza.utils.internal.CanvasWrapper;

public interface AEFragmentInfo {

    int getWidth();

    int getHeight();

    /** Length of the template in seconds. */
    float getDuration();

    /** One time span of a layer. */
    interface TimeLine {
    }

    /** A layer handed to a {@link LayerCallBack}. */
    interface LayerInfo {
    }

    /** Lets the app draw a layer itself; true means it drew. */
    interface LayerCallBack {
        boolean onDraw(CanvasWrapper canvas, LayerInfo layer, int width, int height, Object extra);
    }
}
