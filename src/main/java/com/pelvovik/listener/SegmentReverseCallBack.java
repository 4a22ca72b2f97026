package com.pelvovik.listener;

import com.alvaza.models.MediaObject;

/**
 * Told the clip whose segment was reversed.
 */
public interface SegmentReverseCallBack {
    void onResult(MediaObject media);
}
