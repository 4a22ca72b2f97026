/*
 * Shows one AudioTipView overlay inside the given ViewGroup: open builds and adds it, setText and
 * getText pass through to it, and close shuts and detaches it. setText needs a prior open, since
 * it does not check for a missing view.
 */
package com.pelvovik.fragment.helper;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pelvovik.ui.AudioTipView;
import com.alvaza.base.lib.utils.CoreUtils;

public class AudioTipHelper {
    public ViewGroup mViewGroup;
    private AudioTipView mRoot;

    public AudioTipHelper(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;

    }

    public void close() {
        if (mRoot != null) {
            mRoot.close();
            ViewParent mParent = mRoot.getParent();
            if (mParent != null)
                ((ViewGroup) mParent).removeView(mRoot);
            // Clearing the reference makes getText return null and later close calls do nothing
            // until the next open.
            mRoot = null;
        }
    }

    public String getText() {
        if (mRoot != null)
            return mRoot.getText();
        return null;

    }

    public void open(boolean isCloseable, AudioTipView.Callback callback) {
        mRoot = new AudioTipView(mViewGroup.getContext(), null, isCloseable);
        mRoot.setCallback(callback);
        // Width is the container's current width less 80dp, matching the 40dp left and right
        // margins set below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                mViewGroup.getWidth() - CoreUtils.dpToPixel(80),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = params.rightMargin = CoreUtils.dpToPixel(40f);
        mViewGroup.addView(mRoot, params);
    }

    public void setText(String s) {
        mRoot.setText(s);
    }

}
