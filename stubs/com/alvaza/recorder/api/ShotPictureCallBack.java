// Stand-in for the video engine's picture callback (com.alvaza engine camera recorder).
package com.alvaza.recorder.api;

import android.graphics.Bitmap;

public interface ShotPictureCallBack {
    void onShotPicture(Bitmap bitmap);

    void onShotFailed(int code, String msg);
}
