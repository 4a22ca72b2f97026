// Stand-in for the video engine's GL surface view (com.alvaza engine): a SurfaceView that hands its
// surface's life (its size once it is there, its end) to the SurfaceRenderer set on it. It sets up
// no EGL: the stand-in renderer draws without GL.
package com.alvaza.internal.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alvaza.internal.editor.SurfaceRenderer;

public class GL2ViewBase extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceRenderer renderer;

    public GL2ViewBase(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Subclasses set up their renderer here. */
    protected void init(boolean translucent, int depthSize, int stencilSize) {
        initEGL(translucent, depthSize, stencilSize);
    }

    /** No EGL context is made, so the version asks for nothing. */
    public void setEGLContextClientVersion(int version) {
    }

    protected void initEGL(boolean translucent, int depthSize, int stencilSize) {
        getHolder().setFormat(translucent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
    }

    public void setRenderer(SurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    public boolean isPreviewRecording() {
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (renderer != null) {
            renderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderer != null) {
            renderer.onSurfaceDestroyed();
        }
    }
}
