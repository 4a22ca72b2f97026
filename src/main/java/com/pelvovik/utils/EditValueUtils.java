package com.pelvovik.utils;

/**
 * Values of the editor's settings.
 */
public class EditValueUtils {
    /** Width in px of one second of the timeline at zoom 1. */
    public static final int THUMB_WIDTH = 120;
    /** Seconds of video one thumbnail (THUMB_WIDTH px) stands for. */
    public static final float ITEM_TIME = 1f;
    /** Height in px of a line of the timeline. */
    public static final int LINE_HEIGHT = 96;

    /** Width in px of one thumbnail of a picture-in-picture line. */
    public static final int PIP_WIDTH = 240;

    /**
     * Export bit rate in kbps by resolution (480P, 720P, 1080P, 2K/4K) and frame rate (24, 25, 30,
     * 50, 60).
     */
    public static final float[][] BIT_RATE = {
            {1500, 1500, 2000, 3000, 3500},
            {3000, 3000, 4000, 6000, 7000},
            {6000, 6000, 8000, 12000, 14000},
            {24000, 24000, 32000, 48000, 56000},
    };
}
