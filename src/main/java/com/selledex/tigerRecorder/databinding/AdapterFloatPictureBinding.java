/*
 * Base type for a floating picture item binding, with two image views exposed as public final
 * fields for adapter code.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterFloatPictureBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cbChoose;

  @NonNull
  public final android.widget.ImageView logoFloat;

  /**
   * Receives the two images that the subclass casts from slots 1 and 2 of its bindings array.
   */
  protected AdapterFloatPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cbChoose, android.widget.ImageView logoFloat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChoose = cbChoose;
    this.logoFloat = logoFloat;
  }
}
