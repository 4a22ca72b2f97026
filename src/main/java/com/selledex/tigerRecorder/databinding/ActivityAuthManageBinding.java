/*
 * Exposes five views of the layout with IDs as public final fields, plus a bindable click handler
 * typed as AuthManageActivity. The subclass implements setClickHandler by storing the handler,
 * marking it dirty and rebinding. getClickHandler returns whatever was last stored, or null before
 * the first set.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAuthManageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAuthFive;

  @NonNull
  public final android.widget.TextView tvAuthFourAuth;

  @NonNull
  public final android.widget.TextView tvAuthOneAuth;

  @NonNull
  public final android.widget.TextView tvAuthThreeAuth;

  @NonNull
  public final android.widget.TextView tvAuthTowAuth;

  @Bindable
  protected com.selledex.tigerRecorder.ui.AuthManageActivity mClickHandler;

  /**
   * The subclass passes bindings[2] as clAuthFive and slots 7 to 10 as the four text views, in
   * that order.
   */
  protected ActivityAuthManageBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clAuthFive, android.widget.TextView tvAuthFourAuth, android.widget.TextView tvAuthOneAuth, android.widget.TextView tvAuthThreeAuth, android.widget.TextView tvAuthTowAuth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAuthFive = clAuthFive;
    this.tvAuthFourAuth = tvAuthFourAuth;
    this.tvAuthOneAuth = tvAuthOneAuth;
    this.tvAuthThreeAuth = tvAuthThreeAuth;
    this.tvAuthTowAuth = tvAuthTowAuth;
  }

  public abstract void setClickHandler(@Nullable com.selledex.tigerRecorder.ui.AuthManageActivity clickHandler);

  @Nullable
  public com.selledex.tigerRecorder.ui.AuthManageActivity getClickHandler() {
    return mClickHandler;
  }
}
