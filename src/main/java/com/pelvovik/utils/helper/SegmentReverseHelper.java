package com.pelvovik.utils.helper;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.utils.PathUtils;

import java.util.Collections;
import java.util.List;

/**
 * Reverses the played segment of a clip: the clip's file is exported reversed to a new file, which
 * takes the clip's place with its VideoOb keeping that it plays reversed (with its source), and the
 * editor reloads.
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
                    try {
                        replace(media, path, listener);
                    } catch (InvalidArgumentException e) {
                        success = false;
                    }
                    listener.onRefresh(false);
                }
                callback.onResult(success);
            }
        });
    }

    /**
     * The reversed file takes the clip's place in its scene or picture-in-picture: shown as the
     * clip was (its filters, blur, blend mode, anti-shake and volume too), over the same span,
     * playing the clip's segment backwards.
     */
    private static void replace(MediaObject media, String path, VideoHandlerListener listener)
            throws InvalidArgumentException {
        MediaObject reversed = new MediaObject(path);
        ReverseHandler.computeShowRect(reversed, media);
        float length = reversed.getIntrinsicDuration();
        reversed.setTimeRange(length - media.getTrimEnd(), length - media.getTrimStart());
        reversed.setTimelineRange(media.getTimelineFrom(), media.getTimelineTo());
        reversed.setTag(media.getTag());
        // the clip's looks stay (computeShowRect has kept its volume, speed, angle and flip)
        reversed.changeFilterList(media.getFilterList());
        reversed.setBlur(media.getBlur());
        reversed.setBlendMode(media.getBlendMode());
        reversed.setAntiShake(media.getAntiShake());
        for (Scene scene : listener.getSceneList()) {
            Collections.replaceAll(scene.getAllMedia(), media, reversed);
        }
        List<CollageInfo> collages = listener.getParamHandler().getCollageList();
        for (int i = 0; i < collages.size(); i++) {
            CollageInfo info = collages.get(i);
            if (info.getMediaObject() == media) {
                collages.set(i, new CollageInfo(reversed, info.getBackground(), info.getFilter()));
            }
        }
    }
}
