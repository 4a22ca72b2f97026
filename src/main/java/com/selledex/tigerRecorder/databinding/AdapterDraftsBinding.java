/*
 * Base type for a drafts list item binding. It exposes eight views of the item (a container, two
 * images, a rounded image and four text views) as public final fields, so adapter code can fill
 * them directly. It declares no variables.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterDraftsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout item;

  @NonNull
  public final android.widget.ImageView ivResourceMenu;

  @NonNull
  public final android.widget.ImageView ivResourceSelect;

  @NonNull
  public final com.selledex.tigerRecorder.ui.view.RoundImageView roundImage;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvResourceDuration;

  @NonNull
  public final android.widget.TextView tvResourceName;

  @NonNull
  public final android.widget.TextView tvResourceSize;

  /**
   * Each view comes from the subclass, which casts it from a fixed slot in its bindings array,
   * slots 1 to 8 in parameter order.
   */
  protected AdapterDraftsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout item, android.widget.ImageView ivResourceMenu, android.widget.ImageView ivResourceSelect, com.selledex.tigerRecorder.ui.view.RoundImageView roundImage, android.widget.TextView tvDate, android.widget.TextView tvResourceDuration, android.widget.TextView tvResourceName, android.widget.TextView tvResourceSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.ivResourceMenu = ivResourceMenu;
    this.ivResourceSelect = ivResourceSelect;
    this.roundImage = roundImage;
    this.tvDate = tvDate;
    this.tvResourceDuration = tvResourceDuration;
    this.tvResourceName = tvResourceName;
    this.tvResourceSize = tvResourceSize;
  }
}
