/*
 * Small static helpers around the editor. The thumbnail pair works together: getMediaThumbPath
 * names a cache file from the clip's source and trim start, and getMediaThumb renders that frame
 * through a throwaway VirtualVideo and saves it with BitmapUtils. getHash also names downloaded
 * files in PathUtils.
 */
package com.dalrivio.publik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static void onVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 50 ms; does nothing when no vibrator service is returned.
            vibrator.vibrate(50);
        }
    }

    /** Where the thumbnail of a clip is kept: one file per source and start time. */
    public static String getMediaThumbPath(MediaObject media) {
        // The same source and trim start give the same name, so a thumbnail is reused; path
        // "a.mp4" at 1500 becomes the hash of "a.mp4_1500" plus ".jpg".
        return new File(PathUtils.getThumbPath(), getHash(media.getMediaPath() + "_" + media.getTrimStart()) + ".jpg").getPath();
    }

    /** Saves the clip's frame at its start (at most 320 px wide) to dst. */
    public static void getMediaThumb(MediaObject media, String dst) {
        // A clip without a known size is skipped and dst is left unwritten.
        if (media.getWidth() <= 0 || media.getHeight() <= 0) {
            return;
        }
        // Keeps the aspect ratio with the width capped at 320: a 1920x1080 clip gives 320x180, and
        // the height is at least 1 for very wide clips.
        int w = Math.min(320, media.getWidth());
        int h = Math.max(1, w * media.getHeight() / media.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A one-scene project holding only this clip, so the snapshot shows just its frame.
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        video.addScene(scene);
        if (video.getSnapshot(null, media.getTrimStart(), bitmap, true)) {
            BitmapUtils.saveBitmapToFile(bitmap, dst);
        }
        // The bitmap and the project are freed whether or not the snapshot worked.
        bitmap.recycle();
        video.release();
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static int s2ms(float s) {
        // Truncates toward zero, so a fraction of a millisecond is dropped.
        return (int) (s * 1000);
    }

    public static void autoToastNomal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View root, int id) {
        return (T) root.findViewById(id);
    }

    /** Stable id of a string (e.g. a download address); 0 for null. */
    public static int getHash(String s) {
        // String.hashCode is equal for equal strings in every run; it can be negative, and
        // PathUtils uses it as given in file names.
        return s == null ? 0 : s.hashCode();
    }

    /** The engine filters for the colour adjustments that are set (non-zero). */
    public static List<VisualFilterConfig> getFilterList(IMediaParamImp p) {
        List<VisualFilterConfig> list = new ArrayList<>();
        // values and ids must stay in the same order, since index i of one pairs with index i of
        // the other.
        float[] values = {p.brightness, p.contrast, p.saturation, p.sharpen, p.whiteBalance, p.vignette};
        int[] ids = {VisualFilterConfig.FILTER_ID_BRIGHTNESS, VisualFilterConfig.FILTER_ID_CONTRAST,
                VisualFilterConfig.FILTER_ID_SATURATION, VisualFilterConfig.FILTER_ID_SHARPEN,
                VisualFilterConfig.FILTER_ID_WHITE_BALANCE, VisualFilterConfig.FILTER_ID_VIGNETTE};
        for (int i = 0; i < ids.length; i++) {
            // Zero means unchanged, so brightness 0.3 with all else 0 yields a single brightness
            // filter.
            if (values[i] != 0) {
                list.add(new VisualFilterConfig(ids[i]).setDefaultValue(values[i]));
            }
        }
        return list;
    }
}
