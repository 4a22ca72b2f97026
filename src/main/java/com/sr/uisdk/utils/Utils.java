/*
 * Static helpers for storage, codec and media handling around video export, with no state kept
 * between calls. getMediaInfo opens the path through openFileDescriptor when it is a content or
 * file URI and reads duration and frame size. saveToGallery then writes those values into the
 * MediaStore row or passes them on for insertion. fixOutputSize asks findVideoCapabilities for the
 * first AVC encoder's limits and scales a Size to fit them while keeping its aspect ratio. It then
 * rounds the result with alignTo.
 */
package com.sr.uisdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Range;

import com.sr.uisdk.R;
import com.sr.uisdk.bean.MediaInfo;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Utils {

    /**
     * Divides the byte count by 1024 twice, so the result is whole mebibytes rounded down; a path
     * StatFs cannot read gives 0 instead of an exception.
     */
    public static long getTotalStorageMb(final String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getTotalBytes() / 1024 / 1024;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Same as getTotalStorageMb but for the bytes available to the app; 0 can also mean the lookup
     * failed.
     */
    public static long getAvailableStorageMb(final String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes() / 1024 / 1024;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    // Maps the UI encoder setting (0, 1, 2) to the core encoder mode; below Android Q only 1 is used
    public static int mapEncoderMode(int encoderMode) {
        switch (encoderMode) {
            case 0:
                return 1;
            case 1:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    return 1;
                } else {
                    return 2;
                }
            case 2:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    return 1;
                } else {
                    return 3;
                }
            // Any value outside 0 to 2 maps to 0.
            default:
                return 0;
        }
    }

    /**
     * Opens for reading only paths starting with content or file; the caller closes it. Empty
     * paths, other paths and open failures return null.
     */
    public static ParcelFileDescriptor openFileDescriptor(Context context, String path) {
        ParcelFileDescriptor pfdInput = null;
        try {
            if (TextUtils.isEmpty(path))
                return null;
            // Any other non-empty path gives null without an exception; getMediaInfo then falls
            // back to passing the path string to the retriever.
            if (path.startsWith("content") || path.startsWith("file"))
                pfdInput = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            return pfdInput;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks the codec list in order and returns the video capabilities of the first encoder whose
     * supported types match mime, ignoring case; null below Lollipop or when none matches.
     */
    public static MediaCodecInfo.VideoCapabilities findVideoCapabilities(String mime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (!info.isEncoder()) {
                    continue;
                }

                String[] types = info.getSupportedTypes();
                for (String type : types) {
                    if (mime.equalsIgnoreCase(type)) {
                        MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(mime);
                        return cap.getVideoCapabilities();
                    }
                }
            }
        }

        return null;

    }


    /**
     * Reads duration in milliseconds and frame size; any runtime failure, including parseInt
     * throwing on missing metadata, yields a placeholder of 1 ms and 100x100, so the result is
     * never null.
     */
    public static MediaInfo getMediaInfo(Context context, String path) {
        MediaMetadataRetriever retriever = null;
        ParcelFileDescriptor pfd = null;
        try {
            retriever = new MediaMetadataRetriever();
            pfd = openFileDescriptor(context, path);
            if (pfd != null) {
                retriever.setDataSource(pfd.getFileDescriptor());
            } else {
                retriever.setDataSource(path);
            }
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            int duration = Integer.parseInt(durationStr);
            int width = Integer.parseInt(widthStr);
            int height = Integer.parseInt(heightStr);
            return new MediaInfo(duration, width, height);
        } catch (RuntimeException ex) {
            return new MediaInfo(1, 100, 100);
        } finally {
            // Runs on every path, so the retriever and the descriptor are both released; close
            // errors are ignored.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * On Q and later a content or file path is updated as an existing MediaStore row with size,
     * duration and IS_PENDING 0, which makes the item visible; other paths are inserted through
     * ExportUtils under the app name.
     */
    public static void saveToGallery(Context context, String export) {
        //保存到系统相册
        if (context != null && !TextUtils.isEmpty(export)) {
            MediaInfo mediaInfo = getMediaInfo(context, export);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && (export.startsWith("content") || export.startsWith("file"))) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.WIDTH, mediaInfo.getWidth());
                values.put(MediaStore.Video.Media.HEIGHT, mediaInfo.getHeight());
                values.put(MediaStore.Video.Media.DURATION, mediaInfo.getDuration());
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                context.getContentResolver().update(Uri.parse(export), values, null, null);
            } else {
                ExportUtils.insertVideoToGallery(context, export, mediaInfo.getWidth(), mediaInfo.getHeight(), 0, context.getString(R.string.app_name));
            }
        }
    }

    /**
     * Changes dst only on Lollipop and later when an AVC encoder is found. Example with encoder
     * bounds of at least 800: 800x600 gives limitW 800 and limitH 450. Its ratio 1.33 is below
     * 16/9, so dst becomes 600x450, then 608x450 with 16-alignment.
     */
    public static void fixOutputSize(Size dst, boolean oddEvenProtection) {
        int w = dst.getWidth(), h = dst.getHeight();
        float aspectRatio = ((float) w) / h;
        int verificationMaxWidth = 3840;
        int verificationMaxHeight = 3840;
        int maxWidth = 1280;
        int maxHeight = 720;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecInfo.VideoCapabilities vc = findVideoCapabilities("video/avc");
            if (vc != null) {
                Range<Integer> widthRange = vc.getSupportedWidths();
                Range<Integer> heightRange = vc.getSupportedHeights();
                LogUtil.i("Utils", "fixOutputSize:  getSupported:" + widthRange + "*" + heightRange + " src: " + dst);
                try {
                    // Reported bounds are capped at 3840; if reading them throws, any bound not
                    // yet set keeps its 1280x720 default.
                    maxWidth = Math.min(verificationMaxWidth, widthRange.getUpper());
                    maxHeight = Math.min(verificationMaxHeight, heightRange.getUpper());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The long side is capped by the larger encoder bound, and limitH is the 16:9
                // height for that long side.
                int limitW = Math.min(Math.max(w, h), Math.max(maxWidth, maxHeight));
                int limitH = (int) (limitW / 16f * 9f);
                boolean isPortrait = dst.getWidth() < dst.getHeight();
                // Portrait frames are handled as landscape by inverting the ratio, and the width
                // and height are swapped back when dst is set.
                if (isPortrait) aspectRatio = 1f / aspectRatio;

                // Frames narrower than 16:9 are fitted to limitH, wider ones to limitW, so the
                // result fits a 16:9 box of side limitW.
                if (aspectRatio < (16 / 9f)) {
                    int tmp = (int) (limitH * aspectRatio);
                    if (isPortrait) dst.setSize(limitH, tmp);
                    else dst.setSize(tmp, limitH);
                } else {
                    int tmp = (int) (limitW / aspectRatio);
                    if (isPortrait) dst.setSize(tmp, limitW);
                    else dst.setSize(limitW, tmp);
                }

                LogUtil.i("Utils", "fixOutputSize: align: " + oddEvenProtection + " limit（" + limitW + "*" + limitH + "), outputSize:" + dst + " aspectRatio:" + aspectRatio);
                // align width to 16 (or 2) and height to 2
                dst.width = Utils.alignTo(dst.getWidth(), oddEvenProtection ? 16 : 2);
                dst.height = Utils.alignTo(dst.getHeight(), 2);
                LogUtil.i("Utils", "fixOutputSize: 1:" + dst);
            }
        }
    }

    /**
     * Rounds a to the nearest multiple of alignTo, with an exact half rounding up: alignTo(1000,
     * 16) has remainder 8 and gives 1008, while alignTo(999, 16) has remainder 7 and gives 992.
     * Zero returns a unchanged.
     */
    public static int alignTo(int a, int alignTo) {
        if (0 == alignTo) return a;
        if (a % alignTo != 0) {
            int left = a % alignTo;
            if (left >= alignTo / 2) a = a + (alignTo - left);
            else a -= left;
        }
        return a;
    }
}
