/*
 * Exposes the single label text view of a water-font list item to adapter code; a subclass fills
 * it in.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterWaterFontBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textLabel;

  protected AdapterWaterFontBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView textLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textLabel = textLabel;
  }
}
