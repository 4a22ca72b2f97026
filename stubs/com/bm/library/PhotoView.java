// Stands in for the zoomable image view of the com.bm.library PhotoView library, which no registry
// serves: a plain ImageView that keeps its zoom switch and hands back its display info.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private boolean zoomEnabled;
    private Info info = new Info();

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns zooming on. */
    public void L() {
        zoomEnabled = true;
    }

    /** Shows the view at the position and scale given. */
    public void G(Info info) {
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }

    /** Display state of the image: scale and offset. */
    public static class Info {
        public float scale = 1f;
    }
}
