// Stand-in for the audio recorder engine entry (microphone recording with voice effects).
// Plain state: whether a recording runs and which voice effect it applies.
package com.dalrivio.lite.demo.audiorecord;

import android.content.Context;

import com.alvaza.models.MusicFilterType;

public class AudioRecordEntry {
    private static boolean sRecording;
    private static MusicFilterType sFilter = MusicFilterType.MUSIC_FILTER_NORMAL;

    public static boolean isRecording() {
        return sRecording;
    }

    public static void setEffectFilter(Context context, MusicFilterType type) {
        sFilter = type;
    }
}
