package com.dalrivio.publik.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.R;

public class GlideUtils {

    public static void setCover(RequestManager manager, ImageView view, int resId) {
        manager.load(resId).into(view);
    }

    /** An address or file; the default picture while it loads or when it fails. */
    public static void setCover(RequestManager manager, ImageView view, String path) {
        manager.load(path).placeholder(R.drawable.vepub_ve_default).error(R.drawable.vepub_ve_default).into(view);
    }
}
