/*
 * Abstract data-binding holder for a layout with six ID'd views: a MyToolbar, a delete TextView,
 * an ImageView, a RecyclerView and two more TextViews. The subclass locates these views and hands
 * them to the constructor. Callers then reach them through the public final fields, which never
 * change after construction.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDraftsBinding extends ViewDataBinding {
  @NonNull
  public final com.welbetec.customview.MyToolbar appToolbar;

  @NonNull
  public final android.widget.TextView btDelete;

  @NonNull
  public final android.widget.ImageView ivDraftsNull;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerDrafts;

  @NonNull
  public final android.widget.TextView tvDraftsInfo;

  @NonNull
  public final android.widget.TextView tvDraftsNull;

  /**
   * Stores each view exactly as passed. The local field count goes on to ViewDataBinding, which
   * sizes its table of observed fields by it.
   */
  protected ActivityDraftsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welbetec.customview.MyToolbar appToolbar, android.widget.TextView btDelete, android.widget.ImageView ivDraftsNull, androidx.recyclerview.widget.RecyclerView recyclerDrafts, android.widget.TextView tvDraftsInfo, android.widget.TextView tvDraftsNull) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.btDelete = btDelete;
    this.ivDraftsNull = ivDraftsNull;
    this.recyclerDrafts = recyclerDrafts;
    this.tvDraftsInfo = tvDraftsInfo;
    this.tvDraftsNull = tvDraftsNull;
  }
}
