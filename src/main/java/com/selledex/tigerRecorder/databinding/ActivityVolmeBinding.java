/*
 * Exposes six views of one layout as final fields: two ImageViews, two SeekBars and two TextViews.
 * The protected constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding, then stores the views in parameter order. Arguments of the same type, such as
 * the two SeekBars, are told apart only by their position.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVolmeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView muteIcon;

  @NonNull
  public final android.widget.SeekBar seekbarVoice;

  @NonNull
  public final android.widget.SeekBar seekbarVolume;

  @NonNull
  public final android.widget.TextView textVoice;

  @NonNull
  public final android.widget.TextView textVolume;

  @NonNull
  public final android.widget.ImageView volumeIcon;

  /**
   * The order is muteIcon, seekbarVoice, seekbarVolume, textVoice, textVolume, volumeIcon.
   * Swapping two arguments of the same type still compiles but wires the wrong views.
   */
  protected ActivityVolmeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView muteIcon, android.widget.SeekBar seekbarVoice, android.widget.SeekBar seekbarVolume, android.widget.TextView textVoice, android.widget.TextView textVolume, android.widget.ImageView volumeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.muteIcon = muteIcon;
    this.seekbarVoice = seekbarVoice;
    this.seekbarVolume = seekbarVolume;
    this.textVoice = textVoice;
    this.textVolume = textVolume;
    this.volumeIcon = volumeIcon;
  }
}
