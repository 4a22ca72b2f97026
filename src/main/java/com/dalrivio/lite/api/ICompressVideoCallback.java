/*
 * Callbacks a video compression reports through: start, progress against a maximum, an error
 * message, and the output path on completion.
 */
package com.dalrivio.lite.api;

public interface ICompressVideoCallback {
    void onCompressStart();

    void onProgress(int progress, int max);

    void onCompressError(String message);

    void onCompressComplete(String path);
}
