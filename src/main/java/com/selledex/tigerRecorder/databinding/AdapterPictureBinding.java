/*
 * Base type for a picture list item binding. It exposes six views as public final fields and holds
 * a Picture variable that the subclass sets. The getter returns the last value given to
 * setPicture, which may be null.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterPictureBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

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

  /**
   * Written only through setPicture, which also marks the binding dirty.
   */
  @Bindable
  protected com.selledex.tigerRecorder.model.entity.Picture mPicture;

  /**
   * The six views arrive in this order from slots 1 to 6 of the subclass's bindings array.
   */
  protected AdapterPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, androidx.constraintlayout.widget.ConstraintLayout item, android.widget.ImageView ivResourceMenu, android.widget.ImageView ivResourceSelect, com.selledex.tigerRecorder.ui.view.RoundImageView roundImage, android.widget.TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.item = item;
    this.ivResourceMenu = ivResourceMenu;
    this.ivResourceSelect = ivResourceSelect;
    this.roundImage = roundImage;
    this.tvDate = tvDate;
  }

  /**
   * The subclass stores the picture, sets its dirty bit and requests a rebind.
   */
  public abstract void setPicture(@Nullable com.selledex.tigerRecorder.model.entity.Picture picture);

  @Nullable
  public com.selledex.tigerRecorder.model.entity.Picture getPicture() {
    return mPicture;
  }
}
