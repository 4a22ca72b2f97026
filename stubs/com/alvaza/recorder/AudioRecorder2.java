// Stand-in for the video engine's microphone reader (com.alvaza engine camera recorder): reads
// 16-bit PCM from the microphone on its own thread and hands each block to its listener.
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * start opens the microphone with a buffer of at least a tenth of a second and starts a reader
 * thread, which reports active, each nonempty read and inactive, or an error on a failed read;
 * stop waits for that thread, unless called from it, then releases the microphone.
 */
public class AudioRecorder2 {
    public interface Listener {
        void onAudioError();

        void onAudioStateChanged(boolean active);

        void onAudioData(short[] samples, int len);
    }

    private final RecorderConfig.AudioConfig config;
    private final Listener listener;
    private volatile boolean running;
    private AudioRecord audioRecord;
    private Thread thread;

    public AudioRecorder2(RecorderConfig.AudioConfig config, Listener listener) {
        this.config = config;
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        int channel = config.channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int size = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, channel,
                AudioFormat.ENCODING_PCM_16BIT), config.sampleRate / 10 * config.channels * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channel,
                AudioFormat.ENCODING_PCM_16BIT, size);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            throw new IllegalStateException("Microphone unavailable");
        }
        audioRecord.startRecording();
        running = true;
        final AudioRecord record = audioRecord;
        final short[] buffer = new short[size / 2];
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onAudioStateChanged(true);
                while (running) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        running = false;
                        listener.onAudioError();
                        return;
                    }
                    if (n > 0 && running) {
                        listener.onAudioData(buffer, n);
                    }
                }
                listener.onAudioStateChanged(false);
            }
        }, "AudioRecorder2");
        thread.start();
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            running = false;
            t = thread;
            thread = null;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException ignored) {
            }
        }
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }
    }
}
