/*
 * Holds the views of the login dialog layout as final public fields, together with the LoginDialog
 * the layout is bound to. A concrete subclass finds the views in the inflated layout and passes
 * them to the protected constructor, which stores each one once. The subclass also implements
 * setLoginDialog, which reinstalls the click listeners whenever the dialog changes. Callers set
 * the dialog after construction and read the views straight from these fields.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.ui.view.LoginDialog;

public abstract class DialogLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout linearAgreement;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView phoneLoginText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView qqLoginText;

  @NonNull
  public final TextView otherLoginText;

  @NonNull
  public final TextView wechatLoginText;

  /**
   * The subclass's setLoginDialog writes this field and getLoginDialog reads it; it stays null
   * until a dialog is set.
   */
  @Bindable
  protected LoginDialog loginDialog;

  protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgreement, ConstraintLayout contentLayout, ConstraintLayout containerLayout,
      ImageView imageView2, ImageView imageView5, ImageView imageView6, ImageView closeButton,
      LinearLayout linearAgreement, TextView textView30, TextView phoneLoginText,
      TextView agreementText, TextView qqLoginText, TextView otherLoginText, TextView wechatLoginText) {
    // The superclass is set up first; the localFieldCount argument is the number of observable
    // fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreement = cbAgreement;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.closeButton = closeButton;
    this.linearAgreement = linearAgreement;
    this.textView30 = textView30;
    this.phoneLoginText = phoneLoginText;
    this.agreementText = agreementText;
    this.qqLoginText = qqLoginText;
    this.otherLoginText = otherLoginText;
    this.wechatLoginText = wechatLoginText;
  }

  /**
   * Implementations store the dialog, mark the binding dirty and schedule a rebind so the
   * listeners follow the new value. Null is accepted.
   */
  public abstract void setLoginDialog(@Nullable LoginDialog loginDialog);

  @Nullable
  public LoginDialog getLoginDialog() {
      return loginDialog;
  }
}
