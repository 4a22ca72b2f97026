// Stand-in for the video engine's surface renderer (com.alvaza engine): no GL. When its view's
// surface is there it reports the viewport and its creation; each drawn frame goes through the
// listener's begin/end and the texture processor, and a frame the begin marks (1) is captured as a
// blank picture of the output size (the viewport with its longer side capped at the max size).
package com.alvaza.internal.editor;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.alvaza.internal.view.GL2ViewBase;

public class SurfaceRenderer {
    public interface RendererListener {
        void onInitializing(SurfaceRenderer renderer, int viewportWidth, int viewportHeight);

        void onCreated(SurfaceRenderer renderer);

        /** 1: capture this frame. */
        int onDrawFrameBegin(SurfaceRenderer renderer);

        void onDrawFrameEnd(SurfaceRenderer renderer, long timestampMs);

        void onDestroyed(SurfaceRenderer renderer);
    }

    public interface InfoListener {
        void onInfo(SurfaceRenderer renderer, int result, int e, Object extra);
    }

    public interface TextureProcessor {
        /** Returns the texture to show (0 or below: the input). */
        long onDrawTexture(SurfaceRenderer renderer, int textureId, int flags, Object extra);
    }

    public interface CaptureListener {
        void onCapture(SurfaceRenderer renderer, Bitmap bitmap);
    }

    private int maxSize = Integer.MAX_VALUE;
    private int width;
    private int height;
    private boolean created;
    private boolean stopped;
    private long createdAt;
    private RendererListener rendererListener;
    private TextureProcessor textureProcessor;
    private CaptureListener captureListener;

    public SurfaceRenderer(GL2ViewBase view) {
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /** 0 stretches, 1 fits inside, 2 fills: the stand-in shows no picture, so it changes nothing. */
    public void setFitMode(int fitMode) {
    }

    /** Shown frame's ratio: the stand-in shows no picture, so it changes nothing. */
    public void setAspectRatio(float aspectRatio) {
    }

    public void setRendererListener(RendererListener listener) {
        rendererListener = listener;
    }

    /** The stand-in has no engine warnings to report. */
    public void setInfoListener(InfoListener listener) {
    }

    public void setTextureProcessor(TextureProcessor processor) {
        textureProcessor = processor;
    }

    public void setCaptureListener(CaptureListener listener) {
        captureListener = listener;
    }

    public synchronized void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (!created && rendererListener != null) {
            created = true;
            stopped = false;
            createdAt = SystemClock.uptimeMillis();
            rendererListener.onInitializing(this, width, height);
            rendererListener.onCreated(this);
        }
    }

    public synchronized void onSurfaceDestroyed() {
        if (created) {
            created = false;
            rendererListener.onDestroyed(this);
        }
    }

    /** Draws one frame of the given texture. */
    public synchronized void drawFrame(int textureId) {
        if (!created || stopped) {
            return;
        }
        boolean capture = rendererListener.onDrawFrameBegin(this) == 1;
        if (textureProcessor != null) {
            textureProcessor.onDrawTexture(this, textureId, 0, null);
        }
        if (capture && captureListener != null) {
            float scale = Math.min(1f, maxSize / (float) Math.max(width, height));
            captureListener.onCapture(this, Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888));
        }
        rendererListener.onDrawFrameEnd(this, SystemClock.uptimeMillis() - createdAt);
    }

    /** Draws no more frames until the surface comes again. */
    public synchronized void stop() {
        stopped = true;
    }

    public synchronized void release() {
        stopped = true;
        rendererListener = null;
        textureProcessor = null;
        captureListener = null;
    }
}
