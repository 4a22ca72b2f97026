/*
 * Holds typed references to ten views of the push-screen layout: a toolbar, a ConstraintLayout, a
 * radar view, a switch, four text views and two images. There are no bindable variables, so these
 * fields are the binding's whole interface.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.view.RadarView;
import com.welbetec.customview.MyToolbar;

public abstract class ActivityPushScreenBinding extends ViewDataBinding {

    @NonNull
    public final MyToolbar appToolbar;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RadarView radarView;
    @NonNull
    public final Switch switchAutomaticRecording;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvPushTimer;
    @NonNull
    public final TextView tvVideoPush;
    /**
     * Typed as ImageView despite the tv prefix.
     */
    @NonNull
    public final ImageView tvXiaomi;

    /**
     * Arguments arrive in field order. Four TextViews and two ImageViews share types, so the
     * subclass must keep this order or a view lands in the wrong field without a compile error.
     */
    protected ActivityPushScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MyToolbar appToolbar, ConstraintLayout constraintLayout, ImageView imageView,
        RadarView radarView, Switch switchAutomaticRecording, TextView tvTitle,
        TextView tvSubtitle, TextView tvPushTimer, TextView tvVideoPush, ImageView tvXiaomi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appToolbar = appToolbar;
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.radarView = radarView;
        this.switchAutomaticRecording = switchAutomaticRecording;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvPushTimer = tvPushTimer;
        this.tvVideoPush = tvVideoPush;
        this.tvXiaomi = tvXiaomi;
    }

}
