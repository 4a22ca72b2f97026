/*
 * Exposes three views of one layout as final fields: a TextView, an ImageView and an AndroidX
 * RecyclerView. The protected constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding, then stores the views.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVideoTypeChangeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addTypeText;

  @NonNull
  public final android.widget.ImageView onbackImage;

  /**
   * A plain AndroidX RecyclerView, unlike the SwipeRecyclerView held by ActivityVideoTypeBinding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerType;

  protected ActivityVideoTypeChangeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addTypeText, android.widget.ImageView onbackImage, androidx.recyclerview.widget.RecyclerView recyclerType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTypeText = addTypeText;
    this.onbackImage = onbackImage;
    this.recyclerType = recyclerType;
  }
}
