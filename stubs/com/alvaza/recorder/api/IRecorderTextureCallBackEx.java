// Stand-in for the video engine's extended texture callback (com.alvaza engine camera recorder):
// also told the camera preview size and each frame's end.
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBackEx extends IRecorderTextureCallBack {
    void onGetCameraPreviewSize(int width, int height, int rotation);

    void onDrawFrameEnd();
}
