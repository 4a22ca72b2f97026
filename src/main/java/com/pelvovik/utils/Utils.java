package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DoodleObject;
import com.pelvovik.model.doodle.DoodleInfo;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Time conversions, ids, view lookup, toasts and doodle pictures of the editor.
 */
public class Utils {

    public static int s2ms(float s) {
        return (int) (s * 1000);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** A short toast of the string resource. */
    public static void autoToastNormal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** The angle the blurred background shows at for a clip shown at angle: the same quarter turn. */
    public static int getBGShowAngle(int angle) {
        return ((angle % 360) + 360) % 360;
    }

    private static final java.util.Random sRandom = new java.util.Random();

    /** A new positive id for an item added by the user. */
    public static int getRandomId() {
        return sRandom.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /**
     * Draws the doodle's strokes into a picture of width/height ratio (320 px wide) and saves it
     * at path; answers whether it was saved. Refused when the doodle has no preview size.
     */
    public static boolean getDoodleSnapshot(DoodleInfo info, String path, float ratio) throws InvalidArgumentException {
        DoodleObject doodle = info.getDoodle();
        if (!(ratio > 0) || Float.isInfinite(ratio)) {
            if (doodle.getPreviewWidth() <= 0 || doodle.getPreviewHeight() <= 0) {
                throw new InvalidArgumentException("doodle without a preview size");
            }
            ratio = doodle.getPreviewWidth() / (float) doodle.getPreviewHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(320, Math.max(1, (int) (320 / ratio)), Bitmap.Config.ARGB_8888);
        info.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
