package com.pelvovik.utils.helper;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.utils.PathUtils;

/**
 * Reverses the played segment of a clip: the segment is exported reversed to a new file, the
 * clip's VideoOb keeps that it plays reversed (with its source) and the editor reloads.
 */
public class SegmentReverseHelper {

    /** Shows the wait while the reverse runs. */
    public interface ILoading {
        void showLoading();

        void hideLoading();
    }

    /** Told whether the reverse was done. */
    public interface OnReverseListener {
        void onResult(boolean success);
    }

    public static void reverse(MediaObject media, VideoHandlerListener listener, ILoading loading,
                               OnReverseListener callback) {
        String dst = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        VideoConfig config = new VideoConfig();
        VirtualVideo.getMediaInfo(media.getMediaPath(), config, true);
        loading.showLoading();
        Context context = listener instanceof Context ? (Context) listener : null;
        ExportUtils.reverseExport(context, media, dst, config, 0, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String path) {
                loading.hideLoading();
                boolean success = result >= BaseVirtual.RESULT_SUCCESS;
                if (success) {
                    VideoOb ob = (VideoOb) media.getTag();
                    if (ob == null) {
                        ob = VideoOb.createVideoOb(media.getMediaPath());
                        media.setTag(ob);
                    }
                    ob.setVideoObjectPack(new VideoObjectPack(media.copy(), true, media.getTrimStart(), media.getTrimEnd()));
                    listener.onRefresh(false);
                }
                callback.onResult(success);
            }
        });
    }
}
