package com.dalrivio.publik.utils.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dalrivio.publik.R;

public class GlideUtils {

    /**
     * A picture sized w x h; round corners of radius (px) when roundCorner, placeholder while it
     * loads or when it fails.
     */
    public static void setCover(RequestManager manager, ImageView view, String path, boolean roundCorner, int w, int h,
                                int radius, int placeholder) {
        RequestBuilder<Drawable> r = manager.load(path)
                .override(w, h).placeholder(placeholder).error(placeholder);
        if (roundCorner) {
            r = r.transform(new CenterCrop(),
                    new RoundedCorners(Math.max(1, radius)));
        }
        r.into(view);
    }

    /** A picture with round corners of radius (px). */
    public static void setCover(RequestManager manager, ImageView view, String path, int radius) {
        manager.load(path).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)))
                .placeholder(R.drawable.vepub_ve_default).error(R.drawable.vepub_ve_default).into(view);
    }

    public static void setCover(RequestManager manager, ImageView view, int resId) {
        manager.load(resId).into(view);
    }

    /** An address or file; the default picture while it loads or when it fails. */
    public static void setCover(RequestManager manager, ImageView view, String path) {
        manager.load(path).placeholder(R.drawable.vepub_ve_default).error(R.drawable.vepub_ve_default).into(view);
    }

    /** A drawable resource with round corners of radius (px). */
    public static void setCover(RequestManager manager, ImageView view, int resId, int radius) {
        manager.load(resId).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    /** An animated picture (gif) with round corners of radius (px). */
    public static void setCoverGif(RequestManager manager, ImageView view, String path, int radius) {
        manager.asGif().load(path).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)))
                .placeholder(R.drawable.vepub_ve_default).error(R.drawable.vepub_ve_default).into(view);
    }
}
