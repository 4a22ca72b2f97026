/*
 * Lets the user crop, turn and mirror the first clip of a Scene passed in the intent, with a live
 * preview. Each control changes that clip directly and then calls show, which updates the
 * preview's aspect and horizontal flip. A ratio choice, or a turn while a ratio is fixed, first
 * refits the crop through onCrop. Sure returns the edited scene with RESULT_OK, while close
 * finishes without setting a result.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;

/**
 * Crops (free or a fixed aspect ratio, centred), turns by 90° (unless the angle is locked) and
 * mirrors the scene's clip; sure hands the edited scene back.
 */
public class CropRotateMirrorActivity extends BaseActivity {
    /**
     * Key of the scene both in the starting intent and in the result.
     */
    public static final String EXTRA_SCENE = "extra_scene";
    private static final String EXTRA_LOCK_ANGLE = "extra_lock_angle";
    private Scene mScene;
    private MediaObject mMedia;
    private VirtualVideoView mPlayer;
    /** Width / height the crop keeps; 0 = the whole picture. */
    private float mAsp;

    /**
     * context must be an Activity, because the result comes back through startActivityForResult.
     */
    public static void onCropEdit(Context context, Scene scene, boolean lockAngle, int requestCode) {
        Intent intent = new Intent(context, CropRotateMirrorActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_LOCK_ANGLE, lockAngle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScene = getIntent().getParcelableExtra(EXTRA_SCENE);
        // A missing scene, or one with no clips, closes the screen before any view is set up.
        if (mScene == null || mScene.getAllMedia().isEmpty()) {
            finish();
            return;
        }
        mMedia = mScene.getAllMedia().get(0);
        setContentView(R.layout.pelvovik_activity_crop_rotate_mirror);
        mPlayer = $(R.id.player);
        $(R.id.btnRotate).setVisibility(getIntent().getBooleanExtra(EXTRA_LOCK_ANGLE, false) ? View.GONE : View.VISIBLE);
        $(R.id.btnRotate).setOnClickListener(v -> {
            // The angle steps through 0, 90, 180 and 270, then back to 0.
            mMedia.setAngle((mMedia.getAngle() + 90) % 360);
            // The ratio applies to the turned picture, so a fixed crop is refitted after each
            // turn, while a free crop is kept.
            if (mAsp > 0) onCrop();
            show();
        });
        $(R.id.btnMirror).setOnClickListener(v -> {
            FlipType[] flips = FlipType.values();
            // NONE <-> HORIZONTAL, VERTICAL <-> VERTICAL_HORIZONTAL: the left-right part toggles.
            mMedia.setFlipType(flips[mMedia.getFlipType().ordinal() ^ 1]);
            show();
        });
        ((RadioGroup) $(R.id.rgAspect)).setOnCheckedChangeListener((group, id) -> {
            // Any other checked id gives 0, which makes onCrop reset the clip to the whole frame.
            mAsp = id == R.id.rb1x1 ? 1f : id == R.id.rb4x3 ? 4 / 3f : id == R.id.rb16x9 ? 16 / 9f : id == R.id.rb9x16 ? 9 / 16f : 0;
            onCrop();
            show();
        });
        $(R.id.btnClose).setOnClickListener(v -> finish());
        $(R.id.btnSure).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCENE, mScene));
            finish();
        });
        VirtualVideo video = new VirtualVideo();
        video.addScene(mScene);
        try {
            // On failure the screen stays open with a toast, and the buttons still edit the clip.
            video.build(mPlayer);
        } catch (InvalidStateException ignored) {
            onToast(getString(R.string.error_format));
        }
        show();
    }

    /** The largest centred part at the chosen aspect, as the clip shows after its turn. */
    private void onCrop() {
        int w = mMedia.getWidth();
        int h = mMedia.getHeight();
        // At 90° or 270° the shown width comes from the source height, so the ratio is inverted in
        // source coordinates.
        boolean turned = mMedia.getAngle() % 180 != 0;
        RectF clip = new RectF(0, 0, w, h);
        if (mAsp > 0 && w > 0 && h > 0) {
            // E.g. 16:9 on a 1920×1080 clip turned 90° becomes 0.5625, giving a 607.5×1080 source
            // crop that shows as 1080×607.5.
            float asp = turned ? 1 / mAsp : mAsp;
            // Keeps the full width unless the height would overflow. E.g. 1920×1080 at 1:1 gives
            // cw = min(1920, 1080) = 1080, ch = 1080 and clip (420, 0, 1500, 1080).
            float cw = Math.min(w, h * asp);
            float ch = cw / asp;
            clip.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        }
        // With no ratio, or an unknown size, the clip is the whole frame.
        mMedia.setClipRectF(clip);
    }

    /** The preview at the clip's crop (an empty crop is the whole picture) as turned, and mirrored. */
    private void show() {
        RectF clip = mMedia.getClipRectF();
        float cw = clip.width() > 0 ? clip.width() : mMedia.getWidth();
        float ch = clip.height() > 0 ? clip.height() : mMedia.getHeight();
        if (cw > 0 && ch > 0) {
            // A turn swaps the shown sides, e.g. a 607.5×1080 crop at 90° previews at 1080/607.5 ≈
            // 1.78.
            mPlayer.setPreviewAspectRatio(mMedia.getAngle() % 180 != 0 ? ch / cw : cw / ch);
        }
        // Odd ordinals mirror the preview view itself by negative scale, not the decoded frames.
        mPlayer.setScaleX(mMedia.getFlipType().ordinal() % 2 == 1 ? -1 : 1);
    }
}
