/*
 * Reads the first video track and the first audio track of one file into MediaFormat fields with
 * setDataSource, then answers numbered keys from those formats as text through extractMetadata.
 * setDataSource must run first. Before it, or after a read that failed, every key answers null.
 * Integer values go through value(), and duration is converted from microseconds to seconds.
 */
package com.dalrivio.api.manager;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * Reads stream values of a video file. Keys: 1 video bit rate, 2 height, 3 width, 4 frame rate,
 * 5 duration (s), 6 audio bit rate;
 * a value the file does not have (e.g. no audio track) is null.
 */
public class VideoMetadataRetriever {
    private MediaFormat mVideo;
    private MediaFormat mAudio;

    /**
     * Both fields are cleared first, so a failed read never leaves the previous file's formats
     * behind.
     */
    public void setDataSource(String path) {
        mVideo = null;
        mAudio = null;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Tracks without a MIME type are skipped.
                if (mime == null) {
                    continue;
                }
                // The null checks keep the first matching track of each kind, so later video or
                // audio tracks are ignored.
                if (mime.startsWith("video/") && mVideo == null) {
                    mVideo = format;
                } else if (mime.startsWith("audio/") && mAudio == null) {
                    mAudio = format;
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here. On it both formats end null, so every key then
            // answers null.
            mVideo = null;
            mAudio = null;
        } finally {
            // Release sits in finally, so the extractor is freed whether or not reading succeeded.
            extractor.release();
        }
    }

    public String extractMetadata(int key) {
        switch (key) {
            case 1:
                return value(mVideo, MediaFormat.KEY_BIT_RATE);
            case 2:
                return value(mVideo, MediaFormat.KEY_HEIGHT);
            case 3:
                return value(mVideo, MediaFormat.KEY_WIDTH);
            case 4:
                return value(mVideo, MediaFormat.KEY_FRAME_RATE);
            case 5:
                // Duration is in microseconds, and dividing by 1000000f gives seconds as a float,
                // e.g. 12500000 becomes "12.5".
                return mVideo != null && mVideo.containsKey(MediaFormat.KEY_DURATION)
                        ? String.valueOf(mVideo.getLong(MediaFormat.KEY_DURATION) / 1000000f) : null;
            case 6:
                return value(mAudio, MediaFormat.KEY_BIT_RATE);
            default:
                return null;
        }
    }

    /**
     * Answers null when there is no such track or the format lacks the key; otherwise it answers
     * the key's integer value as decimal text.
     */
    private static String value(MediaFormat format, String key) {
        return format != null && format.containsKey(key) ? String.valueOf(format.getInteger(key)) : null;
    }
}
