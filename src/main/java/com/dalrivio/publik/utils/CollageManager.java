package com.dalrivio.publik.utils;

import com.alvaza.VirtualVideo;
import com.dalrivio.publik.model.CollageInfo;

/**
 * Puts picture-in-picture clips into the video being edited.
 */
public class CollageManager {

    /** Adds the clip, or updates it when the video already has it. */
    public static void upInsertCollage(VirtualVideo video, CollageInfo info) {
        video.addMixMedia(info.getMediaObject(), info.getEnd());
    }
}
