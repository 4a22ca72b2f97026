// Stand-in for the video engine's voice recorder (com.alvaza engine; a device): no microphone
// here, so it records silence for the time between start() and stop() (the system clock) and
// writes it to the file as 8 kHz 8-bit mono WAV.
package com.alvaza.utils;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecorder {
    private static final int RATE = 8000;
    private final File mFile;
    private long mStart = -1;

    public AudioRecorder(File file) {
        mFile = file;
    }

    public void start() throws IOException {
        File dir = mFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot write " + mFile);
        }
        mStart = SystemClock.uptimeMillis();
    }

    public void stop() throws IOException {
        if (mStart < 0) {
            throw new IllegalStateException("not started");
        }
        int samples = (int) ((SystemClock.uptimeMillis() - mStart) * RATE / 1000);
        mStart = -1;
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        try (FileOutputStream out = new FileOutputStream(mFile)) {
            out.write(head.array());
            byte[] silence = new byte[samples];
            java.util.Arrays.fill(silence, (byte) 128);
            out.write(silence);
        }
    }
}
