package com.dalrivio.publik;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

/**
 * What an editor screen offers its panels: the preview player and the video being edited.
 */
public interface IVideoEditorHandler {
    /** Rebuilds the preview from the edited video; onlyMusic reloads the sound only. */
    void reload(boolean onlyMusic);

    VirtualVideoView getEditor();

    /** Length of the edited video in ms. */
    int getDuration();

    /** The video thumbnails are taken from. */
    VirtualVideo getSnapshotEditor();

    void pause();

    void seekTo(int ms);

    VirtualVideo getEditorVideo();
}
