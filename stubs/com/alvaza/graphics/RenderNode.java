/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): a named recording target; start hands out a Canvas of the
 * requested size and end closes it.
 */
package com.alvaza.graphics;

public class RenderNode {

    private final String name;
    private Paint layerPaint;
    private Canvas recording;

    private RenderNode(String name) {
        this.name = name;
    }

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

    public Canvas start(int width, int height) {
        recording = new Canvas(width, height);
        return recording;
    }

    public void end(Canvas canvas) {
        if (canvas != recording) {
            throw new IllegalStateException(name + ": end without matching start");
        }
        recording = null;
    }

    public Paint getLayerPaint() {
        return layerPaint;
    }

    public void setLayerPaint(Paint layerPaint) {
        this.layerPaint = layerPaint;
    }

    public void destroy() {
        recording = null;
    }
}
