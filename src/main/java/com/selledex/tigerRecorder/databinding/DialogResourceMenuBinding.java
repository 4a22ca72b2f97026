/*
 * Holds the views of the resource menu dialog layout as final public fields, along with the
 * ResourceMenuDialog that handles their clicks. A subclass passes the views found in the inflated
 * layout to the protected constructor, which stores them once. The subclass also implements
 * setResourceMenuDialog to record the dialog and schedule a rebind; getResourceMenuDialog returns
 * whatever was last set, or null.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.ui.view.ResourceMenuDialog;

public abstract class DialogResourceMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView exportButton;

  @NonNull
  public final TextView exportLabel;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final LinearLayout exportLayout;

  @NonNull
  public final TextView exportInfoText;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView shareInfoText;

  @NonNull
  public final View view9;

  /**
   * Null until a dialog is set; the subclass's rebind reads this field to point its click listener
   * at the dialog.
   */
  @Bindable
  protected ResourceMenuDialog resourceMenuDialog;

  protected DialogResourceMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, TextView textView4, TextView exportButton, TextView exportLabel,
      TextView shareButton, LinearLayout exportLayout, TextView exportInfoText, TextView shareLabel,
      LinearLayout shareLayout, TextView shareInfoText, View view9) {
    // The superclass is set up before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.textView4 = textView4;
    this.exportButton = exportButton;
    this.exportLabel = exportLabel;
    this.shareButton = shareButton;
    this.exportLayout = exportLayout;
    this.exportInfoText = exportInfoText;
    this.shareLabel = shareLabel;
    this.shareLayout = shareLayout;
    this.shareInfoText = shareInfoText;
    this.view9 = view9;
  }

  /**
   * Accepts null, in which case the next rebind installs null listeners.
   */
  public abstract void setResourceMenuDialog(@Nullable ResourceMenuDialog resourceMenuDialog);

  @Nullable
  public ResourceMenuDialog getResourceMenuDialog() {
      return resourceMenuDialog;
  }
}
