// Stand-in for the video engine's camera texture callback (com.alvaza engine camera recorder): may
// draw over each camera texture; returns the texture to show (0 or below: the input).
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBack {
    long onDrawFrame(int textureId, float[] transformMatrix, int flags);
}
