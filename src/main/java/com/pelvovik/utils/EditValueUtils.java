package com.pelvovik.utils;

/**
 * Values of the editor's settings.
 */
public class EditValueUtils {
    /**
     * Export bit rate in Mbps by resolution (480P, 720P, 1080P, 2K/4K) and frame rate (24, 25, 30,
     * 50, 60).
     */
    public static final float[][] BIT_RATE = {
            {1.5f, 1.5f, 2f, 3f, 3.5f},
            {3f, 3f, 4f, 6f, 7f},
            {6f, 6f, 8f, 12f, 14f},
            {24f, 24f, 32f, 48f, 56f},
    };
}
