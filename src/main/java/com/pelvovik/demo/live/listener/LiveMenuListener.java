package com.pelvovik.demo.live.listener;

/**
 * The live room screen, as its bottom menu calls it.
 */
public interface LiveMenuListener {
    void onHideMenu();

    void onCancel();

    void onSegment();

    void onSwitchCamera();

    void onFilter();

    void onBeauty();

    void onBackground();

    void onSubtitle();

    void onMusic();

    void onExport();

    void onRecorder();
}
