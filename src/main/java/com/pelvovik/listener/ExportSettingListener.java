package com.pelvovik.listener;

import com.pelvovik.model.ExportInfo;

/**
 * Host of the export settings panel.
 */
public interface ExportSettingListener {
    /** Length of the video in ms. */
    int getDuration();

    void onChange(ExportInfo info);

    void onHide();
}
