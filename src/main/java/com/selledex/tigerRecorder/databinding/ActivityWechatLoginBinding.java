/*
 * Exposes five views of one layout as final fields and holds two @Bindable variables, a
 * LoginViewModel and a WechatLoginActivity, for the layout's expressions. The views are set once
 * in the constructor. The variables start null, and their getters return the current field value.
 * Their setters are abstract, so a concrete subclass decides how a new value is stored and
 * applied.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWechatLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cbAuth;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.LinearLayout linearAgreement;

  @NonNull
  public final android.widget.LinearLayout llOther;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Protected so a subclass's setViewModel can assign it; null until something sets it.
   */
  @Bindable
  protected com.selledex.tigerRecorder.viewmodel.LoginViewModel mViewModel;

  /**
   * Protected for the subclass's setActivity; null until something sets it.
   */
  @Bindable
  protected com.selledex.tigerRecorder.ui.WechatLoginActivity mActivity;

  protected ActivityWechatLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cbAuth, android.widget.ImageView ivHead, android.widget.LinearLayout linearAgreement, android.widget.LinearLayout llOther, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAuth = cbAuth;
    this.ivHead = ivHead;
    this.linearAgreement = linearAgreement;
    this.llOther = llOther;
    this.tvName = tvName;
  }

  /**
   * Abstract: the concrete binding decides how the new value is stored and applied. Null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable com.selledex.tigerRecorder.viewmodel.LoginViewModel viewModel);

  /**
   * Returns the current field value, which is null before any assignment or after null was set.
   */
  @Nullable
  public com.selledex.tigerRecorder.viewmodel.LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract like setViewModel; a null activity is accepted.
   */
  public abstract void setActivity(@Nullable com.selledex.tigerRecorder.ui.WechatLoginActivity activity);

  @Nullable
  public com.selledex.tigerRecorder.ui.WechatLoginActivity getActivity() {
    return mActivity;
  }
}
