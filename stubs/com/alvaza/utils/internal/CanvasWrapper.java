/*
 * Stand-in for the video engine's pooled canvas wrapper (engine, not rebuilt): wraps the engine
 * canvas handed to a layer callback.
 */
package com.alvaza.utils.internal;

import com.alvaza.graphics.Canvas;

public class CanvasWrapper {

    private Canvas canvas;

    public static CanvasWrapper obtain(Canvas canvas) {
        CanvasWrapper wrapper = new CanvasWrapper();
        wrapper.canvas = canvas;
        return wrapper;
    }

    public void recycle() {
        canvas = null;
    }
}
