// Stand-in for the editor SDK's static entry (the whole editing/recording engine). Compression runs
// on the video engine stand-in: the source is written to the save folder of the current
// CompressConfiguration and the callback gets the new file.
package com.dalrivio.lite.api;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CompressConfiguration;

import java.io.File;

public class SdkEntry {
    private static VirtualVideo sCompressing;

    public static void onCompressVideo(Context context, String path, ICompressVideoCallback callback) {
        CompressConfiguration config = BaseSdkEntry.getSdkService().getCompressConfig();
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        try {
            scene.addMedia(path);
        } catch (InvalidArgumentException e) {
            callback.onCompressError(e.getMessage());
            return;
        }
        video.addScene(scene);
        File dir = new File(config.savePath != null ? config.savePath : context.getCacheDir().getPath());
        dir.mkdirs();
        String out = new File(dir, "compress_" + System.currentTimeMillis() + ".mp4").getPath();
        VideoConfig vc = new VideoConfig();
        vc.setAspectRatio(Math.min(config.width, config.height), config.height == 0 ? 1 : config.width / (float) config.height);
        vc.setVideoEncodingBitRate((int) (config.bitRate * 1000 * 1000));
        vc.setVideoFrameRate(config.frameRate);
        sCompressing = video;
        video.export(context, out, vc, new ExportListener() {
            @Override
            public void onExportStart() {
                callback.onCompressStart();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                callback.onProgress(progress, max);
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String p) {
                sCompressing = null;
                if (result == VirtualVideo.RESULT_SUCCESS) {
                    callback.onCompressComplete(p);
                } else {
                    new File(p).delete();
                    callback.onCompressError("compress failed: " + result);
                }
            }
        });
    }

    public static void cancelCompressVideo() {
        if (sCompressing != null) {
            sCompressing.cancelExport();
        }
    }
}
