package com.sr.uisdk.utils.pop;

/**
 * Told when a popup changed a setting or closed.
 */
public interface PopListener {
    void onChanged();
}
