// Stand-in for the pro editor's entry (com.pelvovik.api.SdkEntry, which joins with com/pelvovik,
// issues 12-13): only the three calls the app's sdk/rd makes. The editor's screens are not here:
// they are asked for by an intent of ACTION_EDIT (media list) or ACTION_TRIM (mode).
package com.pelvovik.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.exception.InvalidArgumentException;

import java.io.File;
import java.util.ArrayList;

public class SdkEntry {
    public static final String ACTION_EDIT = "com.pelvovik.action.EDIT";
    public static final String ACTION_TRIM = "com.pelvovik.action.TRIM";
    public static final String EXTRA_MEDIA = "extra_media_list";
    public static final String EXTRA_DELUXE = "extra_deluxe";
    public static final String EXTRA_MODE = "extra_trim_mode";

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
        start(context, new Intent(ACTION_EDIT).putStringArrayListExtra(EXTRA_MEDIA, media)
                .putExtra(EXTRA_DELUXE, deluxe), requestCode);
    }

    /** Opens trimming: mode 0 trims by start and end, 1 cuts a piece of a set length. */
    public static void videoTrim(Context context, int mode) {
        start(context, new Intent(ACTION_TRIM).putExtra(EXTRA_MODE, mode), 0);
    }

    /** The host's own album picked these files: they open in the editor. */
    public static void onCustomizeAlbum(Context context, ArrayList<String> media) {
        try {
            editMedia(context, media, true, 0);
        } catch (InvalidArgumentException ignored) {
        }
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
