// Stand-in for the video engine's export helpers (com.alvaza engine). There is no decoder, so the
// "reversed" file is the source's data written to dst; progress and the end go to the listener on
// the main thread, and a listener answering false to onExporting cancels.
package com.alvaza.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExportUtils {

    /** Reverses the clip's source file. */
    public static void reverseExport(Context context, com.alvaza.models.MediaObject media, String dst,
                                     VideoConfig config, int audioType, ExportListener listener) {
        reverseExport(context, media.getMediaPath(), dst, config, audioType, listener);
    }

    public static void reverseExport(Context context, String src, String dst, VideoConfig config, int audioType,
                                     ExportListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onExportStart);
        new Thread(() -> {
            int result = BaseVirtual.RESULT_SUCCESS;
            long total = new File(src).length();
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[64 * 1024];
                long done = 0;
                int n;
                AtomicBoolean go = new AtomicBoolean(true);
                while ((n = in.read(buf)) > 0) {
                    if (!go.get()) {
                        result = -1;
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final int p = (int) (done * 100 / Math.max(1, total));
                    main.post(() -> {
                        if (!listener.onExporting(p, 100)) {
                            go.set(false);
                        }
                    });
                }
            } catch (IOException e) {
                result = -2;
            }
            if (result != BaseVirtual.RESULT_SUCCESS) {
                new File(dst).delete();
            }
            final int r = result;
            main.post(() -> listener.onExportEnd(r, 0, dst));
        }).start();
    }
}
