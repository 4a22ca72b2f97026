/*
 * Abstract binding for a layout with two ID'd views, an ImageView and a MyToolbar, and one
 * variable, a SaveActivity. Subclasses store the variable in mActivity through setActivity, and
 * getActivity reads it back.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySaveBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final com.welbetec.customview.MyToolbar toolbar;

  @Bindable
  protected com.selledex.tigerRecorder.ui.SaveActivity mActivity;

  protected ActivitySaveBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView coverImage, com.welbetec.customview.MyToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable com.selledex.tigerRecorder.ui.SaveActivity activity);

  @Nullable
  public com.selledex.tigerRecorder.ui.SaveActivity getActivity() {
    return mActivity;
  }
}
