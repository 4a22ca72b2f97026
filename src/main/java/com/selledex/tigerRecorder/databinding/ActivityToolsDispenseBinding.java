/*
 * Base binding for a layout that exposes no child views. The constructor only forwards the binding
 * component, root view and observed-field count to ViewDataBinding.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityToolsDispenseBinding extends ViewDataBinding {
  protected ActivityToolsDispenseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
