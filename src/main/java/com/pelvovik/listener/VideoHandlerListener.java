package com.pelvovik.listener;

import android.view.ViewGroup;

import com.alvaza.BaseVirtualView;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.pelvovik.handler.edit.EditDataHandler;

import java.util.List;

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

    void onVideoStart();

    void onVideoPause();

    /** Selects the data item (audio, doodle, ...) with this id on the timeline. */
    void onSelectData(int id);

    /** The layer over the preview that panels put their touch views in. */
    ViewGroup getContainer();

    BaseVirtualView getEditor();

    VirtualVideo getEditorVideo();

    /** Whether an item may be added at this position (ms). */
    boolean isCanAdd(int position);

    /** The scene under the play position. */
    Scene getCurrentScene();

    /** The scenes of the main track. */
    List<Scene> getSceneList();

    /** An effect's target (whole picture or a picture-in-picture clip) changed. */
    void onChangeEffectFilter();

    void registerPositionListener(PreviewPositionListener listener);

    void unregisterPositionListener(PreviewPositionListener listener);
}
