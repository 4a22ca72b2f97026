package com.pelvovik.listener;

import com.pelvovik.handler.edit.EditDataHandler;

/**
 * The editor as its panels see it.
 */
public interface VideoHandlerListener {
    /** The editor's data the panels change. */
    EditDataHandler getParamHandler();

    /** Redraws the timeline's data lines. */
    void freshDataGroup();

    /** Loads the changed data into the player; play goes on when asked. */
    void onRefresh(boolean play);

    /** The panel is done; save tells whether its change is kept as an undo step. */
    void onSure(boolean save);

    /** Play position, ms. */
    int getCurrentPosition();

    /** Length of the video, ms. */
    int getDuration();

    boolean isPlaying();

    void onVideoPause();
}
