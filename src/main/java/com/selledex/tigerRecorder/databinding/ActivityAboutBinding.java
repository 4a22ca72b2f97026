/*
 * Exposes the layout's one view with an ID, tvAppCode, as a public final field, plus a bindable
 * click listener. setClickListener is left to the subclass, which stores and applies it.
 * getClickListener returns the last listener set, or null before any.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAppCode;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAppCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppCode = tvAppCode;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
