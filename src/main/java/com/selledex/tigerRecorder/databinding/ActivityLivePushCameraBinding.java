/*
 * Holds typed references to the nine ImageViews and the one TextView of the live camera push
 * screen, plus a click listener that subclasses store through an abstract setter. The concrete
 * subclass hands each view to the constructor, and the listener field is read back through the
 * getter.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLivePushCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivMirro;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvState;

  /**
   * The listener starts as null and is written only by the subclass's setClickListener, so
   * getClickListener returns null until that setter runs.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * The view arguments are assigned to the final fields in parameter order, so a subclass must
   * pass them in exactly this order; two ImageViews swapped here would still compile but point at
   * the wrong views.
   */
  protected ActivityLivePushCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlay, ImageView ivAudio, ImageView ivBeauty, ImageView ivDot, ImageView ivExit,
      ImageView ivGif, ImageView ivMirro, ImageView ivSwitch, ImageView ivVideo, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.ivAudio = ivAudio;
    this.ivBeauty = ivBeauty;
    this.ivDot = ivDot;
    this.ivExit = ivExit;
    this.ivGif = ivGif;
    this.ivMirro = ivMirro;
    this.ivSwitch = ivSwitch;
    this.ivVideo = ivVideo;
    this.tvState = tvState;
  }

  /**
   * This is the only entry point for storing the listener, and setVariable in the subclass routes
   * through it.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
      return clickListener;
  }
}
