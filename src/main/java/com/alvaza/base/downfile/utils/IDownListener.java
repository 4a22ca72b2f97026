package com.alvaza.base.downfile.utils;

/**
 * Progress of one download (id as given to DownLoadUtils); called on the main thread.
 */
public interface IDownListener {
    void onProgress(long id, int progress);

    void onFailed(long id, int code);

    void Finished(long id, String path);

    void Canceled(long id);
}
