/*
 * Holds the single video player view of the player layout; with no bindable variables, the binding
 * only gives typed access to that view.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.welbetec.customview.VideoPlayerView;

public abstract class ActivityPlayerBinding extends ViewDataBinding {

    @NonNull
    public final VideoPlayerView videoPlayerView;

    protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        VideoPlayerView videoPlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoPlayerView = videoPlayerView;
    }

}
