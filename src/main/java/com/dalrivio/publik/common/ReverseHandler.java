/*
 * Reverses the one video clip of a scene and returns a new scene built on the reversed file.
 * reverseVideo first asks the user, through a list dialog, how audio should be handled, then saves
 * the scene for undo and calls reverseVideoImp. That step reuses a reversed file already recorded
 * in the static map for the same source and audio type, or else runs a reverse export while a
 * progress dialog is shown. onResult builds the new scene from the reversed file and copies the
 * original clip's settings onto it through copyMediaParam. Dialog cancellation and export failure
 * both deliver null to the callback.
 */
package com.dalrivio.publik.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.WindowManager;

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
import com.dalrivio.publik.R;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.model.VideoObjectPack;
import com.dalrivio.publik.ui.dialog.LoadingDialog;
import com.dalrivio.publik.undo.handler.EditUndoHandler;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.util.HashMap;

public class ReverseHandler {
    private static final String TAG = "ReverseHandler";
    /**
     * Static, so it is shared by every handler instance for the life of the process. It maps the
     * MD5 of the source path plus the audio type digit to a reversed output path, and an entry is
     * reused only while that file still exists.
     */
    private static HashMap<String, String> mMap = new HashMap<>();
    private Activity mActivity;

    public ReverseHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * Copies rotation, mute, mix factor, speed, flip and show rect from compMediaObject onto
     * mediaObject. It rescales the clip rect from compMediaObject's size to mediaObject's size and
     * mirrors the trim range, since the reversed file runs backwards.
     */
    public static void copyMediaParam(MediaObject mediaObject,
                                      MediaObject compMediaObject) {
        int width = mediaObject.getWidth();
        int height = mediaObject.getHeight();
        int compWidth = compMediaObject.getWidth();
        int compHeight = compMediaObject.getHeight();
        int angle = compMediaObject.getAngle();
        int showAngle = compMediaObject.getShowAngle();
        RectF clipRectF = compMediaObject.getClipRectF();
        RectF showRectF = compMediaObject.getShowRectF();
        // An all-zero clip rect is widened to the full source frame, so the scaled result covers
        // the full frame of the new media.
        if (clipRectF.left == 0 & clipRectF.right == 0 & clipRectF.top == 0
                & clipRectF.bottom == 0) {
            clipRectF.right = compWidth;
            clipRectF.bottom = compHeight;
        }

        // Each edge is scaled by the size ratio and rounded up. For example, comp width 1920, new
        // width 960 and left 100 give ceil(100*960/1920) = 50.
        RectF newClipRectF = new RectF();
        newClipRectF.left = (int) Math.ceil(clipRectF.left * width
                / compWidth);
        newClipRectF.right = (int) Math.ceil(clipRectF.right * width
                / compWidth);
        newClipRectF.top = (int) Math.ceil(clipRectF.top * height
                / compHeight);
        newClipRectF.bottom = (int) Math.ceil(clipRectF.bottom * height
                / compHeight);
        mediaObject.setAngle(angle);
        mediaObject.setShowAngle(showAngle);
        mediaObject.setAudioMute(compMediaObject.isAudioMute());
        mediaObject.setMixFactor(compMediaObject.getMixFactor());
        mediaObject.setSpeed(compMediaObject.getSpeed());
        mediaObject.setFlipType(compMediaObject.getFlipType());
        mediaObject.setShowRectF(showRectF);

        mediaObject.setClipRectF(newClipRectF);
        // In the reversed file, the part that ended at trimEnd now starts at intrinsicDuration -
        // trimEnd. For example, a duration of 10 with trim 2..5 gives trimFrom 5 and length 3, so
        // the range is 5..8, capped at the new media's length. With no valid trim, the new media
        // keeps its default range.
        if (compMediaObject.getTrimStart() < compMediaObject
                .getTrimEnd()) {
            //倒序
            float trimFrom = compMediaObject.getIntrinsicDuration() - compMediaObject
                    .getTrimEnd();
            float duration = compMediaObject.getTrimEnd()
                    - compMediaObject.getTrimStart();
            //复制之前的裁剪到新建media
            mediaObject.setTimeRange(trimFrom,
                    Math.min(trimFrom + duration,
                            mediaObject.getIntrinsicDuration()));
        }
    }

    /**
     * Requires compMedia's tag to be a VideoOb. The copied tag gets a pack that keeps the original
     * rStart and ends at rStart plus the new media's trim end. If addMedia throws, the stack trace
     * is printed and the callback is never called.
     */
    private void onResult(String srcPath, MediaObject compMedia, Scene compScene, IReverseCallback callback) {
        Scene scene = VirtualVideo.createScene();
        try {
            MediaObject mediaObject = scene.addMedia(srcPath);
            copyMediaParam(mediaObject, compMedia);

            //恢复原来的rStart
            VideoOb tag = (VideoOb) compMedia.getTag();
            VideoOb temp = new VideoOb(tag);
            float rStart = tag.rStart;
            temp.setVideoObjectPack(new VideoObjectPack(compMedia, true, rStart,
                    mediaObject.getTrimEnd() + rStart));
            mediaObject.setTag(temp);
            scene.setTransition(compScene.getTransition());
            if (callback != null)
                callback.onResult(scene);

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first media of srcScene is reversed.
     */
    private void reverseVideoImp(Scene srcScene, int audioType, IReverseCallback callback) {
        MediaObject mediaObject = (MediaObject) srcScene.getAllMedia().get(0);
        String srcPath = mediaObject.getMediaPath();
        String name = MD5.getMD5(srcPath) + audioType;
        String mapPath = mMap.get(name);
        // A cache hit skips the export and the progress dialog entirely.
        if (FileUtils.isExist(mapPath)) {
            onResult(mapPath, mediaObject, srcScene, callback);
            return;
        }
        final String dstPath = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        VideoConfig videoConfig = new VideoConfig();
        // Reads the source's media info into videoConfig, which is then handed to the reverse
        // export.
        VirtualVideo.getMediaInfo(srcPath, videoConfig, true);
        final String text = mActivity.getString(R.string.reversing_video);
        ExportUtils.reverseExport(mActivity.getApplicationContext(),
                srcPath, dstPath, videoConfig, audioType, new ExportListener() {

                    private LoadingDialog loadingDialog;
                    // Set by the dialog's cancel listener. onExporting returns its negation, so
                    // the export is told to stop on the next progress tick after cancel.
                    private boolean cancelSave = false;

                    @Override
                    public void onExportStart() {
                        // The null check ensures that a repeated start call shows only one dialog.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog.Builder(mActivity.getApplicationContext())
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .setListener(() -> {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                        cancelSave = true;
                                    }).create();

                            loadingDialog.show();
                            loadingDialog.setProgress(text + "0%");
                        }
                        // Keeps the screen on for the whole export. onExportEnd clears the flag
                        // whatever the result.
                        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    @Override
                    public void onExportEnd(int result, int what, String outputPath) {
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // On success, an undo entry is recorded and the output is cached under
                        // name before the result scene is built. Any lower result reports null.
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            EditUndoHandler.getInstance(mActivity).saveMediaToUndoQueue(
                                    mActivity.getResources().getString(R.string.preview_reverse), false);
                            mMap.put(name, dstPath);
                            onResult(dstPath, mediaObject, srcScene, callback);

                        } else {
                            if (callback != null)
                                callback.onResult(null);
                        }

                    }

                    @Override
                    public boolean onExporting(int amount, final int complete) {
                        // The division runs before the string join. For example, amount 30 and
                        // complete 120 give 3000/120 = 25, shown as the text followed by "25%".
                        if (loadingDialog != null)
                            loadingDialog.setProgress(text + (amount * 100) / complete + "%");
                        return !cancelSave;
                    }
                });
    }

    /**
     * Entry point. The callback receives the reversed scene, or null if the user dismisses the
     * menu or the export fails.
     */
    public void reverseVideo(Scene srcScene, IReverseCallback callback) {

        ReverseHandler.showReverseDialog(mActivity, new IReverseDialogCallback() {
            @Override
            public void onAudioType(int audioType) {
                // The scene is saved for undo before reversing starts, and a second undo entry is
                // added once the export succeeds.
                EditUndoHandler.getInstance(mActivity).saveScene();
                reverseVideoImp(srcScene, audioType, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null)
                    callback.onResult(null);

            }
        });


    }

    /**
     * Maps the menu position to an audio type: item 0 gives 1, item 1 gives 0, item 2 gives 2, and
     * any other position keeps 0. The callback runs before the dialog click is tracked.
     */
    public static void showReverseDialog(Context context, final IReverseDialogCallback callback) {

        Dialog sysAlertMenu = SysAlertDialog.showListviewAlertMenu(context, "", context.getResources().getStringArray(R.array.vepub_reverse_menu), (dialog, which) -> {


            int audioType = 0;
            if (which == 0) {
                audioType = 1;
            } else if (which == 1) {
                audioType = 0;
            } else if (which == 2) {
                audioType = 2;
            }
            if (callback != null) {
                callback.onAudioType(audioType);
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        sysAlertMenu.setCancelable(true);
        // Dismissing the cancelable menu without picking an item routes to onCancel through
        // onReverseDialogCancel.
        sysAlertMenu.setOnCancelListener(dialog -> onReverseDialogCancel(callback, dialog));
    }

    public static void onReverseDialogCancel(IReverseDialogCallback callback, DialogInterface dialog) {
        if (callback != null)
            callback.onCancel();
    }

    /**
     * A null scene means the user cancelled or the reverse export failed.
     */
    public interface IReverseCallback {
        void onResult(Scene scene);

    }

    public interface IReverseDialogCallback {
        void onAudioType(int audioType);

        void onCancel();
    }
}
