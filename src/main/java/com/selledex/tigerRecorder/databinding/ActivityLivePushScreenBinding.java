/*
 * Holds typed references to the audio button, stop button, exit icon and two text views of the
 * live screen push layout, together with a click listener stored through an abstract setter. A
 * concrete subclass supplies the views in constructor order and implements setClickListener.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLivePushScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnStop;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvState;

  /**
   * The listener is null until a subclass setter stores one, and the getter returns it unchanged.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Each argument is assigned to the final field of the same name, so the caller must keep this
   * parameter order.
   */
  protected ActivityLivePushScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnAudio, ImageView btnStop, ImageView ivExit, TextView tvAudio,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAudio = btnAudio;
    this.btnStop = btnStop;
    this.ivExit = ivExit;
    this.tvAudio = tvAudio;
    this.tvState = tvState;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
      return clickListener;
  }
}
