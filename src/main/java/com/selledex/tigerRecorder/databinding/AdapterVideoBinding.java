/*
 * Gives a video list item typed access to its item container, its menu and select icons, its root
 * frame, a rounded thumbnail and a date text. It also holds the bindable Video that the item
 * shows. Callers set the video through setVideo, which the subclass implements, and read it back
 * with getVideo.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterVideoBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout item;

  @NonNull
  public final android.widget.ImageView ivResourceMenu;

  @NonNull
  public final android.widget.ImageView ivResourceSelect;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final com.selledex.tigerRecorder.ui.view.RoundImageView thumbnailImage;

  @NonNull
  public final android.widget.TextView tvDate;

  @Bindable
  protected com.selledex.tigerRecorder.model.entity.Video mVideo;

  protected AdapterVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout item, android.widget.ImageView ivResourceMenu, android.widget.ImageView ivResourceSelect, android.widget.FrameLayout rootLayout, com.selledex.tigerRecorder.ui.view.RoundImageView thumbnailImage, android.widget.TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.ivResourceMenu = ivResourceMenu;
    this.ivResourceSelect = ivResourceSelect;
    this.rootLayout = rootLayout;
    this.thumbnailImage = thumbnailImage;
    this.tvDate = tvDate;
  }

  /**
   * Abstract, so the implementing class decides how the video is stored and when views are
   * refreshed; null is accepted.
   */
  public abstract void setVideo(@Nullable com.selledex.tigerRecorder.model.entity.Video video);

  @Nullable
  public com.selledex.tigerRecorder.model.entity.Video getVideo() {
    return mVideo;
  }
}
