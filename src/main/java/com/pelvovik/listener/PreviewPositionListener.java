package com.pelvovik.listener;

/**
 * Told each new play position (ms) of the editor's preview.
 */
public interface PreviewPositionListener {
    void onGetPosition(int position);
}
