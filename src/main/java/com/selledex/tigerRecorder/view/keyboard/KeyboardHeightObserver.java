/*
 * Receives keyboard and layout height reports from KeyboardHeightProvider.
 */
package com.selledex.tigerRecorder.view.keyboard;

public interface KeyboardHeightObserver {

    void onKeyboardSizeChanged(int keyboardHeight, int orientation);

    void onHeightChanged(int height);
}
