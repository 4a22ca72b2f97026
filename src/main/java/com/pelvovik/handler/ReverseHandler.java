/*
 * Produces reversed copies of video media through the SDK's reverse export. There are three entry
 * points: one for a bare MediaObject with a failure callback, one for a Scene, and one for a
 * picture-in-picture MediaObject. The last two first ask for an audio type through
 * showReverseDialog. Each path checks a static cache keyed by the source path's MD5 plus the audio
 * type, and skips the export when the cached file still exists. Otherwise a temp mp4 is exported,
 * and on success the listener caches the output and calls the matching onResult. onResult wraps
 * the new file, copies display settings via computeShowRect, and tags it with a VideoOb whose pack
 * points back at the original media.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.view.WindowManager;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;

import java.util.HashMap;

/**
 * 视频倒放工具类
 */
public class ReverseHandler {

    /**
     * Used for dialogs, window flags, strings and the application context; the package's export
     * listeners read it directly.
     */
    final Activity mActivity;
    /**
     * Maps "MD5 of source path followed by audio type" to a reversed file path, so the same source
     * reversed with audio type 1 and with type 2 takes two entries. It is static, so every handler
     * instance shares it, and entries are never removed.
     */
    static final HashMap<String, String> mMap = new HashMap<>();

    public ReverseHandler(Activity activity) {
        mActivity = activity;
    }


    /**
     * 倒放中间回调
     */
    public interface IReverseFailedCallback {
        /**
         * Receives a new MediaObject built on the reversed file.
         */
        void onResult(MediaObject mediaObject);

        void onFailed();
    }


    /**
     * The caller supplies audioType directly, with no menu. This path's loading dialog has no
     * cancel listener and onExporting always returns true, so the export cannot be cancelled from
     * here.
     */
    public void reverseMedia(final MediaObject mediaObject, int audioType,
                             final IReverseFailedCallback callback) {
        final String path = mediaObject.getMediaPath();
        final String key = MD5.getMD5(path) + audioType;
        String result = mMap.get(key);
        // A cached path is reused only while its file still exists, so a deleted temp file falls
        // through to a fresh export.
        if (FileUtils.isExist(result)) {
            onMediaResult(result, callback);
            return;
        }
        // A new temp file name is made per export; the cache records it only after success.
        final String dstPath = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        VideoConfig cfg = new VideoConfig();
        // Fills cfg from the source media before it is handed to reverseExport.
        VirtualVideo.getMediaInfo(path, cfg, true);
        ExportUtils.reverseExport(mActivity.getApplicationContext(), mediaObject, dstPath,
                cfg, audioType, new ExportListener() {
                    // Created lazily in onExportStart and released in onExportEnd.
                    private LoadingDialog mLoadingDialog;

                    @Override
                    public void onExportStart() {
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new LoadingDialog.Builder(mActivity)
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .create();
                        }
                        mLoadingDialog.show();
                        // Keeps the screen on for the whole export; onExportEnd clears the flag.
                        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    @Override
                    public boolean onExporting(int curPosition, int totalTime) {
                        if (null != mLoadingDialog)
                            mLoadingDialog.setProgress(mActivity.getString(R.string.template_reverse) + curPosition * 100.0f / totalTime + "%");
                        return true;
                    }

                    @Override
                    public void onExportEnd(int result, int newResultNum, String exportPath) {
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (null != mLoadingDialog) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                        // Only results at or above RESULT_SUCCESS are cached and passed on;
                        // anything lower goes to onFailed.
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            mMap.put(key, dstPath);
                            onMediaResult(dstPath, callback);
                        } else {
                            if (null != callback) callback.onFailed();
                        }
                    }
                });
    }

    /**
     * If the MediaObject cannot be built, the stack trace is printed and onFailed is called.
     */
    private void onMediaResult(String path, IReverseFailedCallback callback) {
        try {
            if (null != callback) callback.onResult(new MediaObject(path));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            if (null != callback) callback.onFailed();
        }
    }

    /**
     * 视频倒放回调
     */
    public interface IReverseCallback {
        /**
         * Gets null when the menu is cancelled or the reverse fails.
         */
        void onResult(final Scene scene);
    }

    /**
     * 视频倒放源码
     *
     * @param scene
     */
    public void reverseVideo(final Scene scene, final IReverseCallback callback) {
        // Cancelling the audio menu reports null; choosing an item starts the reverse with the
        // mapped audio type.
        showReverseDialog(mActivity, new IReverseDialogCallback() {
            @Override
            public void onCancel() {
                if (null != callback) callback.onResult(null);
            }

            @Override
            public void onAudioType(int audioType) {
                reverseVideoImp(scene, audioType, callback);
            }
        });
    }

    /**
     * 音频类型
     */
    public interface IReverseDialogCallback {
        void onAudioType(int audioType);

        void onCancel();
    }

    /**
     * On a pad UI no menu is shown and audio type 2 is reported at once. On other devices, menu
     * item 0 maps to 1, item 2 maps to 2, and every other item maps to 0.
     */
    public static void showReverseDialog(final Context context, final IReverseDialogCallback callback) {
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            if (null != callback)
                callback.onAudioType(2);
            return;
        }
        Dialog dialog = SysAlertDialog.showListviewAlertMenu(context, "", context.getResources().
                        getStringArray(R.array.reverse_menu),
                (dialog1, which1) -> {
                    // 菜单项 0 -> 1，菜单项 2 -> 2，其余 -> 0
                    int audio = 0;
                    switch (which1) {
                        case 0:
                            audio = 1;
                            break;
                        case 2:
                            audio = 2;
                            break;
                    }
                    if (null != callback) callback.onAudioType(audio);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which1);
                });
        // Back or an outside tap cancels the dialog and fires onCancel. Picking an item dismisses
        // rather than cancels, so it reports only onAudioType.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(dialog12 -> {
            if (null != callback) callback.onCancel();
        });
    }

    private void reverseVideoImp(final Scene scene, final int audioType, final IReverseCallback callback) {
        // Only the scene's first media is reversed.
        final MediaObject mediaObject = scene.getAllMedia().
                get(0);
        final String path = mediaObject.getMediaPath();
        final String key = MD5.getMD5(path) + audioType;
        String result = mMap.get(key);
        if (FileUtils.isExist(result)) {
            // A cache hit goes straight to onResult, with no loading dialog and no listener.
            onResult(result, audioType, mediaObject, scene, callback);
            return;
        }
        final String dstPath = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        VideoConfig cfg = new VideoConfig();
        VirtualVideo.getMediaInfo(path, cfg, true);
        // The listener caches dstPath under key on success and then calls the Scene onResult
        // below.
        ExportUtils.reverseExport(mActivity.getApplicationContext(), mediaObject, dstPath,
                cfg, audioType, new ReverseHandlerSceneExportListener(this, key, dstPath, audioType, mediaObject, scene, callback));

    }

    /**
     * Builds a fresh Scene around the reversed file and copies the source media's display settings
     * into it. It clears the pack on the original's VideoOb and gives the new media a VideoOb
     * spanning 0 to its trim end. That VideoOb's pack references the original media over rStart to
     * rStart plus trim end: rStart 2 with trim end 5 gives 2 to 7.
     */
    final void onResult(String dstPath, int audioType, MediaObject mediaObject,
                        Scene srcScene, final IReverseCallback callback) {
        Scene scene = VirtualVideo.createScene();
        try {
            MediaObject media = scene.addMedia(dstPath);
            computeShowRect(media, mediaObject);
            // Requires the original media's tag to be a non-null VideoOb, since its crop mode and
            // rStart are read below.
            VideoOb ob = (VideoOb) mediaObject.getTag();
            //调序设置null
            ob.setVideoObjectPack(null);

            VideoOb video = new VideoOb(0, media.getTrimEnd(), 0,
                    media.getTrimEnd(),
                    0, media.getTrimEnd(),
                    0, null, ob.getCropMode());
            mediaObject.setTag(ob);
            VideoObjectPack pack = new VideoObjectPack(mediaObject, true, ob.rStart,
                    media.getTrimEnd() + ob.rStart);
            // Records the chosen audio type on the pack.
            pack.setType(audioType);
            video.setVideoObjectPack(pack);
            media.setTag(video);
            // Carries the source scene's transition over to the new scene.
            scene.setTransition(srcScene.getTransition());
            if (null != callback) callback.onResult(scene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            if (null != callback) callback.onResult(null);
        }
    }


    /**
     * 画中画倒放回调
     */
    public interface IReversePIPCallback {
        /**
         * Gets null when the menu is cancelled or the reverse fails.
         */
        void onResult(final MediaObject mediaObject);
    }

    /**
     * 画中画倒放
     *
     * @param callback
     */
    public void reverseVideo(final MediaObject mediaObj, final IReversePIPCallback callback) {
        showReverseDialog(mActivity, new IReverseDialogCallback() {

            @Override
            public void onAudioType(int audioType) {
                reverseVideoImp(mediaObj, audioType, callback);
            }

            @Override
            public void onCancel() {
                if (null != callback) callback.onResult(null);
            }
        });
    }

    /**
     * Same cache-then-export flow as the Scene variant, but it ends in the picture-in-picture
     * onResult.
     */
    private void reverseVideoImp(final MediaObject mediaObject, int audioType,
                                 final IReversePIPCallback callback) {
        final String path = mediaObject.getMediaPath();
        final String key = MD5.getMD5(path) + audioType;
        String result = mMap.get(key);
        if (FileUtils.isExist(result)) {
            onResult(result, audioType, mediaObject, callback);
            return;
        }
        final String dstPath = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        VideoConfig cfg = new VideoConfig();
        VirtualVideo.getMediaInfo(path, cfg, true);
        ExportUtils.reverseExport(mActivity.getApplicationContext(), mediaObject, dstPath,
                cfg, audioType, new ReverseHandlerPipExportListener(this, key, dstPath, audioType, mediaObject, callback));
    }

    /**
     * Returns a standalone MediaObject rather than a Scene. It tolerates a null tag: crop mode
     * then defaults to 1 and the pack range becomes 0 to 0.
     */
    final void onResult(String dstPath, int audioType, MediaObject mediaObject,
                        final IReversePIPCallback callback) {
        try {
            MediaObject media = new MediaObject(dstPath);
            computeShowRect(media, mediaObject);
            VideoOb ob = (VideoOb) mediaObject.getTag();
            if (ob != null) {
                ob.setVideoObjectPack(null);
            }

            VideoOb video = new VideoOb(0, media.getTrimEnd(), 0,
                    media.getTrimEnd(),
                    0, media.getTrimEnd(),
                    0, null, ob != null ? ob.getCropMode() : 1);

            mediaObject.setTag(ob);
            VideoObjectPack pack = new VideoObjectPack(mediaObject, true, ob != null ? ob.rStart : 0,
                    ob != null ? media.getTrimEnd() + ob.rStart : 0);
            pack.setType(audioType);
            video.setVideoObjectPack(pack);
            media.setTag(video);

            if (null != callback) callback.onResult(media);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            if (null != callback) callback.onResult(null);
        }
    }

    /**
     * Copies angle, mute, mix, speed, flip and show rect from mediaObject onto bg, and rescales
     * the clip rect from mediaObject's pixel size to bg's. For example, with a 1920x1080 source, a
     * clip right of 960 and a 1280x720 bg, right becomes ceil(960*1280/1920) = 640.
     */
    public static void computeShowRect(MediaObject bg, MediaObject mediaObject) {
        int w1 = bg.getWidth();
        int h1 = bg.getHeight();

        int angle = mediaObject.getAngle();
        int w = mediaObject.getWidth(), h = mediaObject.getHeight();
        RectF clip = mediaObject.getClipRectF();
        RectF show = mediaObject.getShowRectF();

        // An all-zero clip is taken to mean the whole source frame.
        if (clip.left == 0 & clip.right == 0 & clip.top == 0 & clip.bottom == 0) {
            clip.right = w;
            clip.bottom = h;
        }

        RectF clipHw = new RectF();
        // Each edge is scaled by its own axis ratio and rounded up to a whole pixel.
        clipHw.left = (int) Math.ceil(clip.left * w1 / w);
        clipHw.right = (int) Math.ceil(clip.right * w1 / w);
        clipHw.top = (int) Math.ceil(clip.top * h1 / h);
        clipHw.bottom = (int) Math.ceil(clip.bottom * h1 / h);

        bg.setAngle(angle);
        bg.setShowAngle(mediaObject.getShowAngle());
        bg.setAudioMute(mediaObject.isAudioMute());
        bg.setMixFactor(mediaObject.getMixFactor());
        bg.setSpeed(mediaObject.getSpeed());
        bg.setFlipType(mediaObject.getFlipType());
        // The show rect is passed through unscaled.
        bg.setShowRectF(show);
        bg.setClipRectF(clipHw);
    }
}
