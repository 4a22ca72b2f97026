package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url to dstPath on a worker thread (through a .tmp file, so a broken download leaves
 * nothing at dstPath); progress 0..100.
 */
public class DownLoadUtils {
    private static final OkHttpClient sClient = new OkHttpClient();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final long mId;
    private final String mUrl;
    private final String mDstPath;

    public DownLoadUtils(Context context, long id, String url, String dstPath) {
        mId = id;
        mUrl = url;
        mDstPath = dstPath;
    }

    public void DownFile(IDownListener listener) {
        new Thread(() -> {
            File tmp = new File(mDstPath + ".tmp");
            tmp.getParentFile().mkdirs();
            try (Response response = sClient.newCall(new Request.Builder().url(mUrl).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    mMain.post(() -> listener.onFailed(mId, response.code()));
                    return;
                }
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[16 * 1024];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            final int p = (int) (done * 100 / total);
                            mMain.post(() -> listener.onProgress(mId, p));
                        }
                    }
                }
                if (tmp.renameTo(new File(mDstPath))) {
                    mMain.post(() -> listener.Finished(mId, mDstPath));
                } else {
                    mMain.post(() -> listener.onFailed(mId, -1));
                }
            } catch (IOException e) {
                tmp.delete();
                mMain.post(() -> listener.onFailed(mId, -1));
            }
        }).start();
    }
}
