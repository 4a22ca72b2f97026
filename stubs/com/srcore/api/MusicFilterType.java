/*
 * Stand-in for the capture engine's voice-filter enum (outside screen-capture/encoder engine, not rebuilt).
 */
package com.srcore.api;

public enum MusicFilterType {
    MUSIC_FILTER_NORMAL, MUSIC_FILTER_BOY, MUSIC_FILTER_GIRL, MUSIC_FILTER_MONSTER, MUSIC_FILTER_CARTOON,
    MUSIC_FILTER_ARENA, MUSIC_FILTER_REVERB, MUSIC_FILTER_ECHO, MUSIC_FILTER_ROOM, MUSIC_FILTER_DANCE,
    MUSIC_FILTER_KTV, MUSIC_FILTER_FACTORY;

    public static MusicFilterType valueOf(int ordinal) {
        return values()[ordinal];
    }
}
