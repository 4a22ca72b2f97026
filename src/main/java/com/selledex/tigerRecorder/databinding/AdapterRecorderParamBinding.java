/*
 * Holds typed references to the views of one recorder-parameter list item, so adapter code can
 * reach the check, icon and VIP images and the two title texts without lookups by id; a subclass
 * supplies the views from the inflated layout.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterRecorderParamBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCheck;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.ImageView ivVip;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTitleToast;

  /**
   * Keeps each view once in a final field, so the same view objects serve for the whole life of
   * the binding.
   */
  protected AdapterRecorderParamBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCheck, android.widget.ImageView ivIcon, android.widget.ImageView ivVip, android.widget.TextView tvTitle, android.widget.TextView tvTitleToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.ivVip = ivVip;
    this.tvTitle = tvTitle;
    this.tvTitleToast = tvTitleToast;
  }
}
