/*
 * Holds final references to five views of one inflated layout: three LinearLayouts, an EditText
 * and a Switch. A subclass supplies the views through the protected constructor. The constructor
 * passes the binding component, root view and observed-field count to ViewDataBinding first, then
 * stores each view, so the fields are set once and never change.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySegmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText etFilesize;

  @NonNull
  public final LinearLayout settingBar;

  @NonNull
  public final Switch swVideoSegment;

  protected ActivitySegmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout rootLayout, EditText etFilesize, LinearLayout settingBar,
      Switch swVideoSegment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.rootLayout = rootLayout;
    this.etFilesize = etFilesize;
    this.settingBar = settingBar;
    this.swVideoSegment = swVideoSegment;
  }
}
