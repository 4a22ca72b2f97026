/*
 * Gives the video-list fragment typed access to its RecyclerView, a RelativeLayout, the
 * SwipeRefreshLayout and two text views. It declares no bindable variables; the constructor only
 * keeps the views that the subclass passes in.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerVideo;

  @NonNull
  public final android.widget.RelativeLayout rlNullList;

  /**
   * The refresh layout and the RecyclerView are separate fields; refresh callbacks and adapter
   * setup belong to the code that holds this binding.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshVideo;

  @NonNull
  public final android.widget.TextView textView;

  @NonNull
  public final android.widget.TextView tvStart;

  protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerVideo, android.widget.RelativeLayout rlNullList, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshVideo, android.widget.TextView textView, android.widget.TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerVideo = recyclerVideo;
    this.rlNullList = rlNullList;
    this.swipeRefreshVideo = swipeRefreshVideo;
    this.textView = textView;
    this.tvStart = tvStart;
  }
}
