/*
 * Exposes three RelativeLayout rows and three views, v1, v2 and v3, of the layout as public final
 * fields, plus a bindable click listener. The subclass implements setClickListener by storing the
 * listener and rebinding. getClickListener returns the stored listener, or null until one is set.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAuthorityMindBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout rlFloatWindow;

  @NonNull
  public final android.widget.RelativeLayout rlFloatWindowNotUse;

  @NonNull
  public final android.widget.RelativeLayout rlNotice;

  @NonNull
  public final android.view.View v1;

  @NonNull
  public final android.view.View v2;

  @NonNull
  public final android.view.View v3;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * In the subclass call, slots 1 to 3 become the three rows and slots 4 to 6 become v1, v2 and
   * v3.
   */
  protected ActivityAuthorityMindBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout rlFloatWindow, android.widget.RelativeLayout rlFloatWindowNotUse, android.widget.RelativeLayout rlNotice, android.view.View v1, android.view.View v2, android.view.View v3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlFloatWindow = rlFloatWindow;
    this.rlFloatWindowNotUse = rlFloatWindowNotUse;
    this.rlNotice = rlNotice;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
