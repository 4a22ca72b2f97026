/*
 * Stand-in for the capture engine's state callback interface (outside screen-capture/encoder engine).
 */
package com.srcore.api;

import java.util.List;

public interface StateListener {
    void onRecordBegin();

    void onGetRecordStatus(int durationMs);

    /** The engine hands over an ArrayList. */
    void onSuccess(List<String> fileList);

    void onFailed(int code, String msg);

    /** Asked for the path of the next split segment. */
    String getClipPath();

    void onPushFailed();
}
