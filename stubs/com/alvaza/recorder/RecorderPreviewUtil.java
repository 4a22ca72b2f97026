// Stand-in for the video engine's preview helper of the camera recorder (com.alvaza engine): owns
// the camera's SurfaceTexture, asks the renderer to draw it, keeps the recording state and start
// point, and holds the effects added to the live camera (AE templates, blend, filter, particle
// effects, media objects) and its filter executor. No picture is composed.
package com.alvaza.recorder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.recorder.modal.MediaObjectExecutorPlus;

import java.util.ArrayList;
import java.util.List;

public class RecorderPreviewUtil {
    /** The name of the camera's external texture (the stand-in makes no GL names). */
    private static final int CAMERA_TEXTURE = 1;

    private final SurfaceRenderer renderer;
    private final MediaObjectExecutorPlus.VisualFilterExecutor visualFilterExecutor =
            new MediaObjectExecutorPlus.VisualFilterExecutor();
    private final Controller aeFragmentController = new Controller();
    private final Controller blendEffectController = new Controller();
    private final Controller filterEffectController = new Controller();
    private final Controller particleController = new Controller();
    private final Controller mediaObjectController = new Controller();
    private SurfaceTexture surfaceTexture;
    private int frameIndex;
    private boolean recording;
    private boolean simulateRecording;

    /** The effects of one kind on the live camera. */
    public static class Controller {
        private final List<Object> effects = new ArrayList<>();

        public synchronized boolean add(Object effect) {
            return effect != null && effects.add(effect);
        }

        /** Removes them all; true if there were any. */
        public synchronized boolean reset() {
            boolean had = !effects.isEmpty();
            effects.clear();
            return had;
        }

        public RecorderAEFragmentCtrl create(Context context, AEFragmentInfo info,
                                             RecorderAEFragmentCtrl.Parameters parameters) {
            return add(info) ? new RecorderAEFragmentCtrl() : null;
        }

        public RecorderBlendEffectCtrl create(BlendEffectObject effect) {
            return add(effect) ? new RecorderBlendEffectCtrl() : null;
        }

        public RecorderParticleEffectCtrl create(Particle particle) {
            return add(particle) ? new RecorderParticleEffectCtrl() : null;
        }

        public RecorderMediaObjectCtrl create(MediaObject media, boolean audio) {
            return add(media) ? new RecorderMediaObjectCtrl() : null;
        }

        public RecorderFilterEffectCtrl create(EffectInfo effect, int durationMs) {
            return add(effect) ? new RecorderFilterEffectCtrl() : null;
        }
    }

    public RecorderPreviewUtil(Context context, SurfaceRenderer renderer, Recorder recorder, Handler handler) {
        this.renderer = renderer;
    }

    /** The renderer's viewport: the stand-in composes no picture, so it changes nothing. */
    public void setViewportSize(int width, int height) {
    }

    /** The camera's texture, made once; null when it cannot be made. */
    public synchronized SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            try {
                surfaceTexture = new SurfaceTexture(CAMERA_TEXTURE);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return surfaceTexture;
    }

    /** Shows the camera as the live clip at the given rotation. */
    public void bindCamera(int rotation, CameraMedia cameraMedia) {
        visualFilterExecutor.getMediaObjectExecutor().setEnabled(true);
    }

    /** Nothing is loaded before the first frame. */
    public void init(Context context) {
    }

    public void requestRender() {
        synchronized (this) {
            frameIndex++;
        }
        if (renderer != null) {
            renderer.drawFrame(CAMERA_TEXTURE);
        }
    }

    /** Frames asked for so far. */
    public synchronized int getFrameInfo() {
        return frameIndex;
    }

    // Each frame is drawn whole in requestRender, so nothing waits for its end or an update.
    public void drawFrameEnd() {
    }

    public void updatePreview() {
    }

    public synchronized void setRecording(boolean recording) {
        this.recording = recording;
    }

    public synchronized void setSimulateRecording(boolean simulate) {
        simulateRecording = simulate;
    }

    public synchronized boolean isRecording() {
        return recording || simulateRecording;
    }

    /** Where the AE template stands when recording starts: nothing is composed, so nothing moves. */
    public void setStartPoint(double point) {
    }

    /** The AE template's length: nothing is composed, so nothing moves. */
    public void setDuration(int durationMs) {
    }

    public Controller getAEFragmentController() {
        return aeFragmentController;
    }

    public Controller getBlendEffectController() {
        return blendEffectController;
    }

    public Controller getFilterEffectController() {
        return filterEffectController;
    }

    public Controller getParticleController() {
        return particleController;
    }

    public Controller getMediaObjectController() {
        return mediaObjectController;
    }

    public MediaObjectExecutorPlus.VisualFilterExecutor getVisualFilterExecutor() {
        return visualFilterExecutor;
    }

    public synchronized void release() {
        aeFragmentController.reset();
        filterEffectController.reset();
        particleController.reset();
        mediaObjectController.reset();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
