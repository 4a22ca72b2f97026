// Stand-in for the video engine's live camera as a clip (com.alvaza engine camera recorder): a
// media object with no file, filtered by the preview's filter executor.
package com.alvaza.recorder.modal;

import com.alvaza.models.MediaObject;

public class CameraMedia extends MediaObject {
    public CameraMedia(MediaObjectExecutorPlus.VisualFilterExecutor executor) {
        super();
    }

    /** Drops the clip's own edits: its filters. */
    public void reset() {
        getFilterList().clear();
    }
}
