package com.pelvovik.demo.beats.listener;

import com.alvaza.models.Scene;

/**
 * Host of the beat screen's volume panel.
 */
public interface VolumeListener {
    /** The scene whose first clip the panel sets. */
    Scene getScene();

    void onSure();

    void onVideoPause();
}
