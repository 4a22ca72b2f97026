/*
 * Stand-in for the capture engine's recorder (outside screen-capture/encoder engine, not rebuilt). It keeps the
 * recording clock on the main looper: begin, one status tick a second (paused time left out), and on stop hands
 * back the output path it was given. There is no screen to encode: a plain file path gets a recording written from
 * the capture settings and the recorded time (a header, then one line per frame); the header ends with the
 * watermark it was given (its file and rect, or none). The app-key check is a licence check and always refuses.
 */
package com.srcore.api;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class CaptureManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureInfo info;
    private StateListener listener;
    private long elapsedBefore;
    private long runningSince = -1;
    private boolean mute;
    private int audioSource;
    private MusicFilterType filter = MusicFilterType.MUSIC_FILTER_NORMAL;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null && runningSince >= 0) {
                listener.onGetRecordStatus((int) elapsed());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CaptureManager(Context context) {
    }

    /** Initialisation only; no licence key is checked or accepted here. */
    public static void initilize(Context context, String apiKey, String apiSecret, String licenseKey, boolean debug) {
    }

    public static boolean checkAppKey(Context context) {
        return false;
    }

    private long elapsed() {
        return elapsedBefore + (runningSince >= 0 ? SystemClock.uptimeMillis() - runningSince : 0);
    }

    public void start(CaptureInfo info, StateListener listener, MediaProjection projection) {
        if (projection == null) {
            listener.onFailed(-1, "no media projection");
            return;
        }
        this.info = info;
        this.listener = listener;
        this.mute = info.isMute();
        this.audioSource = info.getAudioSource();
        this.filter = info.getFilterType();
        elapsedBefore = 0;
        runningSince = SystemClock.uptimeMillis();
        listener.onRecordBegin();
        handler.postDelayed(tick, 1000);
    }

    public void stop(boolean transcode, boolean switchToBack) {
        if (listener == null) {
            return;
        }
        handler.removeCallbacks(tick);
        long millis = elapsed();
        runningSince = -1;
        ArrayList<String> files = new ArrayList<>();
        String path = info.getVideoPath();
        if (path != null && path.startsWith("/")) {
            try {
                write(new File(path), millis);
            } catch (IOException e) {
                StateListener l = listener;
                listener = null;
                l.onFailed(-1, e.getMessage());
                return;
            }
        }
        files.add(path);
        StateListener l = listener;
        listener = null;
        l.onSuccess(files);
    }

    /** The recording: the capture settings and recorded time, then one line per frame of that time. */
    private void write(File file, long millis) throws IOException {
        int fps = Math.max(1, info.getFrameRate());
        long frames = Math.max(1, millis * fps / 1000);
        try (Writer out = new FileWriter(file)) {
            out.write("capture " + info.getWidth() + "x" + info.getHeight() + " fps " + info.getFrameRate()
                    + " bitrate " + info.getVideoEncodingBitRate() + " audio " + (mute ? "muted" : "source " + audioSource)
                    + " filter " + filter + " duration " + millis + " ms watermark "
                    + (info.getWatermarkPath() == null ? "none" : info.getWatermarkPath() + " rect "
                    + (info.getWatermarkRect() == null ? "none" : info.getWatermarkRect().toShortString())) + "\n");
            for (long i = 0; i < frames; i++) {
                out.write("frame " + i + " at " + i * 1000 / fps + " ms\n");
            }
        }
    }

    public boolean pause() {
        if (listener == null || runningSince < 0) {
            return false;
        }
        elapsedBefore = elapsed();
        runningSince = -1;
        handler.removeCallbacks(tick);
        return true;
    }

    public boolean continueCapture() {
        if (listener == null || runningSince >= 0) {
            return false;
        }
        runningSince = SystemClock.uptimeMillis();
        handler.postDelayed(tick, 1000);
        return true;
    }

    public boolean swtichAudioSource(int source) {
        audioSource = source;
        return listener != null;
    }

    public void setMusicFilter(MusicFilterType filter) {
        this.filter = filter;
    }

    public void setAudioMute(boolean mute) {
        this.mute = mute;
    }
}
