package com.dalrivio.publik.recorder;

import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;

/**
 * Big-eye and face-lift degrees (0..1) of the live camera, applied as one face adjustment.
 */
public class BeautyModel {
    private float mBigEyes;
    private float mFaceLift;

    public void setBigEyes(float value) {
        mBigEyes = value;
        apply();
    }

    public void setFaceLift(float value) {
        mFaceLift = value;
        apply();
    }

    private void apply() {
        RecorderCore.enableFaceAdjustment(new VisualFilterConfig.FaceAdjustment().setBigEyes(mBigEyes).setFaceLift(mFaceLift));
    }
}
