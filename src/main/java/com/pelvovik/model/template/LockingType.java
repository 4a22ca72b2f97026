package com.pelvovik.model.template;

/**
 * What a template slot may be replaced with: anything, only a picture, only a video.
 */
public enum LockingType {
    LockingNone, LockingImage, LockingVideo
}
