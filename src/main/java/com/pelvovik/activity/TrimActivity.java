/*
 * Opens the album picker, loads the chosen video into a preview player, and on Sure exports a copy
 * of the clip cut to the chosen seconds. The picked URI is the only state kept across recreation.
 * onCreate feeds it back through onActivityResult, so loading follows the same path both times.
 * Each export goes to a new timestamped mp4, whose reported path is handed to
 * ExportHandler.gotoNext.
 */
package com.pelvovik.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;

import java.io.File;
import java.util.Collections;

/**
 * Trims a video picked from the album: mode 0 keeps the part between the start and end bars,
 * mode 1 keeps the given number of seconds from the start bar. The trimmed file is handed back.
 */
public class TrimActivity extends BaseActivity {
    public static final String EXTRA_MODE = "extra_trim_mode";
    private static final int REQUEST_PICK = 1;
    private static final String KEY_URI = "key_uri";
    /**
     * Set only after the picked file loads, so a failed pick is not saved for recreation.
     */
    private Uri mUri;
    /**
     * Full-length clip; it stays null until a pick loads, and onSure uses that to ignore early
     * taps.
     */
    private MediaObject mMedia;
    private int mMode;
    private SeekBar mSbStart;
    private SeekBar mSbEnd;
    private EditText mEtLength;
    private VirtualVideoView mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vemultitrack_activity_trim);
        mMode = getIntent().getIntExtra(EXTRA_MODE, 0);
        mPlayer = $(R.id.player);
        mSbStart = $(R.id.sb_start);
        mSbEnd = $(R.id.sb_end);
        mEtLength = $(R.id.et_length);
        mSbEnd.setVisibility(mMode == 0 ? View.VISIBLE : View.GONE);
        mEtLength.setVisibility(mMode == 1 ? View.VISIBLE : View.GONE);
        $(R.id.btnClose).setOnClickListener(v -> finish());
        $(R.id.btnSure).setOnClickListener(v -> onSure());
        // When state exists but holds no URI, neither branch runs, so no second picker is opened.
        Uri saved = savedInstanceState == null ? null : savedInstanceState.getParcelable(KEY_URI);
        if (saved != null) {
            onActivityResult(REQUEST_PICK, RESULT_OK, new Intent().setData(saved));
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("video/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_URI, mUri);
    }

    private String resolvePath(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            // For content URIs the DATA column is queried for a file path; no row, a null value or
            // a query error falls through to uri.getPath().
            try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) {
                    return c.getString(0);
                }
            } catch (RuntimeException ignored) {
            }
        }
        return uri.getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        // Any other request, a cancel or a missing URI ends the screen; this also applies to the
        // result replayed from onCreate.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || uri == null) {
            finish();
            return;
        }
        try {
            mMedia = new MediaObject(resolvePath(uri));
            mUri = uri;
        } catch (InvalidArgumentException e) {
            onToast(getString(R.string.error_format));
            finish();
            return;
        }
        // bars in tenths of a second
        int max = (int) (mMedia.getIntrinsicDuration() * 10);
        mSbStart.setMax(max);
        mSbEnd.setMax(max);
        // The end bar starts at its maximum, so by default the whole clip is kept.
        mSbEnd.setProgress(max);
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mMedia);
        video.addScene(scene);
        try {
            video.build(mPlayer);
        } catch (InvalidStateException ignored) {
            onToast(getString(R.string.error_format));
        }
    }

    private void onSure() {
        if (mMedia == null) {
            return;
        }
        // Progress 15 on the start bar is 1.5 s.
        float start = mSbStart.getProgress() / 10f;
        float end;
        if (mMode == 0) {
            end = mSbEnd.getProgress() / 10f;
        } else {
            String text = mEtLength.getText().toString();
            // Mode 1: start 1.5 and text 3 give end 4.5; empty text gives 0, which the next check
            // rejects.
            end = TextUtils.isEmpty(text) ? 0 : start + Float.parseFloat(text);
        }
        if (end <= start) {
            onToast(getString(R.string.error_trim_range));
            return;
        }
        // The cut is made on a copy, so mMedia keeps its full range for later tries.
        MediaObject media = mMedia.copy();
        media.setTimeRange(start, end);
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Falls back to internal storage when the external movies folder is unavailable.
        dir = dir == null ? getFilesDir() : dir;
        dir.mkdirs();
        String path = new File(dir, "trim_" + System.currentTimeMillis() + ".mp4").getPath();
        showLoading();
        // Width over height: 1920 by 1080 gives about 1.78, and a zero height gives 1.
        float asp = media.getHeight() > 0 ? media.getWidth() / (float) media.getHeight() : 1;
        new ExportHandler(this).export(Collections.singletonList(scene), asp, path, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String p) {
                hideLoading();
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    ExportHandler.gotoNext(TrimActivity.this, p);
                } else {
                    onToast(getString(R.string.export_failed));
                }
            }
        });
    }
}
