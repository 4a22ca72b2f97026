package com.pelvovik.listener;

/**
 * Told the play position (ms) while the preview plays or seeks.
 */
public interface PreviewPositionListener {
    void onGetPosition(int position);
}
