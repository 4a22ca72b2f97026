/*
 * Exposes five views of one layout as final fields: three TextViews, an ImageView and a
 * SwipeRecyclerView from the yanzhenjie recyclerview library. The subclass supplies them through
 * the protected constructor. That constructor passes the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view once.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVideoTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addTypeText;

  @NonNull
  public final android.widget.TextView editTypeText;

  @NonNull
  public final android.widget.ImageView onbackImage;

  /**
   * A SwipeRecyclerView rather than the AndroidX RecyclerView, so its extra setup goes through
   * that library's API.
   */
  @NonNull
  public final com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerType;

  @NonNull
  public final android.widget.TextView textType;

  protected ActivityVideoTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addTypeText, android.widget.TextView editTypeText, android.widget.ImageView onbackImage, com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerType, android.widget.TextView textType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTypeText = addTypeText;
    this.editTypeText = editTypeText;
    this.onbackImage = onbackImage;
    this.recyclerType = recyclerType;
    this.textType = textType;
  }
}
