// Stand-in for the video engine's recorder manager (com.alvaza engine camera recorder): the one
// place that holds the recorder settings and the caller's callbacks, and passes the recorder's
// events on to the caller's listener. Its licence check always refuses.
package com.alvaza.recorder;

import android.graphics.SurfaceTexture;

import com.alvaza.models.VideoConfig;
import com.alvaza.recorder.api.ExtraDrawFrameCallback;
import com.alvaza.recorder.api.IRecorderTextureCallBack;

public class RecorderManager {
    private static final RecorderManager INSTANCE = new RecorderManager();

    private final RecorderConfig config = new RecorderConfig();
    private final VideoConfig outputConfig = new VideoConfig();
    private volatile Listener listener;
    private IRecorderTextureCallBack textureCallBack;
    private ExtraDrawFrameCallback extraDrawFrameListener;
    private PreviewFrameCallback previewFrameCallback;
    private int recordCount;

    /** What the recorder reports to its caller; result 1 is success, below 0 an error. */
    public interface Listener {
        default void onPrepared(int result, String info, SurfaceTexture texture) {
        }

        default void onCameraOpened(int result, String info) {
        }

        default void onRecordBegin(int result, String info) {
        }

        default void onRecordEnd(int result, String path) {
        }

        default void onScreenShot(int result, String path) {
        }

        default void onError(int code, String msg) {
        }

        default void onInfo(int result, int extra1, Object extra2) {
        }
    }

    /** Raw camera frames (NV21) with their size. */
    public interface PreviewFrameCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    /** What is recorded: camera video with sound, or the sound only. */
    public enum RecordMode {
        VIDEO, AUDIO_ONLY
    }

    public static class PreviewSize {
        public final int width;
        public final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static RecorderManager getInstance() {
        return INSTANCE;
    }

    /** The SDK licence: the stand-in has none, so it always refuses. */
    public static boolean isAuthorized() {
        return false;
    }

    public RecorderConfig getConfig() {
        return config;
    }

    /** 0: camera; 3: no camera (drawn content only). */
    public int getMode() {
        return 0;
    }

    public RecordMode getRecordMode() {
        return RecordMode.VIDEO;
    }

    public VideoConfig getOutputConfig() {
        return outputConfig;
    }

    /** Recordings finished since start. */
    public int getRecordCount() {
        return recordCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public IRecorderTextureCallBack getTextureCallBack() {
        return textureCallBack;
    }

    public void setTextureCallBack(IRecorderTextureCallBack callBack) {
        textureCallBack = callBack;
    }

    public ExtraDrawFrameCallback getExtraDrawFrameListener() {
        return extraDrawFrameListener;
    }

    public void setExtraDrawFrameListener(ExtraDrawFrameCallback listener) {
        extraDrawFrameListener = listener;
    }

    public PreviewFrameCallback getPreviewFrameCallback() {
        return previewFrameCallback;
    }

    public void setPreviewFrameCallback(PreviewFrameCallback callback) {
        previewFrameCallback = callback;
    }

    public void onPrepared(int result, String info, SurfaceTexture texture) {
        Listener l = listener;
        if (l != null) {
            l.onPrepared(result, info, texture);
        }
    }

    public void onCameraOpened(int result, String info) {
        Listener l = listener;
        if (l != null) {
            l.onCameraOpened(result, info);
        }
    }

    public void onRecordBegin(int result, String info) {
        Listener l = listener;
        if (l != null) {
            l.onRecordBegin(result, info);
        }
    }

    public void onRecordEnd(int result, String path) {
        if (result > 0) {
            recordCount++;
        }
        Listener l = listener;
        if (l != null) {
            l.onRecordEnd(result, path);
        }
    }

    public void onScreenShot(int result, String path) {
        Listener l = listener;
        if (l != null) {
            l.onScreenShot(result, path);
        }
    }

    public void onError(int code, String msg) {
        Listener l = listener;
        if (l != null) {
            l.onError(code, msg);
        }
    }

    public void onInfo(int result, int extra1, Object extra2) {
        Listener l = listener;
        if (l != null) {
            l.onInfo(result, extra1, extra2);
        }
    }
}
