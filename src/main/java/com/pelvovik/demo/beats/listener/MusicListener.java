package com.pelvovik.demo.beats.listener;

import com.pelvovik.model.SoundInfo;

/**
 * Host of the beat screen's music panel.
 */
public interface MusicListener {
    /** The music of the beat video, null without one. */
    SoundInfo getMusic();
}
