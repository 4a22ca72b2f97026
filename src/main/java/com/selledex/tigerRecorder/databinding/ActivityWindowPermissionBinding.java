/*
 * Base type for the window permission layout's binding, holding the activity variable that a
 * subclass uses to wire click handlers, and a getter for it.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWindowPermissionBinding extends ViewDataBinding {
  /**
   * Set through setWindowPermissionActivity and read back by the getter, and it may be null.
   */
  @Bindable
  protected com.selledex.tigerRecorder.ui.WindowPermissionActivity mWindowPermissionActivity;

  protected ActivityWindowPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setWindowPermissionActivity(@Nullable com.selledex.tigerRecorder.ui.WindowPermissionActivity windowPermissionActivity);

  @Nullable
  public com.selledex.tigerRecorder.ui.WindowPermissionActivity getWindowPermissionActivity() {
    return mWindowPermissionActivity;
  }
}
