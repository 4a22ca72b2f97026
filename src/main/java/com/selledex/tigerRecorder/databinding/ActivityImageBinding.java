/*
 * Abstract binding holding four ID'd views: an ImageView, a TextView button, a PhotoView from
 * com.bm.library and a title TextView. The subclass locates them and passes them to the
 * constructor.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityImageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView btnDownload;

  @NonNull
  public final com.bm.library.PhotoView img;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Sets each final field once, from the argument of the same name.
   */
  protected ActivityImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView back, android.widget.TextView btnDownload, com.bm.library.PhotoView img, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnDownload = btnDownload;
    this.img = img;
    this.title = title;
  }
}
