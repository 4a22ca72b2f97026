package com.sr.uisdk.widget;

/**
 * A floating window that mirrors the recording state.
 */
public interface IRecordWindow {
    void setPaused(boolean paused);

    void setProgress(int progress);

    void setRecording(boolean recording);
}
