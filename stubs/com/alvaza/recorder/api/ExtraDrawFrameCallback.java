// Stand-in for the video engine's extra-draw callback (com.alvaza engine camera recorder): draws
// over each camera frame; returns the texture to show (0 or below: the input).
package com.alvaza.recorder.api;

import com.alvaza.models.ExtraDrawFrame;

public interface ExtraDrawFrameCallback {
    long onDrawFrame(ExtraDrawFrame frame, int frameIndex, Object extra);
}
