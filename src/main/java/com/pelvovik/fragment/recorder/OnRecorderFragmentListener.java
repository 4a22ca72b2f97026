package com.pelvovik.fragment.recorder;

/**
 * Host of a recorder panel.
 */
public interface OnRecorderFragmentListener {
    /** The panel is done. */
    void onSure();
}
