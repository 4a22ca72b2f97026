/*
 * Exposes two views of one layout as final fields: a MyToolbar from the com.welbetec.customview
 * package and a platform WebView. Both are stored once in the protected constructor, after
 * ViewDataBinding receives the binding component, root and observed-field count.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebLevelBinding extends ViewDataBinding {
  @NonNull
  public final com.welbetec.customview.MyToolbar toolbar;

  @NonNull
  public final android.webkit.WebView webView;

  protected ActivityWebLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welbetec.customview.MyToolbar toolbar, android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
