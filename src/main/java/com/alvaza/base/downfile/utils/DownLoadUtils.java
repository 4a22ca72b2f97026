/*
 * Fetches one URL into a file on a new thread per DownFile call and reports through IDownListener.
 * Bytes go to dstPath plus ".tmp" and reach dstPath only by rename. An IOException deletes the
 * partial file, then reports Canceled if the call was cancelled, else onFailed with -1. The worker
 * reads the setConfig values, so call setConfig before DownFile.
 */
package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url to dstPath on a worker thread (through a .tmp file, so a broken download leaves
 * nothing at dstPath); progress 0..100 unless setConfig gives another top.
 */
public class DownLoadUtils {
    /**
     * One client serves every instance, which is what lets forceCancelAll reach downloads started
     * by any of them.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * Listener calls are posted here, so they run on the main thread while the transfer runs on
     * the worker.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final long mId;
    private final String mUrl;
    private final String mDstPath;
    private long mDelay;
    private int mInterval;
    private int mMax = 100;

    public DownLoadUtils(Context context, long id, String url, String dstPath) {
        mId = id;
        mUrl = url;
        mDstPath = dstPath;
    }

    /** Waits delay ms before starting; reports progress at most every interval ms, scaled to max. */
    public void setConfig(long delay, int interval, int max) {
        mDelay = delay;
        mInterval = interval;
        mMax = max;
    }

    /** Stops every running download; their listeners get Canceled. */
    public static void forceCancelAll() {
        sClient.dispatcher().cancelAll();
    }

    public void DownFile(IDownListener listener) {
        new Thread(() -> {
            SystemClock.sleep(mDelay);
            File tmp = new File(mDstPath + ".tmp");
            tmp.getParentFile().mkdirs();
            Call call = sClient.newCall(new Request.Builder().url(mUrl).build());
            // try-with-resources closes the response on every path, including the early return for
            // a failed status.
            try (Response response = call.execute()) {
                // A non-2xx answer passes its HTTP status as the failure code, unlike the -1 used
                // for local errors.
                if (!response.isSuccessful() || response.body() == null) {
                    mMain.post(() -> listener.onFailed(mId, response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length; total is then not positive
                // and no progress is posted.
                long total = response.body().contentLength();
                long last = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[16 * 1024];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        long now = SystemClock.uptimeMillis();
                        if (total > 0 && now - last >= mInterval) {
                            last = now;
                            // Computed in long before the cast: 512 KiB done of 2048 KiB with mMax
                            // 100 gives 25.
                            final int p = (int) (done * mMax / total);
                            mMain.post(() -> listener.onProgress(mId, p));
                        }
                    }
                }
                // The output stream is already closed here, so the file at dstPath is complete; a
                // failed rename reports onFailed with -1.
                if (tmp.renameTo(new File(mDstPath))) {
                    mMain.post(() -> listener.Finished(mId, mDstPath));
                } else {
                    mMain.post(() -> listener.onFailed(mId, -1));
                }
            } catch (IOException e) {
                tmp.delete();
                // A cancelled call surfaces as an IOException, and isCanceled separates that from
                // network or disk errors.
                if (call.isCanceled()) {
                    mMain.post(() -> listener.Canceled(mId));
                } else {
                    mMain.post(() -> listener.onFailed(mId, -1));
                }
            }
        }).start();
    }
}
