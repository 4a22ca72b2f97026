// Stand-in for the video engine's music clip (com.alvaza engine): a sound file and its length,
// read from the file's audio track.
package com.alvaza;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class Music {
    private float mDuration;

    public Music(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    mDuration = Math.max(mDuration, format.getLong(MediaFormat.KEY_DURATION) / 1000000f);
                }
            }
        } catch (IOException ignored) {
        } finally {
            extractor.release();
        }
    }

    /** Length in s, 0 when the file cannot be read. */
    public float getDuration() {
        return mDuration;
    }
}
