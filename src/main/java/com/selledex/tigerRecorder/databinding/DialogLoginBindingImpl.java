/*
 * Binds the login dialog layout to a LoginDialog by routing view clicks to two of its methods. The
 * public constructor gathers fifteen views into a bindings array and hands them to the base class:
 * slots 0 to 6 carry binding tags, and slots 7 to 14 are looked up by id through sViewsWithIds.
 * Setting the dialog, or calling invalidateAll, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock. If bit 0 or bit 1 was
 * set, it installs listeners through setQuickClickListener. Two listener objects are created once,
 * reused, and pointed at the current dialog through setValue.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.R;

public class DialogLoginBindingImpl extends DialogLoginBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 7 to 14 belong to views that have no bound expression and are found by id alone.
    sViewsWithIds.put(R.id.imageView2, 7);
    sViewsWithIds.put(R.id.textView30, 8);
    sViewsWithIds.put(R.id.imageView5, 9);
    sViewsWithIds.put(R.id.tv_wechat_login, 10);
    sViewsWithIds.put(R.id.imageView6, 11);
    sViewsWithIds.put(R.id.tv_qq_login, 12);
    sViewsWithIds.put(R.id.linear_agreement, 13);
    sViewsWithIds.put(R.id.cb_agreement, 14);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // cached click listeners
  private OnClickListenerImpl mLoginDialoglayoutClickAndro;
  /**
   * Both cached listeners are created on the first rebind that has a non-null dialog; later
   * rebinds only repoint them with setValue.
   */
  private OnClickListenerImpl1 mLoginDialoglayoutClickAndro1;

  /**
   * Forwards each click to onLoginClick on the stored dialog, then passes the view to the
   * analytics auto-track helper.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.selledex.tigerRecorder.ui.view.LoginDialog value;
    public OnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.view.LoginDialog value) {
      this.value = value;
      // A null dialog returns null so the caller installs no listener, although the field is still
      // overwritten.
      return value == null ? null : this;
    }
    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(android.view.View arg0) { 
      value.onLoginClick(arg0);
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

    }
  }
  /**
   * Same pattern as OnClickListenerImpl, but it forwards clicks to the dialog's onClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private com.selledex.tigerRecorder.ui.view.LoginDialog value;
    public OnClickListenerImpl1 setValue(com.selledex.tigerRecorder.ui.view.LoginDialog value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(android.view.View arg0) { 
      value.onClick(arg0);
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

    }
  }

  public DialogLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the size of the bindings array, one slot for each view index from 0 to 14; sIncludes
    // is null because no included layouts are bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private DialogLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observables are tracked. The arguments follow the base
    // constructor's order, not slot order: cbAgreement is slot 14, containerLayout 1,
    // contentLayout 2, phoneLoginText 3, closeButton 4, otherLoginText 5 and agreementText 6.
    super(bindingComponent, root, 0
      , (android.widget.CheckBox) bindings[14]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.LinearLayout) bindings[13]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[10]
      );
    // Clears the binding tags on the tagged views once they are captured; setRootTag then tags the
    // root view with this binding.
    this.contentLayout.setTag(null);
    this.containerLayout.setTag(null);
    this.closeButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.phoneLoginText.setTag(null);
    this.agreementText.setTag(null);
    this.otherLoginText.setTag(null);
    setRootTag(root);
    // Forces a first executeBindings pass even before any dialog is set, so the listeners start
    // out as null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than ORing into them, which discards the all-ones start value;
      // bit 1 (0x2) alone passes the 0x3 test in executeBindings.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any dirty bit means a rebind is pending; there are no child bindings to check.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 is the only variable id this binding accepts. Any other id returns false, and a value that
    // is not a LoginDialog fails the cast with ClassCastException.
    if (5 == variableId) {
      setLoginDialog((com.selledex.tigerRecorder.ui.view.LoginDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoginDialog(@Nullable com.selledex.tigerRecorder.ui.view.LoginDialog loginDialog) {
    // The field is written before the flag is set so the rebind reads the new dialog. Bit 0 is
    // ORed in so any pending invalidateAll bit is kept.
    this.loginDialog = loginDialog;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 5 on this binding are notified before the rebind is scheduled.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change report returns false.
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so a setLoginDialog that runs during the
      // rebind sets a fresh bit and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selledex.tigerRecorder.ui.view.LoginDialog loginDialog = this.loginDialog;
    android.view.View.OnClickListener loginDialogLayoutClickAndro1 = null;
    android.view.View.OnClickListener loginDialoglayoutClickAndro = null;

    // Example: right after construction the flags are 2, and 2 & 3 = 2, so this block runs; with
    // no dialog set, both listener locals stay null.
    if ((dirtyFlags & 0x3L) != 0) {

                // The local ending in 1 receives the listener that calls onLoginClick, and the
                // other local receives the one that calls onClick.
                if (loginDialog != null) {
                    // read loginDialog::onLayoutClick
                    loginDialogLayoutClickAndro1 = (((mLoginDialoglayoutClickAndro == null) ? (mLoginDialoglayoutClickAndro = new OnClickListenerImpl()) : mLoginDialoglayoutClickAndro).setValue(loginDialog));
                    // read loginDialog::onClick
                    loginDialoglayoutClickAndro = (((mLoginDialoglayoutClickAndro1 == null) ? (mLoginDialoglayoutClickAndro1 = new OnClickListenerImpl1()) : mLoginDialoglayoutClickAndro1).setValue(loginDialog));
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // contentLayout and containerLayout route clicks to onLoginClick; closeButton,
            // phoneLoginText, agreementText and otherLoginText route them to onClick. While no
            // dialog is set, null is passed. The WeChat text, the QQ text and the checkbox get no
            // listener here.
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.contentLayout, loginDialogLayoutClickAndro1);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.containerLayout, loginDialogLayoutClickAndro1);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.closeButton, loginDialoglayoutClickAndro);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.phoneLoginText, loginDialoglayoutClickAndro);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.agreementText, loginDialoglayoutClickAndro);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.otherLoginText, loginDialoglayoutClickAndro);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): loginDialog
        flag 1 (0x2L): invalidateAll
      flag mapping end*/
}
