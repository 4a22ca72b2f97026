/*
 * Gives the resource-library fragment typed access to its toolbar, a frame, a manage image and a
 * manage text, a ViewPager with its SlidingTabLayout, and a storage text. It declares no bindable
 * variables; the subclass maps the views and passes them to the constructor, which only stores
 * them.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentResourceLibraryBinding extends ViewDataBinding {
  @NonNull
  public final com.welbetec.customview.MyToolbar appToolbar;

  @NonNull
  public final android.widget.FrameLayout frameResource;

  @NonNull
  public final android.widget.ImageView ivManage;

  /**
   * The pager and the tab strip are separate fields, and linking the two is left to the code that
   * holds this binding.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager tabvp;

  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout toolTabs;

  @NonNull
  public final android.widget.TextView tvManage;

  @NonNull
  public final android.widget.TextView tvStorage;

  protected FragmentResourceLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welbetec.customview.MyToolbar appToolbar, android.widget.FrameLayout frameResource, android.widget.ImageView ivManage, androidx.viewpager.widget.ViewPager tabvp, com.flyco.tablayout.SlidingTabLayout toolTabs, android.widget.TextView tvManage, android.widget.TextView tvStorage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.frameResource = frameResource;
    this.ivManage = ivManage;
    this.tabvp = tabvp;
    this.toolTabs = toolTabs;
    this.tvManage = tvManage;
    this.tvStorage = tvStorage;
  }
}
