package com.dalrivio.publik.fragment.speed.callback;

import com.alvaza.models.Scene;
import com.dalrivio.publik.model.CollageInfo;

/**
 * Host side of the curve speed panel: the clip is the first media of the scene, or, without a
 * scene, the picture-in-picture clip.
 */
public interface ISpeedCurve {
    Scene getScene();

    CollageInfo getCollage();

    void onSure();
}
