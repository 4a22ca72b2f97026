// Stand-in for the editor SDK's static entry (the whole editing/recording engine). Compression runs
// on the video engine stand-in: its export of the source is written to the save folder of the
// current CompressConfiguration and the callback gets the new file. videoCompress opens the module's
// compress screen; the engine's other screens (album, camera, player, the editing functions) are
// not here: they are asked for by an intent of ACTION_EDIT naming the function, with the media,
// for a result under the request code. Functions on files refuse files that do not exist.
package com.dalrivio.lite.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.lite.demo.VideoCompressActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SdkEntry {
    public static final String ACTION_EDIT = "com.dalrivio.lite.action.EDIT";
    public static final String EXTRA_FUNCTION = "function";
    public static final String EXTRA_MEDIA = "media";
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

    public static void openAlbum(Context context, int format, int requestCode) {
        open(context, screen("album", new ArrayList<>()).putExtra("format", format), requestCode);
    }

    public static void openAlbum(Context context, int format, int countLimit, int requestCode) {
        open(context, screen("album", new ArrayList<>()).putExtra("format", format)
                .putExtra("limit", countLimit), requestCode);
    }

    public static void selectMedia(Context context) {
        open(context, screen("album", new ArrayList<>()), 0);
    }

    public static void record(Context context, int requestCode) {
        open(context, screen("record", new ArrayList<>()), requestCode);
    }

    public static void AEList(Activity activity, int requestCode) {
        open(activity, screen("AEList", new ArrayList<>()), requestCode);
    }

    public static void gifOpen(Activity activity, int requestCode) {
        open(activity, screen("gif", new ArrayList<>()), requestCode);
    }

    public static void playVideo(Context context, String path) {
        open(context, screen("play", new ArrayList<>(Arrays.asList(path))), 0);
    }

    /** Opens the module's compress screen on the video. */
    public static void videoCompress(Context context, String path, int requestCode) throws InvalidArgumentException {
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(path);
        open(context, new Intent(context, VideoCompressActivity.class).putExtra("intent_extra_scene", scene), requestCode);
    }

    public static void trimVideo(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "trimVideo", path, requestCode);
    }

    public static void editPicture(Context context, String path, int requestCode) {
        open(context, screen("editPicture", new ArrayList<>(Arrays.asList(path))), requestCode);
    }

    public static void extractSound(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "extractSound", path, requestCode);
    }

    public static void imageDuration(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "imageDuration", path, requestCode);
    }

    public static void videoTrans(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoTrans", path, requestCode);
    }

    public static void videoCrop(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoCrop", path, requestCode);
    }

    public static void videoTon(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoTon", path, requestCode);
    }

    public static void videoSpeed(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoSpeed", path, requestCode);
    }

    public static void videoSoundEffect(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoSoundEffect", path, requestCode);
    }

    public static void videoDubbing(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoDubbing", path, requestCode);
    }

    public static void videoReverse(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoReverse", path, requestCode);
    }

    public static void videoCover(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoCover", path, requestCode);
    }

    public static void videoIntercept(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoIntercept", path, requestCode);
    }

    public static void videoSubtitle(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoSubtitle", path, requestCode);
    }

    public static void videoStiker(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoStiker", path, requestCode);
    }

    public static void videoFilter(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoFilter", path, requestCode);
    }

    public static void videoEffect(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoEffect", path, requestCode);
    }

    public static void videoOSD(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoOSD", path, requestCode);
    }

    public static void videoCanvas(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoCanvas", path, requestCode);
    }

    public static void videoOSDMosaic(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoOSDMosaic", path, requestCode);
    }

    public static void videoCollage(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoCollage", path, requestCode);
    }

    public static void videoGraffiti(Context context, String path, int requestCode) throws InvalidArgumentException {
        edit(context, "videoGraffiti", path, requestCode);
    }

    public static void onAnimation(Context context, ArrayList<String> media, boolean animation, int requestCode) {
        open(context, screen("onAnimation", media).putExtra("animation", animation), requestCode);
    }

    public static void musicFilter(Context context, ArrayList<String> media, int requestCode) throws InvalidArgumentException {
        edit(context, "musicFilter", media, requestCode);
    }

    public static void virtualAudioFilter(Context context, ArrayList<String> media, int requestCode) throws InvalidArgumentException {
        edit(context, "virtualAudioFilter", media, requestCode);
    }

    public static void alien(Context context, ArrayList<String> media, int requestCode) throws InvalidArgumentException {
        edit(context, "alien", media, requestCode);
    }

    public static void splice(Context context, ArrayList<String> media, int requestCode) throws InvalidArgumentException {
        edit(context, "splice", media, requestCode);
    }

    public static void videoTransition(Context context, ArrayList<String> media, int requestCode) throws InvalidArgumentException {
        edit(context, "videoTransition", media, requestCode);
    }

    public static void mvAlbum(Context context, ArrayList<String> media, int requestCode) {
        open(context, screen("mvAlbum", media), requestCode);
    }

    public static void GIF(Context context, ArrayList<String> media, int requestCode) {
        open(context, screen("GIF", media), requestCode);
    }

    public static void musicAlbum(Context context, ArrayList<String> media, int requestCode) {
        open(context, screen("musicAlbum", media), requestCode);
    }

    private static void edit(Context context, String function, String path, int requestCode) throws InvalidArgumentException {
        edit(context, function, new ArrayList<>(Arrays.asList(path)), requestCode);
    }

    private static void edit(Context context, String function, ArrayList<String> media, int requestCode) throws InvalidArgumentException {
        for (String path : media) {
            if (path == null || !new File(path).isFile()) {
                throw new InvalidArgumentException("media not found: " + path);
            }
        }
        open(context, screen(function, media), requestCode);
    }

    private static Intent screen(String function, ArrayList<String> media) {
        return new Intent(ACTION_EDIT).putExtra(EXTRA_FUNCTION, function).putStringArrayListExtra(EXTRA_MEDIA, media);
    }

    private static void open(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
