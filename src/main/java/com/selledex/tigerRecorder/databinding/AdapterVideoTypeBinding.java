/*
 * Gives a video-type list item typed access to its button text, delete image and label text; it
 * has no bindable variables, and the subclass supplies the views from the inflated layout.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterVideoTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView button;

  @NonNull
  public final android.widget.ImageView delete;

  @NonNull
  public final android.widget.TextView textLabel;

  /**
   * Only stores the three views in parameter order, so the subclass's super call must pass them in
   * that same order.
   */
  protected AdapterVideoTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView button, android.widget.ImageView delete, android.widget.TextView textLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.delete = delete;
    this.textLabel = textLabel;
  }
}
