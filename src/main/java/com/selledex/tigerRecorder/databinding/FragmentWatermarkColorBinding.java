/*
 * Data-binding base for a layout that holds a ColorDiskWatermarkView and a
 * ColorProgressWatermarkView. The generated subclass finds both views in the inflated tree and
 * passes them to this constructor. The base keeps them as final public fields that fragment code
 * can reach directly.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWatermarkColorBinding extends ViewDataBinding {
  @NonNull
  public final com.selledex.tigerRecorder.view.ColorDiskWatermarkView colorDisk;

  @NonNull
  public final com.selledex.tigerRecorder.view.ColorProgressWatermarkView colorProgress;

  protected FragmentWatermarkColorBinding(Object _bindingComponent, View _root, int _localFieldCount, com.selledex.tigerRecorder.view.ColorDiskWatermarkView colorDisk, com.selledex.tigerRecorder.view.ColorProgressWatermarkView colorProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorDisk = colorDisk;
    this.colorProgress = colorProgress;
  }
}
