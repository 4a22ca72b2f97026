// Stand-in for the video engine's music clip (com.alvaza engine): a sound file, its length read
// from the file's audio track, the part of the file played, where it lies in the video, its volume,
// its fades, its speed and its equalizer, voice effect and noise reduction.
package com.alvaza;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class Music {
    private final String mPath;
    private float mDuration;
    private float mTimelineStart;
    private float mTimelineEnd;
    private float mTrimStart;
    private float mTrimEnd;
    private int mMixFactor = 100;
    private float mFadeIn;
    private float mFadeOut;
    private float mSpeed = 1f;
    private int mEqualizer;
    private com.alvaza.models.MusicFilterType mMusicFilterType = com.alvaza.models.MusicFilterType.MUSIC_FILTER_NORMAL;
    private boolean mDenoise;

    public Music(String path) {
        mPath = path;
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

    /** The part of the file played, s (end 0: the whole file). */
    public void setTimeRange(float start, float end) {
        mTrimStart = start;
        mTrimEnd = end;
    }

    /** Where the clip lies in the video, s (both 0: from the start, for its played length). */
    public void setTimelineRange(float start, float end) {
        mTimelineStart = start;
        mTimelineEnd = end;
    }

    /** Volume, 100 = the file's own. */
    public void setMixFactor(int mixFactor) {
        mMixFactor = mixFactor;
    }

    /** Fade-in and fade-out lengths, s. */
    public void setFadeInOut(float fadeIn, float fadeOut) {
        mFadeIn = fadeIn;
        mFadeOut = fadeOut;
    }

    /** Playing speed, 1 = the file's own. */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    /** Equalizer preset (0 = off), voice effect and noise reduction of the sound. */
    public void setSound(int equalizer, com.alvaza.models.MusicFilterType voice, boolean denoise) {
        mEqualizer = equalizer;
        mMusicFilterType = voice;
        mDenoise = denoise;
    }

    /** The clip as the export lists it (the part played, fades, speed and sound settings only when set). */
    @Override
    public String toString() {
        float length = mTrimEnd > 0 ? mTrimEnd - mTrimStart : mDuration;
        float end = mTimelineEnd > mTimelineStart ? mTimelineEnd : mTimelineStart + length / mSpeed;
        String trim = mTrimEnd > 0 ? String.format(java.util.Locale.US, " trim %.3f-%.3f", mTrimStart, mTrimEnd) : "";
        String fades = mFadeIn > 0 || mFadeOut > 0
                ? String.format(java.util.Locale.US, " fade in %.2f out %.2f", mFadeIn, mFadeOut) : "";
        String speed = mSpeed != 1f ? String.format(java.util.Locale.US, " speed %.2f", mSpeed) : "";
        return String.format(java.util.Locale.US, "%s at %.3f-%.3f volume %d", mPath, mTimelineStart, end, mMixFactor) + trim + fades + speed
                + VirtualVideo.sound(mEqualizer, mMusicFilterType, mDenoise);
    }
}
