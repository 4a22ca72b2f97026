// Stand-in for the video engine's extra-draw listener (com.alvaza engine camera recorder): also
// told each frame's begin and end and the renderer's end.
package com.alvaza.recorder.api;

public interface RecorderExtraDrawFrameListener extends ExtraDrawFrameCallback {
    void onDrawFrameBegin();

    void onDrawFrameEnd();

    void onDestroyed();
}
