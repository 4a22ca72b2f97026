// Stand-in for the video engine's renderer handle (com.alvaza engine): holds the renderer a frame
// comes from.
package com.alvaza.models.internal;

import com.alvaza.internal.editor.SurfaceRenderer;

public class RendererHandle {
    private final SurfaceRenderer renderer;

    public RendererHandle(SurfaceRenderer renderer) {
        this.renderer = renderer;
    }
}
