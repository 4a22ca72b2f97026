package com.pelvovik.demo.beats.listener;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * The beat-sync screen as its transition panel sees it.
 */
public interface TransitionListener {
    /** The scene whose transition is edited. */
    Scene getScene();

    ArrayList<Scene> getSceneList();

    VirtualVideo getVirtualVideo();

    /** The longest transition (s) the current scene allows. */
    float getMaxTransition();

    /** The transitions changed: preview them (all scenes or the current one). */
    void onPreview(boolean all);

    /** The panel is done. */
    void onSure();
}
