package com.pelvovik.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.PadEditActivity;
import com.pelvovik.activity.TrimActivity;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.ShortVideoInfoImp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the host app calls: open the editor on media or on a draft, list, delete and export drafts,
 * trim a video.
 */
public class SdkEntry {
    private static final SdkService sService = new SdkService();

    public static SdkService getSdkService() {
        return sService;
    }

    /** Opens the editor on the files; refused when none is given or one does not exist. */
    public static void editMedia(Context context, ArrayList<String> media, boolean deluxe, int requestCode)
            throws InvalidArgumentException {
        if (media == null || media.isEmpty()) {
            throw new InvalidArgumentException("no media");
        }
        for (String path : media) {
            if (path == null || !new File(path).exists()) {
                throw new InvalidArgumentException("media not found: " + path);
            }
        }
        start(context, new Intent(context, editor())
                .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, media)
                .putExtra(EditActivity.EXTRA_DELUXE, deluxe), requestCode);
    }

    /** Reopens a saved draft in the editor. */
    public static void onEditDraft(Context context, IShortVideoInfo info, boolean deluxe, int requestCode)
            throws InvalidArgumentException {
        DraftManager.getInstance().init(context);
        if (info == null || DraftManager.getInstance().queryOne(info.getId()) == null) {
            throw new InvalidArgumentException("no such draft");
        }
        start(context, new Intent(context, editor())
                .putExtra(EditActivity.EXTRA_DRAFT, info.getId())
                .putExtra(EditActivity.EXTRA_DELUXE, deluxe), requestCode);
    }

    public static List<IShortVideoInfo> getDraftList(Context context) {
        DraftManager.getInstance().init(context);
        return DraftManager.getInstance().getAll();
    }

    public static boolean deleteDraft(Context context, IShortVideoInfo info) {
        DraftManager.getInstance().init(context);
        return info != null && DraftManager.getInstance().delete(info.getId());
    }

    /**
     * Exports a draft to a new file in the app's movies folder; answers its path at once, the
     * listener follows the export.
     */
    public static String onExportDraft(Context context, IShortVideoInfo info, ExportListener listener,
                                       boolean watermark) {
        DraftManager.getInstance().init(context);
        ShortVideoInfoImp draft = info == null ? null : DraftManager.getInstance().queryOne(info.getId());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        String path = new File(dir, "draft_" + System.currentTimeMillis() + ".mp4").getPath();
        List<Scene> scenes = draft == null ? new ArrayList<>() : draft.getSceneList();
        if (scenes.isEmpty()) {
            listener.onExportEnd(-1, 0, path);
            return path;
        }
        float asp = 1;
        if (scenes.get(0).getAllMedia().get(0).getHeight() > 0) {
            asp = scenes.get(0).getAllMedia().get(0).getWidth() / (float) scenes.get(0).getAllMedia().get(0).getHeight();
        }
        // the draft's picture-in-picture, music, voice-over and watermark go out with its clips
        EditDataHandler data = new EditDataHandler(() -> { });
        data.setAsp(asp);
        draft.restoreData(data, scenes);
        new ExportHandler(context).export(scenes, data, path, listener);
        return path;
    }

    /** Opens trimming: mode 0 trims by start and end, 1 cuts a piece of a set length. */
    public static void videoTrim(Context context, int mode) {
        start(context, new Intent(context, TrimActivity.class).putExtra(TrimActivity.EXTRA_MODE, mode), 0);
    }

    /** The host's own album picked these files: they open in the editor. */
    public static void onCustomizeAlbum(Context context, ArrayList<String> media) {
        try {
            editMedia(context, media, true, 0);
        } catch (InvalidArgumentException ignored) {
        }
    }

    /** The tablet editor when the UI is configured for tablets. */
    private static Class<?> editor() {
        return sService.getUIConfig().isPad() ? PadEditActivity.class : EditActivity.class;
    }

    private static void start(Context context, Intent intent, int requestCode) {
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
