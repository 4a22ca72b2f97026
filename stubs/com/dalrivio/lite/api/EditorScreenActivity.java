// Stand-in for the editor engine's screens (its album and its editing functions), which SdkEntry asks
// for by an ACTION_EDIT intent naming the function: one plain screen, no editing tools.
// Album functions ("album", "gif", or none named): it lists the media the device holds in its external
// storage of the kind asked (format 0: videos and pictures, 1: videos, 2: pictures) and hands the tapped ones
// back under album_result (the storage root and the public DCIM, Movies and Pictures folders are
// searched); with none it says so and returns RESULT_CANCELED. A pick past the count limit (the "limit"
// extra, else UIConfiguration.mediaCountLimit; 0 or less: none) is refused with a toast.
// Any other function: it lists the media it was given and an export button. Export asks the host
// first (BaseSdkEntry.onExport); only when the host continues (onContinueExport) does the video
// engine stand-in export the media, with the watermark and shorter side of the export configuration,
// into its save folder; the file is handed back as edit_result and mime_type (trimVideo: trim_*).
package com.dalrivio.lite.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EditorScreenActivity extends Activity {
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");
    private static final List<String> PICTURE = Arrays.asList("png", "jpg", "jpeg", "gif", "webp");
    private final ArrayList<String> mPicked = new ArrayList<>();
    private String mFunction;
    private ArrayList<String> mMedia;
    private LinearLayout mList;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String function = getIntent().getStringExtra(SdkEntry.EXTRA_FUNCTION);
        mFunction = function != null ? function : "album";
        mMedia = getIntent().getStringArrayListExtra(SdkEntry.EXTRA_MEDIA);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        TextView title = new TextView(this);
        boolean album = "album".equals(mFunction) || "gif".equals(mFunction);
        title.setText(album ? "相册" : getString(R.string.veliteuisdk_click_edit));
        title.setTextSize(20);
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mButton = new Button(this);
        mButton.setMinHeight(dp(48));
        root.addView(mButton);
        setContentView(root);
        if (album) {
            showAlbum(getIntent().getIntExtra("format", "gif".equals(mFunction) ? 1 : 0));
        } else {
            showMedia();
        }
    }

    private void showAlbum(int format) {
        Set<File> kept = new LinkedHashSet<>();
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}) {
            find(dir, format, kept);
        }
        List<File> found = new ArrayList<>(kept);
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        if (found.isEmpty()) {
            mList.addView(row(new TextView(this), getString(R.string.veliteuisdk_no_media)));
            mButton.setVisibility(View.GONE);
            setResult(RESULT_CANCELED);
            return;
        }
        int limit = getIntent().getIntExtra("limit", BaseSdkEntry.getSdkService().getUIConfig().mediaCountLimit);
        for (File f : found) {
            CheckBox box = row(new CheckBox(this), f.getName());
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked && limit > 0 && mPicked.size() >= limit) {
                    b.setChecked(false);
                    Toast.makeText(this, "最多只能选择" + limit + "个", Toast.LENGTH_SHORT).show();
                } else if (checked) {
                    mPicked.add(f.getPath());
                } else {
                    mPicked.remove(f.getPath());
                }
                mButton.setEnabled(!mPicked.isEmpty());
            });
            mList.addView(box);
        }
        mButton.setText(R.string.veliteuisdk_album_dialog_ok);
        mButton.setEnabled(false);
        mButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("album_result", mPicked));
            finish();
        });
    }

    /** The files of the kind under dir, leaving out the apps' own folders (Android/). */
    private static void find(File dir, int format, Set<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            String ext = name.substring(name.lastIndexOf('.') + 1);
            if (f.isDirectory() && !name.equals("android")) {
                find(f, format, found);
            } else if (f.isFile() && (format != 2 && VIDEO.contains(ext) || format != 1 && PICTURE.contains(ext))) {
                found.add(f);
            }
        }
    }

    private void showMedia() {
        for (String path : mMedia) {
            mList.addView(row(new TextView(this), new File(path).getName()));
        }
        mButton.setText(R.string.edit_export);
        mButton.setOnClickListener(v -> BaseSdkEntry.onExport(this, 0, this::export));
    }

    /** Runs when the host continues the export. */
    private void export() {
        if (isDestroyed()) {
            return;
        }
        ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
        VirtualVideo video = new VirtualVideo();
        video.setExportTitle("function " + mFunction);
        MediaObject first = null;
        try {
            for (String path : mMedia) {
                Scene scene = VirtualVideo.createScene();
                MediaObject m = scene.addMedia(path);
                first = first == null ? m : first;
                video.addScene(scene);
            }
        } catch (InvalidArgumentException e) {
            // a file it cannot read, or a picture it cannot decode
            Toast.makeText(this, R.string.export_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        VideoConfig vc = new VideoConfig();
        vc.setAspectRatio(config.getVideoMinSide(), first == null || first.getHeight() == 0 ? 1 : first.getWidth() / (float) first.getHeight());
        vc.setVideoEncodingBitRate((int) (config.videoBitRate * 1000 * 1000));
        vc.setVideoFrameRate(config.videoFrameRate);
        if (config.getWatermarkPath() != null) {
            video.setWatermark(new Watermark(config.getWatermarkPath(), config.mWatermarkGravity));
        }
        File dir = config.saveDir != null ? new File(config.saveDir) : getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        String ext = "extractSound".equals(mFunction) ? ".mp3" : "GIF".equals(mFunction) ? ".gif"
                : "editPicture".equals(mFunction) ? ".png" : ".mp4";
        String out = new File(dir, mFunction + "_" + System.currentTimeMillis() + ext).getPath();
        mButton.setEnabled(false);
        mButton.setText(R.string.exporting);
        final MediaObject clip = first;
        video.export(this, out, vc, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String path) {
                if (result != VirtualVideo.RESULT_SUCCESS) {
                    new File(path).delete();
                    mButton.setEnabled(true);
                    mButton.setText(R.string.edit_export);
                    Toast.makeText(EditorScreenActivity.this, R.string.export_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                if ("trimVideo".equals(mFunction)) {
                    data.putExtra("trim_media_path", path).putExtra("trim_start_time", 0f)
                            .putExtra("trim_end_time", video.getDuration())
                            .putExtra("trim_crop_rect", new Rect(0, 0, clip.getWidth(), clip.getHeight()));
                } else {
                    data.putExtra("edit_result", path).putExtra("mime_type", URLConnection.guessContentTypeFromName(path));
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private <T extends TextView> T row(T view, String text) {
        view.setText(text);
        view.setMinHeight(dp(48));
        return view;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
