// Stand-in for the video engine's base preview view (com.alvaza engine): the size the preview is
// shown at.
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVirtualView extends FrameLayout {

    public BaseVirtualView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPreviewWidth() {
        return getWidth();
    }

    public int getPreviewHeight() {
        return getHeight();
    }
}
