/*
 * A GL surface view that opens an android.hardware.Camera on a private handler thread and routes
 * its frames through a SurfaceRenderer into RecorderPreviewUtil for drawing and effects. When
 * recording is not simulated, it also drives a Recorder and an AudioRecorder2 for encoding.
 * Control moves by messages: the renderer's onCreated posts MSG_INIT, which picks the camera id
 * and posts MSG_OPEN_CAMERA, or in mode 3 starts a self-repeating draw. After that, each camera
 * preview frame posts MSG_DRAW_FRAME, which asks previewUtil to render. Screenshots use a
 * handshake guarded by lock: a request stores a ShotRequest, focus callbacks mark it ready, and
 * the renderer's begin and capture hooks pass the bitmap to a pool thread. Results and errors go
 * out through the RecorderManager singleton, whose config also supplies the sizes and flags used
 * here.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.view.GL2ViewBase;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.RendererHandle;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderExtraDrawFrameListener;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.recorder.modal.MediaObjectExecutorPlus;
import com.alvaza.recorder.modal.VideoConfiguration;
import com.alvaza.recorder.util.CameraUtils;
import com.alvaza.recorder.util.FocusHelper;
import com.alvaza.recorder.util.RecorderLog;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.CoreStatus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements Camera.PreviewCallback so every preview frame schedules a draw, Handler.Callback so
 * the private looper thread runs all camera and draw messages, and AudioRecorder2.Listener so
 * captured samples go straight to the recorder's encoder.
 */
@SuppressWarnings("deprecation")
class RecorderPreviewView extends GL2ViewBase implements Camera.PreviewCallback,
        Handler.Callback, AudioRecorder2.Listener {
    private final static String TAG = "RecorderCore(Preview)";
    /**
     * Message codes handled in handleMessage on the private thread; they only need to be distinct
     * within this handler.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_OPEN_CAMERA = 2;
    private static final int MSG_SWITCH_CAMERA = 3;
    private static final int MSG_DRAW_FRAME = 4;
    private static final int MSG_FLAGS_RECORDING = 5;
    private static final int MSG_DRAW_FRAME_END = 6;
    private static final int MSG_UPDATE_PREVIEW = 7;
    private static final int MSG_CLOSE_CAMERA = 8;

    /**
     * Created only when simulated recording is off; with simulation on it stays null and recording
     * is imitated through previewUtil.
     */
    private Recorder recorder;
    /**
     * Monitor shared by requestShot, requestShotPicture, markShotBusy and the renderer's begin and
     * capture hooks around shotRequest.
     */
    private final Object lock = new Object();
    /**
     * Index passed to Camera.open; MSG_SWITCH_CAMERA advances it modulo getCameraCount, so it
     * stays 0 or 1.
     */
    private int cameraId;
    private Camera camera;
    /**
     * Set only after startPreview in openCamera and cleared by closeCamera; shouldDeferRecord,
     * closeCamera and getCameraOrientation depend on it.
     */
    private boolean cameraOpened;
    private Camera.CameraInfo cameraInfo;
    private SurfaceRenderer surfaceRenderer;
    private SurfaceTexture previewTexture;
    /**
     * Written by switchCamera on the caller's thread and cleared by openCamera on the handler
     * thread, on success or failure, so a second switch is refused until the first has finished.
     */
    private volatile boolean switchingCamera;
    private final RecorderPreviewUtil previewUtil;
    private final Handler handler;
    /**
     * Degrees from CameraUtils.getDisplayOrientation for the open camera; passed to
     * previewUtil.bindCamera, to the extended texture callback and, plus 180, to extra draw
     * listeners.
     */
    private int displayRotation;
    private AudioRecorder2 audioRecorder;
    /**
     * Set when startRecording has to wait for the camera; openCamera calls startAudio once the
     * preview runs, and startAudio clears it.
     */
    private boolean audioPending;
    /**
     * True from MSG_INIT until the next successful openCamera, which then reports onPrepared once
     * and clears it.
     */
    private boolean startNotified;
    private boolean torchOn;
    private CameraMedia cameraMedia;
    private HandlerThread thread;
    private ICameraZoomHandler zoomHandler;
    /**
     * Delay in ms for draws scheduled by preview frames; the effect-creating methods set it to 100
     * and handling a draw message resets it to 0, so the delay lasts only until the next draw
     * runs.
     */
    private int frameDelay;
    /**
     * When true, preview frames stop scheduling draws; set by resetAEFragment and cleared by the
     * create methods that also set frameDelay.
     */
    private boolean frameDrawPaused;
    /**
     * The pending screenshot, non-null from a shot request until the captured bitmap has been
     * handed off.
     */
    private ShotRequest shotRequest;
    /**
     * Set with each request and cleared only in processShot's finally block, so a new shot is
     * refused until the previous file or callback has finished.
     */
    private boolean shotInProgress;
    /**
     * Device orientation in degrees as given to setOrientation; getRecordingRotation derives the
     * encoder rotation from it.
     */
    private int orientation;
    /**
     * Cleared whenever the renderer initialises and set by the first successful MSG_INIT after
     * that; scheduleOpenOrDraw and most effect methods do nothing until it is true.
     */
    private boolean initialized;
    /**
     * init has to run first so that surfaceRenderer exists (outside edit mode) when previewUtil is
     * built last; the handler thread must also be started before that, because previewUtil
     * receives the handler.
     */
    public RecorderPreviewView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(false, 0, 8);
        }
        thread = new HandlerThread("RecorderPThread-" + hashCode());
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        if (!getRecorderConfig().isEnableSimulateRecord()) {
            recorder = new Recorder(RecorderManager.getInstance().getMode());
            // Every status the recorder reports, whatever its value, stops and drops the audio
            // capture, so no more samples reach the encoder after that.
            recorder.setCallback(new Recorder.Callback() {
                @Override
                public void onStatus(int status, String info) {
                    if (audioRecorder != null) {
                        audioRecorder.stop();
                        audioRecorder = null;
                    }
                }
            });
        }
        previewUtil = new RecorderPreviewUtil(getContext(), surfaceRenderer, recorder, handler);
    }

    /**
     * Caps the renderer at the smallest of the larger screen side, 1280, the max preview size and
     * the max output size; e.g. a 1080x2340 screen with limits 1920 and 720 gives min(2340, 1280)
     * = 1280, then 1280, then 720.
     */
    private void limitRendererSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int maxSize = (Math.min(max, 1280));
        maxSize = Math.min(maxSize, getRecorderConfig().getMaxPreviewSize());
        maxSize = Math.min(maxSize, getRecorderConfig().getMaxOutputSize());
        surfaceRenderer.setMaxSize(maxSize);
    }

    @SuppressLint("NewApi")
    private boolean configureCameraParameters() {
        if (camera == null) {
            EditorLog.w(TAG, "The Camera is closed the time!");
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Camera fps ranges are expressed in thousandths, so a configured 30 fps is passed as
            // 30000.
            CameraUtils
                    .setPreviewFpsRange(
                            parameters,
                            getRecorderConfig().getPreviewFrameRate() * 1000);
            // Prefers continuous video focus, falls back to auto and otherwise leaves the focus
            // mode as it was; focusAt later checks for auto to choose between autoFocus and
            // FocusHelper.
            List<String> modes = parameters.getSupportedFocusModes();
            if (CameraUtils.isSupported("continuous-video", modes)) {
                parameters.setFocusMode("continuous-video");
            } else if (CameraUtils.isSupported("auto", modes)) {
                parameters.setFocusMode("auto");
            }

            parameters
                    .setRecordingHint(RecorderManager.getInstance()
                            .getConfig().isEnableRecordingHint());

            parameters.setWhiteBalance("auto");

            // Spot metering is turned on for the front camera only when the camera's reported
            // exposure values list it.
            if (isFrontCamera()) {
                String mode = parameters.get("auto-exposure-values");
                if (mode != null && mode.contains("spot-metering")) {
                    parameters.set("auto-exposure", "spot-metering");
                }
            }
            // Reapplies the zoom handler's current value, so a reopened or switched camera keeps
            // the user's zoom.
            if (parameters.isZoomSupported()) {
                if (zoomHandler != null)
                    parameters.setZoom(zoomHandler.getZoomValue());
            }

            // The remembered torch state carries over camera switches and is reapplied whenever
            // the new camera supports torch mode.
            if (CameraUtils.isSupported(Camera.Parameters.FLASH_MODE_TORCH,
                    parameters.getSupportedFlashModes())) {
                parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH
                        : Camera.Parameters.FLASH_MODE_OFF);
            }
            if (getRecorderConfig().isToggleVideoStabilization()) {
                parameters.setVideoStabilization(true);
            }
            CameraUtils.setExposureCompensation(camera,
                    getRecorderConfig().getExposureCompensation());
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            RecorderLog.error("setCameraParameters->"
                    + e.getMessage() + "..");
        }
        return false;
    }

    /**
     * Runs on the handler thread for MSG_OPEN_CAMERA and MSG_SWITCH_CAMERA. The preview size and
     * parameters are set before the texture is attached and the preview started, and cameraOpened
     * is set only after startPreview, so shouldDeferRecord keeps deferring until frames can flow.
     */
    private synchronized void openCamera() {
        try {
            camera = Camera.open(cameraId);
            if (camera != null) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (zoomHandler != null) {
                    zoomHandler.setMainCamera(camera);
                }
                // The size chosen here is also written into the video configuration, which the
                // later steps, the texture callback and onPreviewFrame read back.
                configurePreviewSize();
                configureCameraParameters();
                if (zoomHandler != null) {
                    zoomHandler.initializeZoom();
                }
                displayRotation = CameraUtils.getDisplayOrientation(getContext(), cameraId);
                try {
                    // The texture comes from previewUtil through the renderer's onCreated;
                    // registering this view as preview callback makes onPreviewFrame schedule a
                    // draw for each frame.
                    camera.setPreviewTexture(previewTexture);
                    camera.setPreviewCallback(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                startPreviewAtCenter();
                cameraOpened = true;
                switchingCamera = false;
                // If startRecording was deferred because the camera was not ready, audio capture
                // starts now.
                if (audioPending) {
                    startAudio();
                }

                previewUtil.bindCamera(displayRotation, cameraMedia);
                String info = String.format(Locale.getDefault(),
                        "Use camera %d ,facing front:%s", cameraId, isFrontCamera());
                // Reports preparation once for each renderer initialisation: code 1 with the
                // texture when authorised, otherwise -401 with no texture.
                if (startNotified) {
                    if (RecorderManager.isAuthorized()) {
                        RecorderManager.getInstance().onPrepared(1, info,
                                previewTexture);
                    } else {
                        RecorderManager.getInstance().onPrepared(-401,
                                "Auth failed", null);
                    }
                    startNotified = false;
                }
                // An extended texture callback learns the chosen video size and rotation after
                // each open, including after a switch.
                if (RecorderManager.getInstance().getTextureCallBack() instanceof IRecorderTextureCallBackEx) {
                    ((IRecorderTextureCallBackEx) RecorderManager.getInstance().getTextureCallBack())
                            .onGetCameraPreviewSize(
                                    getRecorderConfig().getVideoWidth(),
                                    getRecorderConfig().getVideoHeight(),
                                    displayRotation);
                }
                RecorderManager.getInstance().onCameraOpened(1, info);
            }
        } catch (Exception e) {
            // Any failure releases a partly opened camera, reports -2 and clears switchingCamera
            // so that a later switch is accepted again.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            RecorderManager.getInstance().onCameraOpened(-2, e.getMessage());
            EditorLog.e(TAG, "Camera open failed," + e.getMessage());
            e.printStackTrace();
            switchingCamera = false;
        }
    }

    /**
     * Does nothing unless a successful open has set cameraOpened. The texture and both preview
     * callbacks are detached before release, so onPreviewFrame stops for this camera.
     */
    private synchronized void closeCamera() {
        if (cameraOpened && camera != null) {
            camera.stopPreview();
            try {
                camera.setPreviewTexture(null);
            } catch (IOException ignored) {
            }
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            cameraOpened = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Removing every pending message before scheduling the close drops queued draws and opens, so
     * the close runs next on the handler thread; it is asynchronous, so the camera may still be
     * open when this returns.
     */
    private synchronized void stopAll() {
        if (isPreviewRecording()) {
            stopRecording();
        }
        handler.removeCallbacksAndMessages(null);
        scheduleClose();
    }

    /**
     * Clamps the reported count to 1..2, so switching only toggles between ids 0 and 1; e.g. three
     * cameras count as 2 and zero as 1.
     */
    private int getCameraCount() {
        return Math.max(1, Math.min(2, Camera.getNumberOfCameras()));
    }

    /**
     * Picks the preview size and mirrors it into the video configuration. Low-preview mode takes a
     * small supported size from CameraUtils; otherwise the configured size is clipped to the
     * aspect ratio when auto clip is on and the recording hint is off, or else fitted to a
     * supported size.
     */
    private void configurePreviewSize() {
        // 处理预览
        int degrees = CameraUtils.getDisplayOrientation(getContext(), cameraId);
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (getRecorderConfig().isEnableLowPreview()) {
                RecorderManager.PreviewSize previewSize = CameraUtils.getLowPreviewSize(camera,
                        parameters.getSupportedPreviewSizes());
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                getRecorderConfig()
                        .getVideoConfiguration().setSize(previewSize.width, previewSize.height);
            } else {
                // 预览尺寸按需设定
                Camera.Size size = camera
                        .new Size(
                        getRecorderConfig().getVideoConfiguration().getWidth(),
                        getRecorderConfig().getVideoConfiguration().getHeight());
                if (getRecorderConfig().isEnableCameraAutoClip()
                        && !getRecorderConfig().isEnableRecordingHint()) {
                    CameraUtils.clipPreviewSize(getRecorderConfig().getAspectRatio(),
                            degrees, size, parameters.getSupportedPreviewSizes());
                } else {
                    CameraUtils.fitPreviewSize(size,
                            parameters.getSupportedPreviewSizes());
                }

                getRecorderConfig().getVideoConfiguration()
                        .setSize(size.width, size.height);
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "preparePreview->" + e.getMessage());
            // On any failure it retries from a 640x480 base fitted to the supported sizes, or in
            // low-preview mode uses the low size when one is found; this retry is not inside a
            // try, so its exceptions reach openCamera's catch.
            Camera.Parameters parameters;
            Camera.Size size = camera
                    .new Size(640, 480);
            parameters = camera.getParameters();
            if (getRecorderConfig().isEnableLowPreview()) {
                RecorderManager.PreviewSize previewSize = CameraUtils
                        .getLowPreviewSize(camera,
                                parameters.getSupportedPreviewSizes());
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    getRecorderConfig().getVideoConfiguration().setSize(previewSize.width, previewSize.height);
                } else {
                    CameraUtils
                            .fitPreviewSize(size,
                                    parameters.getSupportedPreviewSizes());
                    parameters.setPreviewSize(size.width, size.height);
                    getRecorderConfig().getVideoConfiguration().setSize(size.width, size.height);
                }
            } else {
                CameraUtils
                        .fitPreviewSize(size,
                                parameters.getSupportedPreviewSizes());
                parameters.setPreviewSize(size.width, size.height);
                getRecorderConfig().getVideoConfiguration().setSize(size.width, size.height);
            }
            camera.setParameters(parameters);
        }
        // Runs after both paths so that the stored front-camera flag matches cameraId.
        updateCameraInfo(cameraId);
    }

    /**
     * Called from MSG_INIT. In mode 3 no camera is opened and a draw is posted instead, which then
     * keeps posting itself; otherwise a queued open is removed before a new one is posted, so
     * repeated calls lead to a single open.
     */
    private void scheduleOpenOrDraw() {
        if (!initialized) {
            return;
        }
        if (RecorderManager.getInstance().getMode() == 3) {
            handler.sendEmptyMessage(MSG_DRAW_FRAME);
        } else {
            handler.removeMessages(MSG_OPEN_CAMERA);
            handler.obtainMessage(MSG_OPEN_CAMERA).sendToTarget();
        }
    }

    /**
     * Marks a centered-focus shot as ready to capture; uncentered shots need no marking because
     * the draw and capture hooks treat them as ready at once.
     */
    private void markShotBusy() {
        synchronized (lock) {
            if (shotRequest != null && shotRequest.centerFocus) {
                shotRequest.busy = true;
            }
        }
    }

    private RecorderConfig getRecorderConfig() {
        return RecorderManager.getInstance().getConfig();
    }

    /**
     * Drops queued draws so none runs against a closing camera, and any earlier close message so
     * only one close stays queued.
     */
    private void scheduleClose() {
        handler.removeMessages(MSG_DRAW_FRAME);
        handler.removeMessages(MSG_CLOSE_CAMERA);
        handler.obtainMessage(MSG_CLOSE_CAMERA).sendToTarget();
    }

    /**
     * Returns early when there is no recorder, so in simulated mode audioPending is not cleared. A
     * new AudioRecorder2 is made only when an audio config exists and no capture runs; if one is
     * already running, only the encoder is started.
     */
    private void startAudio() {
        if (recorder == null) {
            return;
        }
        recorder.setMuteAudio(false);
        recorder.setAudioEnabled(true);
        if (RecorderManager.getInstance()
                .getConfig().getAudioConfig() != null && audioRecorder == null) {
            try {
                audioRecorder = new AudioRecorder2(RecorderManager
                        .getInstance().getConfig().getAudioConfig(),
                        this);
                audioRecorder.start();
                recorder.startAudioEncoder();
            } catch (Exception e) {
                recorder.setAudioEnabled(false);
                recorder.stop(false);
                audioRecorder = null;
                RecorderManager.getInstance()
                        .onError(-3, "Audio recorder start failed,"
                                + e.getMessage());
                RecorderLog.exception(e);
            }
        } else if (audioRecorder != null && audioRecorder.isRunning()) {
            try {
                recorder.startAudioEncoder();
            } catch (RecorderException e) {
                RecorderManager.getInstance()
                        .onError(-4, "Audio recorder start failed,"
                                + e.getMessage());
            }
        }
        audioPending = false;
    }

    @Override
    public void onAudioError() {
        recorder.setMuteAudio(true);
        recorder.setAudioEnabled(false);
        recorder.stop(false);
        audioRecorder = null;
        RecorderManager.getInstance()
                .onError(-3, "Audio recorder start failed,");
    }

    @Override
    public void onAudioStateChanged(boolean active) {
        recorder.setAudioActive(active);
    }

    @Override
    public void onAudioData(short[] samples, int len) {
        int result = recorder.audioEncodeAndTransmit(samples, len);
        if (result <= 0) {
            EditorLog.w(TAG, "Audio encode failed," + RecorderResult.fromCode(result).message);
        }
    }

    @Override
    protected void init(boolean translucent, int depthSize, int stencilSize) {
        if (!CoreStatus.isInitialized()) {
            throw new IllegalStateException("RecorderCore not initialized!");
        }
        setEGLContextClientVersion(3);
        initEGL(translucent, depthSize, stencilSize);
        surfaceRenderer = new SurfaceRenderer(this);
        AspectRatioFitMode fillMode = getRecorderConfig().getAspectRatioFitMode();
        if (fillMode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
            surfaceRenderer.setFitMode(0);
        } else if (fillMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
            surfaceRenderer.setFitMode(1);
        } else if (fillMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            surfaceRenderer.setFitMode(2);
        }

        surfaceRenderer.setAspectRatio(getRecorderConfig().getAspectRatio());
        limitRendererSize();
        surfaceRenderer.setRendererListener(new SurfaceRenderer.RendererListener() {
            @Override
            public void onInitializing(SurfaceRenderer renderer,
                                       final int viewportWidth, final int viewportHeight) {
                initialized = false;
                startNotified = false;
                previewUtil
                        .setViewportSize(viewportWidth, viewportHeight);
                LogUtil.i(TAG, String.format("onInitializing size:(%d,%d)",
                        viewportWidth, viewportHeight));

            }

            @Override
            public void onDrawFrameEnd(SurfaceRenderer renderer, long timestampMs) {
                if (RecorderManager.getInstance().getExtraDrawFrameListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager
                            .getInstance().getExtraDrawFrameListener()).onDrawFrameEnd();
                } else if (RecorderManager.getInstance()
                        .getTextureCallBack() instanceof IRecorderTextureCallBackEx) {
                    ((IRecorderTextureCallBackEx) RecorderManager
                            .getInstance().getTextureCallBack()).onDrawFrameEnd();
                }
            }

            @Override
            public void onDestroyed(SurfaceRenderer renderer) {
                if (previewTexture != null) {
                    previewTexture.setOnFrameAvailableListener(null);
                }
                if (RecorderManager.getInstance().getExtraDrawFrameListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance
                            ().getExtraDrawFrameListener()).onDestroyed();
                }

                if (!getRecorderConfig().isEnableSimulateRecord()
                        && recorder != null) {
                    recorder.uninitializeTransmit();
                }
            }

            @Override
            public int onDrawFrameBegin(SurfaceRenderer renderer) {
                synchronized (lock) {
                    if (shotRequest != null) {
                        if (!shotRequest.centerFocus || shotRequest.busy) {
                            return 1;
                        }
                    }
                }
                if (RecorderManager.getInstance()
                        .getExtraDrawFrameListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance
                            ().getExtraDrawFrameListener()).onDrawFrameBegin();
                }
                return 0;
            }

            @Override
            public void onCreated(SurfaceRenderer renderer) {
                previewTexture = previewUtil.getSurfaceTexture();
                // 摄像机与渲染器的绑定
                int msgCode;
                if (previewTexture == null) {
                    msgCode = -6;
                } else {
                    msgCode = 1;
                }
                if (msgCode == 1) {
                    if (!getRecorderConfig().isEnableSimulateRecord() && recorder != null) {
                        recorder
                                .attachRenderer(renderer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            recorder.setSharedContext(EGL14.eglGetCurrentContext());
                        }
                    }
                }
                handler.obtainMessage(MSG_INIT, msgCode, 0).sendToTarget();
            }
        });
        surfaceRenderer.setInfoListener(new SurfaceRenderer.InfoListener() {
            @Override
            public void onInfo(SurfaceRenderer renderer, int result, int e, Object extra) {
                RecorderManager.getInstance()
                        .onInfo(result, e, extra);
            }
        });
        surfaceRenderer.setTextureProcessor(new SurfaceRenderer.TextureProcessor() {
            // Reused for every frame instead of being allocated per draw.
            private float[] transformMatrix = new float[16];
            private ExtraDrawFrame extraFrame;

            @Override
            public long onDrawTexture(SurfaceRenderer renderer, int textureId, int flags, Object extra) {
                if (RecorderManager.getInstance().getExtraDrawFrameListener() != null) {
                    if (extraFrame == null) {
                        extraFrame = new ExtraDrawFrame();
                        extraFrame.internalObj = new RendererHandle(renderer);
                    }

                    previewTexture.getTransformMatrix(transformMatrix);
                    extraFrame.textureId = textureId;
                    extraFrame.width = getRecorderConfig().getVideoWidth();
                    extraFrame.height = getRecorderConfig().getVideoHeight();
                    // Listeners get the display rotation offset by 180 degrees, without wrapping;
                    // e.g. 90 becomes 270 and 270 becomes 450.
                    extraFrame.degress = displayRotation + 180;
                    extraFrame.flags = flags;
                    long texture = RecorderManager.getInstance().getExtraDrawFrameListener()
                            .onDrawFrame(extraFrame, previewUtil.getFrameInfo(), null);
                    if (texture > 0) {
                        if (texture != textureId) {
                            GLES20.glFinish();
                        }
                    }
                    return texture;
                } else if (RecorderManager.getInstance().getTextureCallBack() != null) {
                    previewTexture.getTransformMatrix(transformMatrix);
                    long texture = RecorderManager.getInstance().getTextureCallBack()
                            .onDrawFrame(textureId, transformMatrix, flags);
                    if (texture > 0) {
                        if (texture != textureId) {
                            GLES20.glFinish();
                        }
                    }

                    return texture;
                }

                return 0;
            }
        });
        surfaceRenderer.setCaptureListener(new SurfaceRenderer.CaptureListener() {
            @Override
            public void onCapture(SurfaceRenderer renderer, Bitmap bitmap) {
                synchronized (lock) {
                    if (shotRequest != null) {
                        if (!shotRequest.centerFocus || shotRequest.busy) {
                            onShotBitmap(bitmap);
                        }
                    }
                }
            }
        });
        setRenderer(surfaceRenderer);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera2) {
        if (camera != null) {
            if (RecorderManager.getInstance().getPreviewFrameCallback() != null) {
                VideoConfiguration configuration = getRecorderConfig().getVideoConfiguration();
                if (data != null) {
                    RecorderManager.getInstance().getPreviewFrameCallback()
                            .onPreviewFrame(data, configuration.getWidth(),
                                    configuration.getHeight());
                } else {
                    RecorderManager.getInstance().getPreviewFrameCallback()
                            .onPreviewFrame(null, 0, 0);
                }
            }
            synchronized (this) {
                if (!frameDrawPaused) {
                    if (frameDelay > 0) {
                        handler.sendEmptyMessageDelayed(MSG_DRAW_FRAME, frameDelay);
                    } else {
                        handler.sendEmptyMessage(MSG_DRAW_FRAME);
                    }
                }
            }
        }
    }

    public void onRecordingProgress(int targetDuration, int bitrate, double duration) {

    }

    /**
     * Posts to the handler thread, so previewUtil.drawFrameEnd runs there and not on the caller's
     * thread.
     */
    void postFrameDraw() {
        handler.sendEmptyMessage(MSG_DRAW_FRAME_END);
    }

    /**
     * arg1 of 1 makes handleMessage switch previewUtil into recording; stopRecording posts the
     * same code with arg1 0, which switches it off.
     */
    public void postRecordingFlag() {
        handler.obtainMessage(MSG_FLAGS_RECORDING, 1, 0)
                .sendToTarget();
    }

    public void postPreviewUpdate() {
        handler.sendEmptyMessage(MSG_UPDATE_PREVIEW);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                // A second success message for the same renderer initialisation returns early, so
                // the camera is not opened twice and initPreviewUtil is not called again.
                if (msg.arg1 == 1) {
                    if (initialized) {
                        return true;
                    }
                    initialized = true;
                    startNotified = true;
                    // In mode 0 the id follows the configured facing and falls back to the back
                    // camera on single-camera devices; other modes keep the current id.
                    if (RecorderManager.getInstance().getMode() == 0) {
                        if (isFrontCamera() && getCameraCount() > 1) {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                        } else {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                        }
                    }
                    scheduleOpenOrDraw();
                } else {
                    // Failure codes such as -6 from onCreated are reported directly, and
                    // initPreviewUtil still runs below.
                    String info = msg.obj != null ? msg.obj.toString() : null;
                    RecorderManager.getInstance().onPrepared(msg.arg1, info, previewTexture);
                }
                initPreviewUtil();
                break;
            case MSG_OPEN_CAMERA:
                openCamera();
                break;
            case MSG_SWITCH_CAMERA:
                closeCamera();
                // With two cameras 0 becomes 1 and 1 becomes 0; with one camera the id stays 0.
                cameraId = (cameraId + 1) % getCameraCount();
                openCamera();
                break;
            case MSG_DRAW_FRAME:
                synchronized (this) {
                    // Clears the delay set by the create methods. In mode 3 the draw posts itself
                    // again every 16 ms while the view is attached; below KitKat attachment is not
                    // checked, so the loop continues.
                    frameDelay = 0;
                    previewUtil.requestRender();
                    if (RecorderManager.getInstance().getMode() == 3) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || isAttachedToWindow()) {
                            handler.sendEmptyMessageDelayed(MSG_DRAW_FRAME, 16);
                        }
                    }
                }
                break;
            case MSG_FLAGS_RECORDING:
                if (previewUtil != null) {
                    previewUtil.setRecording(msg.arg1 == 1);
                }
                break;
            case MSG_DRAW_FRAME_END:
                if (previewUtil != null) {
                    previewUtil.drawFrameEnd();
                }
                break;
            case MSG_UPDATE_PREVIEW:
                if (previewUtil != null) {
                    previewUtil.updatePreview();
                }
                break;
            case MSG_CLOSE_CAMERA:
                closeCamera();
                break;
        }
        return false;
    }

    public void initPreviewUtil() {
        previewUtil.init(getContext());
    }

    /**
     * Focuses at the view centre; used after each camera open and by centered shot requests.
     */
    public void startPreviewAtCenter() {
        focusAt(true, getWidth() / 2, getHeight() / 2, null, false);
    }

    /**
     * Remembers the request even with no camera, so configureCameraParameters applies it on the
     * next open. Returns true when the parameters were read, including when torch is unsupported;
     * returns false with no camera or on error.
     */
    public boolean setFlashOn(boolean open) {
        torchOn = open;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (CameraUtils.isSupported(Camera.Parameters.FLASH_MODE_TORCH,
                        parameters.getSupportedFlashModes())) {
                    parameters
                            .setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH
                                    : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
                return true;
            } catch (Exception e) {
                EditorLog.e(TAG, "setFlashMode->" + e.getMessage() + "..");
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true only when the lock was written to an open camera.
     */
    public boolean setAutoExposureLock(boolean toggle) {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setAutoExposureLock(toggle);
                camera.setParameters(parameters);
                return true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns false both when the lock is off and when there is no camera or reading fails.
     */
    public boolean isAutoExposureLocked() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                return parameters.getAutoExposureLock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Called under lock from onCapture. A requested width or height of 0 takes the bitmap's own
     * size, so the JPEG is saved without scaling; the bitmap work runs on a pool thread.
     */
    void onShotBitmap(final Bitmap bitmap) {
        final ShotRequest request = shotRequest;
        if (request.height == 0 || request.width == 0) {
            request.width = bitmap.getWidth();
            shotRequest.height = bitmap.getHeight();
        }
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                processShot(request, bitmap);
            }
        });
        shotRequest = null;
    }

    @SuppressLint("WrongThread")
    private void processShot(ShotRequest mshotRequest, Bitmap bmp) {
        Bitmap shotBmp = null;
        Bitmap scaled = bmp;
        try {
            Matrix m = new Matrix();
            m.postRotate(180, bmp.getWidth() / 2f, bmp.getHeight() / 2f);
            m.postScale(-1, 1);
            m.postTranslate(bmp.getWidth(), 0);
            scaled = Bitmap.createBitmap(bmp, 0, 0,
                    bmp.getWidth(), bmp.getHeight(),
                    m, true);
            bmp.recycle();
            // A callback receives the flipped bitmap as is. Without one, the bitmap is fitted to
            // the requested size using the source region MiscUtils.fixClipRect picks for the
            // target ratio, written as JPEG at the requested quality and reported through
            // onScreenShot.
            if (mshotRequest.callback != null) {
                mshotRequest.callback
                        .onShotPicture(scaled);
            } else {
                if (mshotRequest.width == scaled.getWidth() &&
                        mshotRequest.height == scaled.getHeight()) {
                    shotBmp = scaled;
                } else {
                    shotBmp = Bitmap.createBitmap(mshotRequest.width, mshotRequest.height,
                            scaled.getConfig());
                    Canvas lc = new Canvas(shotBmp);
                    Paint pe = new Paint();
                    pe.setAntiAlias(true);
                    pe.setFilterBitmap(true);
                    Rect r = new Rect();
                    // Target aspect ratio, e.g. 720x1280 gives 0.5625.
                    float ratio = shotBmp.getWidth() / (float) shotBmp.getHeight();
                    MiscUtils.fixClipRect(ratio, scaled.getWidth(),
                            scaled.getHeight(), r);
                    lc.drawBitmap(scaled, r,
                            new Rect(0, 0, shotBmp.getWidth(), shotBmp.getHeight()), pe);
                }
                FileOutputStream o = new FileOutputStream(mshotRequest.filePath);
                shotBmp.compress(Bitmap.CompressFormat.JPEG, mshotRequest.quality, o);
                o.close();
                RecorderManager.getInstance()
                        .onScreenShot(1, mshotRequest.filePath);
            }
        } catch (final Exception | OutOfMemoryError e) {
            if (mshotRequest.callback != null) {
                mshotRequest.callback
                        .onShotFailed(-7, e.getMessage());
            } else {
                RecorderManager.getInstance()
                        .onScreenShot(-7, e.getMessage());
            }
        } finally {
            // Frees the saved bitmap and, when a separate scaled copy was made, that copy as well;
            // a bitmap handed to a callback is not recycled here. Clearing shotInProgress is what
            // lets the next shot request through.
            if (shotBmp != null)
                try {
                    shotBmp.recycle();
                } catch (Exception ignored) {
                }
            if (mshotRequest.callback == null &&
                    scaled != null && shotBmp != null && shotBmp != scaled) {
                try {
                    scaled.recycle();
                } catch (Exception ignored) {
                }
            }
            shotRequest = null;
            shotInProgress = false;
        }
    }

    /**
     * Accepted only in mode 0 with a handler and no switch already running. The front-camera flag
     * is updated for the next id at once, on the caller's thread, before the handler closes and
     * reopens the camera.
     */
    public boolean switchCamera() {

        if (handler == null) {
            return false;
        }
        if (RecorderManager.getInstance().getMode() != 0) {
            return false;
        }
        if (switchingCamera) {
            EditorLog.w(TAG, "Camera switching...");
            return false;
        }
        switchingCamera = true;
        updateCameraInfo((cameraId + 1) % getCameraCount());
        handler.obtainMessage(MSG_SWITCH_CAMERA).sendToTarget();
        return true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            stopAll();
            if (surfaceRenderer != null) {
                surfaceRenderer.stop();
            }
            super.surfaceDestroyed(holder);
        }
    }

    public RecorderPreviewUtil getPreviewUtil() {
        return previewUtil;
    }

    /**
     * The four readiness checks call reset on the matching previewUtil controller and return its
     * result; they return false until MSG_INIT has set initialized.
     */
    public boolean isFaceReady() {
        return (previewUtil != null
                && initialized) ? previewUtil
                .getBlendEffectController().reset() : (false);
    }

    public boolean isGestureReady() {
        return (previewUtil != null
                && initialized) ? previewUtil.getFilterEffectController()
                .reset() : (false);
    }

    public boolean isDetectionReady() {
        return (previewUtil != null
                && initialized) ? previewUtil.getParticleController()
                .reset() : (false);
    }

    public boolean isMediaReady() {
        return (previewUtil != null
                && initialized) ? previewUtil.getMediaObjectController()
                .reset() : (false);
    }

    /**
     * Like the readiness checks, the add methods return false before initialisation instead of
     * queuing the object.
     */
    public boolean addBlendEffect(BlendEffectObject blendEffectObject) {
        return (previewUtil != null
                && initialized) ? previewUtil.getBlendEffectController()
                .add(blendEffectObject) : (false);
    }

    public boolean addMediaObject(MediaObject mediaObject) {
        return (previewUtil != null
                && initialized) ? previewUtil.getMediaObjectController()
                .add(mediaObject)
                : (false);
    }

    public boolean addFilterEffect(EffectInfo effectInfo) {
        return (previewUtil != null
                && initialized) ? previewUtil.getFilterEffectController()
                .add(effectInfo) : (false);
    }

    public boolean addParticle(Particle particlefile) {
        return (previewUtil != null
                && initialized) ? previewUtil.getParticleController()
                .add(particlefile) : (false);
    }

    /**
     * Pushes the manager's record mode ordinal and output config into the recorder; it has no
     * effect in simulated mode.
     */
    public void initRecorder() {
        if (recorder != null) {
            recorder.setRecordMode(
                    RecorderManager.getInstance().getRecordMode().ordinal());
            recorder.setOutputConfig(
                    RecorderManager.getInstance().getOutputConfig());
        }
    }

    public boolean isFrontCamera() {
        return getRecorderConfig()
                .getVideoConfiguration().isFrontCamera();
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public synchronized boolean isShotInProgress() {
        return shotInProgress;
    }

    /**
     * Reads the facing of the given id and stores it in the video configuration, where
     * isFrontCamera reads it.
     */
    private void updateCameraInfo(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id,
                info);
        getRecorderConfig()
                .getVideoConfiguration()
                .setFrontCamera(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isRecording() {
        return (recorder != null)
                ? recorder.isRecording() : (false);
    }

    public int getRecorderStatus() {
        return (recorder != null)
                ? recorder.getStatus() : (-1);
    }

    public int getRecorderError() {
        return (recorder != null)
                ? recorder.getError() : (-1);
    }

    public boolean isRecorderAvailable() {
        return (recorder != null)
                ? recorder.isAvailable() : (false);
    }

    public void updateRecorderCount() {
        if (recorder != null) {
            recorder.setRecordCount(
                    RecorderManager.getInstance().getRecordCount());
        }
    }

    public void setRecorderPaused(boolean paused) {
        if (recorder != null) {
            recorder.setPaused(paused);
        }
    }

    /**
     * Ignored once the recorder has started or when none exists, so the rotation is fixed when
     * recording starts and stays 0 in simulated mode.
     */
    public void setOrientation(int degree) {
        if (recorder != null
                && !recorder.isStarted() && orientation != degree) {
            orientation = degree;
        }
    }

    /**
     * stopAll queues a close, then the thread is quit and joined; on API 18 and later quitSafely
     * lets the queued close run first. The renderer is released next, and closeCamera is called
     * again directly, doing nothing if the camera is already closed.
     */
    public void releaseRecorder() {
        stopAll();
        if (recorder != null) {
            recorder.release();
        }
        if (thread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                thread.quitSafely();
            } else {
                thread.quit();
            }
            try {
                thread.join();
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (surfaceRenderer != null) {
            surfaceRenderer.release();
            surfaceRenderer = null;
        }
        closeCamera();
        if (previewUtil != null) {
            previewUtil.getBlendEffectController().reset();
            previewUtil.release();
        }
    }

    /**
     * Whether a recording start has to wait until the preview (and camera) is ready.
     */
    public boolean shouldDeferRecord() {
        // Mode 3 runs without a camera, so only initialisation and recorder busyness count there.
        if (RecorderManager.getInstance().getMode() == 3) {
            return !initialized
                    || (recorder != null && recorder.isBusy());
        } else {
            return !initialized
                    || !cameraOpened
                    || (recorder != null && recorder.isBusy());

        }
    }

    /**
     * Only the back camera is focused. In auto focus mode a plain autoFocus runs; otherwise
     * FocusHelper maps the view point (x, y) within the view size onto the video size. Both paths
     * mark a pending centered shot ready when focus completes and again after 2 s, so a shot waits
     * on focus for at most about that long.
     */
    public void focusAt(boolean enabled, int x, int y,
                        final AutoFocusCallback callback, boolean remember) {
        if (!isFrontCamera() && camera != null) {
            if (enabled && "auto".equals(camera.getParameters().getFocusMode())) {
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (callback != null)
                                callback.onAutoFocus(success);
                            markShotBusy();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markShotBusy();
                    }
                }, 2000);
            } else {
                int width;
                int height;
                width = getRecorderConfig().getVideoWidth();
                height = getRecorderConfig().getVideoHeight();
                FocusHelper
                        .focusAt(camera, x, y, getWidth(), getHeight(),
                                width, height, new AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success) {
                                        if (callback != null)
                                            callback.onAutoFocus(success);
                                        markShotBusy();
                                    }
                                }, remember);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markShotBusy();
                    }
                }, 2000);
            }
        } else {
            // The front camera, or no open camera, gets no focus request, so a centered shot
            // becomes ready at once.
            markShotBusy();
        }
    }

    /**
     * Refuses a new shot while one is in progress. A centered shot starts a centre focus and waits
     * for markShotBusy, while an uncentered one is ready at the next frame. A width or height of 0
     * keeps the captured size, and quality is the JPEG quality given to compress.
     */
    public boolean requestShot(boolean centerFocus, String filePath, int width,
                               int height, int quality) {
        synchronized (lock) {
            if (shotInProgress) {
                return false;
            }
            shotRequest = new ShotRequest();
            if (centerFocus) {
                shotRequest.centerFocus = true;
                startPreviewAtCenter();
            } else {
                shotRequest.centerFocus = false;
            }
            shotRequest.filePath = filePath;
            shotRequest.width = width;
            shotRequest.height = height;
            shotRequest.quality = quality;
            shotInProgress = true;
            return true;
        }
    }

    /**
     * Same handshake as requestShot, but the bitmap goes to the callback and is not saved; a
     * refused request returns silently.
     */
    public void requestShotPicture(boolean centerFocus, ShotPictureCallBack call) {
        synchronized (lock) {
            if (shotInProgress) {
                return;
            }
            shotRequest = new ShotRequest();
            if (centerFocus) {
                shotRequest.centerFocus = true;
                startPreviewAtCenter();
            } else {
                shotRequest.centerFocus = false;
            }
            shotRequest.callback = call;
            shotInProgress = true;
        }
    }

    /**
     * busy is set once a centered shot's focus has finished or timed out; the renderer captures
     * only when centerFocus is false or busy is true.
     */
    private static class ShotRequest {
        String filePath;
        boolean busy;
        int width;
        int height;
        int quality;
        boolean centerFocus;
        ShotPictureCallBack callback;
    }

    /**
     * Like the other effect-creating methods, it drops queued draws, resumes drawing and delays
     * the next preview-driven draw by 100 ms before the controller builds the effect. The fragment
     * duration is scaled by 1000 for previewUtil, e.g. 2.5 becomes 2500.
     */
    public synchronized RecorderAEFragmentCtrl createAEFragment(AEFragmentInfo aeFragmentInfo,
                                                                RecorderAEFragmentCtrl.Parameters normalParameters) {
        if (previewUtil == null || !initialized) {
            return (null);
        }
        frameDrawPaused = false;
        handler.removeMessages(MSG_DRAW_FRAME);
        frameDelay = 100;
        RecorderAEFragmentCtrl result = previewUtil.getAEFragmentController()
                .create(getContext(), aeFragmentInfo, normalParameters);
        previewUtil
                .setDuration((int) (aeFragmentInfo.getDuration() * 1000));
        return result;
    }

    public RecorderBlendEffectCtrl createBlendEffect(BlendEffectObject blendEffect) {
        if (previewUtil == null || !initialized) {
            return null;
        }
        frameDrawPaused = false;
        handler.removeMessages(MSG_DRAW_FRAME);
        frameDelay = 100;
        RecorderBlendEffectCtrl effectCtrl = previewUtil.getBlendEffectController().create(blendEffect);
        return effectCtrl;
    }

    public RecorderParticleEffectCtrl createParticleEffect(Particle particle) {
        if (previewUtil == null || !initialized) {
            return null;
        }
        frameDrawPaused = false;
        handler.removeMessages(MSG_DRAW_FRAME);
        frameDelay = 100;
        RecorderParticleEffectCtrl particleEffectCtrl = previewUtil.getParticleController().create(particle);
        return particleEffectCtrl;
    }

    public RecorderMediaObjectCtrl createMediaObject(MediaObject mediaObject, boolean audio) {
        if (previewUtil == null || !initialized) {
            return null;
        }
        frameDrawPaused = false;
        handler.removeMessages(MSG_DRAW_FRAME);
        frameDelay = 100;
        RecorderMediaObjectCtrl mediaObjectCtrl = previewUtil.getMediaObjectController().create(mediaObject, audio);
        return mediaObjectCtrl;
    }

    /**
     * Unlike the other create methods, it leaves queued draws, the pause flag and frameDelay
     * unchanged.
     */
    public RecorderFilterEffectCtrl createFilterEffect(EffectInfo effectInfo, int durationMs) {
        if (previewUtil == null || !initialized) {
            return null;
        }
        RecorderFilterEffectCtrl effectCtrl = previewUtil.getFilterEffectController().create(effectInfo, durationMs);
        return effectCtrl;
    }

    public void setVisualFilter(VisualFilterConfig filterEffect) {
        if (previewUtil != null) {
            previewUtil.getVisualFilterExecutor().setVisualFilter(getContext(), filterEffect);
        }
    }

    public void setVisualFilters(List<VisualFilterConfig> visualFilters) {
        if (previewUtil != null) {
            previewUtil.getVisualFilterExecutor().setVisualFilters(getContext(), visualFilters);
        }
    }

    public void setFilter(String filter) {
        if (previewUtil != null) {
            previewUtil.getVisualFilterExecutor().setFilter(getContext(), filter);
        }
    }

    public void setBeautyLevel(float level) {
        if (previewUtil != null) {
            previewUtil.getVisualFilterExecutor().setBeautyLevel(level);
        }
    }

    public void setFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra) {
        MediaObjectExecutorPlus.VisualFilterExecutor visualFilterExecutor = previewUtil.getVisualFilterExecutor();
        if (visualFilterExecutor != null) {
            visualFilterExecutor.setFaceAdjustmentExtra(faceAdjustmentExtra);
        }
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
        MediaObjectExecutorPlus.VisualFilterExecutor visualFilterExecutor = previewUtil.getVisualFilterExecutor();
        if (visualFilterExecutor != null) {
            visualFilterExecutor.setFaceAdjustment(faceAdjustment);
        }
    }

    /**
     * A null value is ignored and does not clear the current skin setting.
     */
    public void setSkinBeauty(final VisualFilterConfig.SkinBeauty skinBeauty) {
        MediaObjectExecutorPlus.VisualFilterExecutor visualFilterExecutor = previewUtil.getVisualFilterExecutor();
        if (visualFilterExecutor != null) {
            if (skinBeauty != null) {
                visualFilterExecutor.setSkinBeauty(skinBeauty);
            }
        }
    }

    public void setFilterEnabled(boolean enabled) {
        MediaObjectExecutorPlus.VisualFilterExecutor visualFilterExecutor = previewUtil.getVisualFilterExecutor();
        if (visualFilterExecutor != null) {
            visualFilterExecutor.setEnabled(enabled);
        }
    }

    public boolean stopRecording() {
        // Resets the start point to 1.0 and posts MSG_FLAGS_RECORDING with arg1 0, which clears
        // previewUtil's recording flag on the handler thread.
        previewUtil.setStartPoint(1.0);
        handler.sendEmptyMessage(MSG_FLAGS_RECORDING);
        // Simulated mode only switches previewUtil off and reports onRecordEnd(1); otherwise audio
        // capture is stopped and dropped before the recorder stops, and the recorder's result is
        // returned.
        if (getRecorderConfig().isEnableSimulateRecord()) {
            previewUtil.setSimulateRecording(false);
            RecorderManager.getInstance()
                    .onRecordEnd(1, null);
            return true;
        }
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder = null;
        }

        return recorder.stop(true);
    }

    public void startRecording(String source, String dest, double startPoint) throws RecorderException {
        // Throws -4 when previewUtil already reports recording. In simulated mode only previewUtil
        // and onRecordBegin are involved. Otherwise, while shouldDeferRecord is true, it only sets
        // audioPending and returns, and openCamera later calls startAudio.
        if (isPreviewRecording()) {
            throw new RecorderException(
                    -4, "Recording...");
        }
        EditorLog.i(TAG, "startRecord(" + startPoint + "): " + source);
        previewUtil.setStartPoint(startPoint);
        if (getRecorderConfig().isEnableSimulateRecord()) {
            RecorderManager.getInstance().onRecordBegin(1, null);
            previewUtil.setSimulateRecording(true);
        } else {
            if (shouldDeferRecord()) {
                audioPending = true;
                return;
            }

            recorder.start(
                    source, dest, startPoint);
            // Uses getRecordingRotation(), so the orientation given before start decides the rotation.
            recorder.setRotation(getRecordingRotation());
            startAudio();
        }
    }

    @Override
    public boolean isPreviewRecording() {
        boolean result = false;
        if (previewUtil != null) {
            result = previewUtil.isRecording();
        }
        return result;
    }

    public synchronized boolean addAEFragment(AEFragmentInfo fragmentInfo) {
        return (previewUtil != null
                && initialized) ? previewUtil.getAEFragmentController()
                .add(fragmentInfo) : (false);
    }

    /**
     * Drops queued draws and, when paused is true, stops preview frames from scheduling new ones.
     * If a media object executor exists it is disabled, the camera media reset and the camera
     * rebound on the handler thread with the current display orientation. The AE controller's
     * reset result is returned.
     */
    public synchronized boolean resetAEFragment(boolean paused) {
        if (previewUtil == null || !initialized) {
            return false;
        }

        handler.removeMessages(MSG_DRAW_FRAME);
        frameDrawPaused = paused;
        MediaObjectExecutorPlus mediaObjectController = previewUtil.getVisualFilterExecutor().getMediaObjectExecutor();
        if (mediaObjectController != null) {
            mediaObjectController
                    .setEnabled(false);
            if (cameraMedia != null) {
                cameraMedia.reset();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int degrees = CameraUtils.getDisplayOrientation(getContext(), cameraId);
                    previewUtil.bindCamera(degrees, cameraMedia);
                }
            });
        }
        return previewUtil.getAEFragmentController().reset();
    }

    /**
     * Swaps 90 and 270 and keeps 0 and 180: e.g. 90 gives 270, 270 gives 90, 180 stays 180, and
     * 450 reduces to 90 and gives 270. Negative input stays signed, e.g. -90 gives 90.
     */
    public int getRecordingRotation() {
        int result;
        int real = (orientation % 360);
        if ((real % 180) != 0) {
            result = (real + 180) % 360;
        } else {
            result = real;
        }
        return result;
    }

    /**
     * Created on first call and then kept; openCamera and resetAEFragment bind this same instance
     * to previewUtil.
     */
    public MediaObject getMediaObject() {
        if (cameraMedia == null) {
            cameraMedia = new CameraMedia(
                    previewUtil.getVisualFilterExecutor());
        }

        return cameraMedia;
    }

    public void setDetectionFlags(boolean face, boolean gesture) {
        previewUtil.getVisualFilterExecutor().setDetectionFlags(face, gesture);
    }

    public Camera.Parameters getCameraParameters() {
        Camera.Parameters parameters = null;
        if (camera != null) {
            parameters = camera.getParameters();
        }

        return parameters;
    }

    /**
     * Sensor orientation of the open camera, or 0 when none is open.
     */
    public int getCameraOrientation() {
        return cameraOpened && cameraInfo != null ? cameraInfo.orientation : 0;
    }

    /**
     * Must be set before a camera opens for that open to attach the camera and initialise and
     * reapply the zoom.
     */
    public void setZoomHandler(ICameraZoomHandler handler) {
        this.zoomHandler = handler;
    }
}
