/*
 * Shows the picture at the path extra. On the sure button it cuts the largest centred region with
 * aspect ratio asp from the picture, saves it as a PNG in the cache dir and returns its path under
 * PICTURE_PATH with RESULT_OK. newInstance needs an Activity context, because it casts the context
 * to start this screen for a result.
 */
package com.pelvovik.demo.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picture to an aspect ratio (the middle part is kept); the result's path goes back as
 * "picture_path".
 */
public class EditPictureActivity extends BaseActivity {
    private static final String EXTRA_PATH = "extra_path";
    private static final String EXTRA_ASP = "extra_asp";
    private static final String EXTRA_TITLE = "extra_title";
    public static final String PICTURE_PATH = "picture_path";

    /** Opens the crop of the picture at path to asp (width / height) for a result with requestCode. */
    public static void newInstance(Context context, String path, float asp, String title, int type,
                                   boolean cover, int requestCode) {
        Intent intent = new Intent(context, EditPictureActivity.class).putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_ASP, asp).putExtra(EXTRA_TITLE, title);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        ((TextView) $(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PATH));
        // A path that BitmapFactory cannot decode, or a missing one, closes the screen with an
        // error toast and sets no result.
        if (picture == null) {
            onToast(getString(R.string.error_format));
            finish();
            return;
        }
        ((ImageView) $(R.id.ivPicture)).setImageBitmap(picture);
        $(R.id.btnSure).setOnClickListener(v -> onSure(picture));
    }

    private void onSure(Bitmap picture) {
        float asp = getIntent().getFloatExtra(EXTRA_ASP, 1);
        int w = picture.getWidth();
        int h = picture.getHeight();
        // Keeps the full height when the picture is wider than asp, else the full width. Example:
        // 4000x3000 at asp 1 gives 3000x3000 starting at x 500, and 1000x1000 at 16/9 gives
        // 1000x563 starting at y 218. max(1, ...) prevents a zero size.
        if (w > h * asp) {
            w = Math.max(1, Math.round(h * asp));
        } else {
            h = Math.max(1, Math.round(w / asp));
        }
        Bitmap crop = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
        // The timestamp in the name gives each save its own file.
        File file = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            onToast(getString(R.string.error_format));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PICTURE_PATH, file.getPath()));
        finish();
    }
}
