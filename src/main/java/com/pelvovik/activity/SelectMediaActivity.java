/*
 * Runs one system picker per slot in turn, builds a new list of slots that carry the picked paths,
 * and returns that list as the result. mPicked.size() is both the number of finished picks and the
 * index of the slot being picked, so each result fills the next slot of mList. A cancel, an
 * unreadable file or a too-short video ends the whole run with no result, and earlier picks are
 * dropped.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvaza.VirtualVideo;
import com.alvaza.models.VideoConfig;
import com.pelvovik.R;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Picks a file for each slot of a template in turn from the system picker (videos only in mode 1,
 * pictures only in mode 2, else what the slot allows); answers the slots with the picked files
 * under extra_media_list.
 */
public class SelectMediaActivity extends BaseActivity {
    public static final String EXTRA_MEDIA_LIST = "extra_media_list";
    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_MIN_MS = "extra_min_ms";
    private static final int REQUEST_PICK = 1;
    /**
     * Slots from the caller; their group and locking type are copied onto the picked items.
     */
    private ArrayList<ReplaceMedia> mList;
    private final ArrayList<ReplaceMedia> mPicked = new ArrayList<>();
    private int mMode;
    /**
     * Shortest accepted length; 0, the default, turns the check off.
     */
    private int mMinMs;

    public static void templateEdit(Activity activity, int mode, ArrayList<ReplaceMedia> list, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectMediaActivity.class)
                .putExtra(EXTRA_MODE, mode).putParcelableArrayListExtra(EXTRA_MEDIA_LIST, list), requestCode);
    }

    /** Picks a video whose sound is put on the music track: one slot under extra_media_list. */
    public static void extractMusic(Context context, int requestCode) {
        replaceMedia(context, 1, false, requestCode);
    }

    /** Picks one clip (type 1 video, 2 picture) to replace another; a video must last minMs. */
    public static void replaceMedia(Context context, int type, boolean all, int minMs, int requestCode) {
        ArrayList<ReplaceMedia> slot = new ArrayList<>();
        // A single empty slot with group 0, so one pick ends the run.
        slot.add(new ReplaceMedia(null, 0));
        ((Activity) context).startActivityForResult(new Intent(context, SelectMediaActivity.class)
                .putExtra(EXTRA_MODE, type).putExtra(EXTRA_MIN_MS, minMs)
                .putParcelableArrayListExtra(EXTRA_MEDIA_LIST, slot), requestCode);
    }

    public static void replaceMedia(Context context, int type, boolean all, int requestCode) {
        replaceMedia(context, type, all, 0, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = getIntent().getIntExtra(EXTRA_MODE, 0);
        mMinMs = getIntent().getIntExtra(EXTRA_MIN_MS, 0);
        mList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
        // With no slot there is nothing to pick, so the activity ends without a result.
        if (mList == null || mList.isEmpty()) {
            finish();
            return;
        }
        pickNext();
    }

    private void pickNext() {
        LockingType type = mList.get(mPicked.size()).getLockingType();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (mMode == 1 || type == LockingType.LockingVideo) {
            intent.setType("video/*");
        } else if (mMode == 2 || type == LockingType.LockingImage) {
            intent.setType("image/*");
        } else {
            // Unlimited slots open a picker for any type, narrowed to pictures and videos by
            // EXTRA_MIME_TYPES.
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        // A cancelled pick, a missing URI and a failed copy all end here; finishing without
        // setResult returns RESULT_CANCELED.
        String path = resultCode == RESULT_OK && uri != null ? toPath(uri) : null;
        if (path == null) {
            finish();
            return;
        }
        // The reported value is multiplied by 1000 before it is compared with mMinMs: a value of
        // 2.5 with mMinMs 3000 gives 2500 < 3000, so the pick is refused.
        if (mMinMs > 0 && VirtualVideo.getMediaInfo(path, new VideoConfig()) * 1000 < mMinMs) {
            onToast(getString(R.string.error_replace_short));
            finish();
            return;
        }
        ReplaceMedia slot = mList.get(mPicked.size());
        ReplaceMedia media = new ReplaceMedia(path, slot.getGroup());
        media.setLockingType(slot.getLockingType());
        mPicked.add(media);
        // The result is set only after the last slot is filled.
        if (mPicked.size() < mList.size()) {
            pickNext();
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_MEDIA_LIST, mPicked));
            finish();
        }
    }

    /** A picked content address is copied into the cache so the editor gets a file. */
    private String toPath(Uri uri) {
        // A file URI already names a path, so it is used without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // System.nanoTime gives copies for different slots different names.
        File out = new File(getCacheDir(), "template_media_" + System.nanoTime());
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return out.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
