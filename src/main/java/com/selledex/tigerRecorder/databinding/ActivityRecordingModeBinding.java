/*
 * Abstract binding that exposes eleven ID'd views of the recording-mode layout: four
 * ConstraintLayouts, a CustomOptionsGroup, five ImageViews and a TextView. Its subclass locates
 * them and passes them in. The class holds no variables, so it offers only these view fields.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRecordingModeBinding extends ViewDataBinding {
  /**
   * All eleven fields are final and non-null, and they are assigned only in the constructor.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clCustomPattern;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clHighDefinition;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clStandardDefinition;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSuperDefinition;

  @NonNull
  public final com.selledex.tigerRecorder.view.CustomOptionsGroup customOptionsGroup;

  @NonNull
  public final android.widget.ImageView iv1;

  @NonNull
  public final android.widget.ImageView iv2;

  @NonNull
  public final android.widget.ImageView iv3;

  @NonNull
  public final android.widget.ImageView iv4;

  @NonNull
  public final android.widget.ImageView ivVip;

  @NonNull
  public final android.widget.TextView tvCustomParam;

  /**
   * Parameters are listed by field name rather than by layout position, so the subclass must pass
   * each view in this order. Swapping two ConstraintLayouts would still compile and would bind the
   * wrong view without any error.
   */
  protected ActivityRecordingModeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clCustomPattern, androidx.constraintlayout.widget.ConstraintLayout clHighDefinition, androidx.constraintlayout.widget.ConstraintLayout clStandardDefinition, androidx.constraintlayout.widget.ConstraintLayout clSuperDefinition, com.selledex.tigerRecorder.view.CustomOptionsGroup customOptionsGroup, android.widget.ImageView iv1, android.widget.ImageView iv2, android.widget.ImageView iv3, android.widget.ImageView iv4, android.widget.ImageView ivVip, android.widget.TextView tvCustomParam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCustomPattern = clCustomPattern;
    this.clHighDefinition = clHighDefinition;
    this.clStandardDefinition = clStandardDefinition;
    this.clSuperDefinition = clSuperDefinition;
    this.customOptionsGroup = customOptionsGroup;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivVip = ivVip;
    this.tvCustomParam = tvCustomParam;
  }
}
