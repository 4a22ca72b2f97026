/*
 * Exposes eight views of the layout as public final fields. They are handed in once by the
 * subclass constructor and never reassigned. The layout has no bindable variables, so the class
 * only carries view references for code to use directly.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAiDrawBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout backLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAll;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.LinearLayout inputLayout;

  @NonNull
  public final android.widget.TextView submitButton;

  @NonNull
  public final android.widget.EditText textInput;

  @NonNull
  public final android.view.View view;

  @NonNull
  public final android.widget.ScrollView viewScroll;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0. Argument order
   * fixes the mapping: bindings[1] becomes backLayout, bindings[0] becomes clAll, and slots 2 to 7
   * fill the remaining fields in turn.
   */
  protected ActivityAiDrawBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout backLayout, androidx.constraintlayout.widget.ConstraintLayout clAll, android.widget.LinearLayout contentLayout, android.widget.LinearLayout inputLayout, android.widget.TextView submitButton, android.widget.EditText textInput, android.view.View view, android.widget.ScrollView viewScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.clAll = clAll;
    this.contentLayout = contentLayout;
    this.inputLayout = inputLayout;
    this.submitButton = submitButton;
    this.textInput = textInput;
    this.view = view;
    this.viewScroll = viewScroll;
  }
}
