// Stand-in for the video engine's encoder of a camera recording (com.alvaza engine camera
// recorder). No video is encoded: a recording writes the sound it is handed, as 16-bit
// little-endian PCM, to the output file at the path it is given, and reports its begin and end to
// the RecorderManager. It records only with the engine's licence, which the stand-in never has.
package com.alvaza.recorder;

import android.opengl.EGLContext;

import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.models.VideoConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Recorder {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RECORDING = 1;
    public static final int STATUS_PAUSED = 2;

    public interface Callback {
        void onStatus(int status, String info);
    }

    private Callback callback;
    private OutputStream out;
    private String dest;
    private int status = STATUS_IDLE;
    private int error;
    private boolean released;
    private boolean audioEnabled;
    private boolean audioEncoder;
    private boolean muteAudio;
    private boolean audioActive = true;

    /** mode: the RecorderManager's mode (camera or none); sound is written the same in both. */
    public Recorder(int mode) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // No video is encoded, so the renderer, its GL context, the record mode and output settings,
    // the count of earlier recordings and the picture's rotation change nothing here.
    public void attachRenderer(SurfaceRenderer renderer) {
    }

    public void uninitializeTransmit() {
    }

    public void setSharedContext(EGLContext context) {
    }

    public void setRecordMode(int recordMode) {
    }

    public void setOutputConfig(VideoConfig config) {
    }

    public void setRecordCount(int count) {
    }

    public void setRotation(int rotation) {
    }

    /**
     * Opens the output file; source (a clip recorded over) and startPoint do not change it. Without
     * the licence (the stand-in never has it) nothing is opened and the refusal is reported.
     */
    public synchronized void start(String source, String dest, double startPoint) throws RecorderException {
        if (!RecorderManager.isAuthorized()) {
            RecorderManager.getInstance().onRecordBegin(-401, "Auth failed");
            throw new RecorderException(-401, "Auth failed");
        }
        if (released) {
            throw new RecorderException(-1, "Recorder released");
        }
        if (status != STATUS_IDLE) {
            throw new RecorderException(-4, "Recording...");
        }
        if (dest == null) {
            throw new RecorderException(-5, "No output path");
        }
        try {
            File parent = new File(dest).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new BufferedOutputStream(new FileOutputStream(dest));
        } catch (IOException e) {
            error = -5;
            throw new RecorderException(-5, "Cannot write " + dest + ": " + e.getMessage());
        }
        this.dest = dest;
        status = STATUS_RECORDING;
        audioEncoder = false;
        RecorderManager.getInstance().onRecordBegin(1, dest);
    }

    public synchronized void startAudioEncoder() throws RecorderException {
        if (status == STATUS_IDLE) {
            throw new RecorderException(-4, "Not recording");
        }
        audioEncoder = true;
    }

    public synchronized void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public synchronized void setMuteAudio(boolean mute) {
        muteAudio = mute;
    }

    /** false while the microphone is held by another app: silence is written meanwhile. */
    public synchronized void setAudioActive(boolean active) {
        audioActive = active;
    }

    /** Writes len samples (silence when muted or inactive); returns len, or a RecorderResult code. */
    public synchronized int audioEncodeAndTransmit(short[] samples, int len) {
        if (status != STATUS_RECORDING) {
            return status == STATUS_IDLE ? RecorderResult.NOT_RECORDING.code : len;
        }
        if (!audioEnabled || !audioEncoder) {
            return RecorderResult.AUDIO_NOT_STARTED.code;
        }
        boolean silent = muteAudio || !audioActive;
        byte[] bytes = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            short s = silent ? 0 : samples[i];
            bytes[2 * i] = (byte) s;
            bytes[2 * i + 1] = (byte) (s >> 8);
        }
        try {
            out.write(bytes);
        } catch (IOException e) {
            error = -5;
            return RecorderResult.UNKNOWN.code;
        }
        return len;
    }

    public synchronized void setPaused(boolean paused) {
        if (status != STATUS_IDLE) {
            status = paused ? STATUS_PAUSED : STATUS_RECORDING;
        }
    }

    /** Ends the recording: save keeps the file, otherwise it is deleted. */
    public boolean stop(boolean save) {
        String path;
        boolean written = true;
        synchronized (this) {
            if (status == STATUS_IDLE) {
                return false;
            }
            try {
                out.close();
            } catch (IOException e) {
                written = false;
                error = -5;
            }
            out = null;
            path = dest;
            status = STATUS_IDLE;
            audioEncoder = false;
            if (!save || !written) {
                new File(path).delete();
            }
        }
        if (callback != null) {
            callback.onStatus(STATUS_IDLE, path);
        }
        RecorderManager.getInstance().onRecordEnd(save && written ? 1 : -1, save && written ? path : null);
        return save && written;
    }

    public synchronized boolean isRecording() {
        return status == STATUS_RECORDING;
    }

    public synchronized boolean isStarted() {
        return status != STATUS_IDLE;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized int getError() {
        return error;
    }

    public synchronized boolean isAvailable() {
        return !released;
    }

    /** Starting and stopping finish before they return, so the recorder is never between states. */
    public boolean isBusy() {
        return false;
    }

    public void release() {
        stop(false);
        released = true;
    }
}
