/*
 * Connects the resource menu layout to a ResourceMenuDialog so that clicks on its controls reach
 * the dialog's onViewClicked. The constructor maps twelve views into a bindings array, with slots
 * 0 to 7 found by binding tag and slots 8 to 11 by id. It then passes them to the base class,
 * clears the tags and requests a first rebind. setResourceMenuDialog and invalidateAll set bits in
 * mDirtyFlags under the object lock. executeBindings takes and clears those bits, and when either
 * low bit was set it repoints one cached listener at the current dialog and installs it through
 * setQuickClickListener.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.R;

/**
 * Every clickable view shares one listener that calls onViewClicked. textView4, view9 and the two
 * info texts get none.
 */
public class DialogResourceMenuBindingImpl extends DialogResourceMenuBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 8 to 11 hold views that have no binding and are found by id only.
    sViewsWithIds.put(R.id.textView4, 8);
    sViewsWithIds.put(R.id.view9, 9);
    sViewsWithIds.put(R.id.tv_exprot_info, 10);
    sViewsWithIds.put(R.id.tv_share_info, 11);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  // cached click listener
  private OnClickListenerImpl mResourceMenuDialogViewClic;

  /**
   * Sends each click to onViewClicked on the stored dialog, then hands the view to the analytics
   * auto-track helper. A single instance is shared by all seven bound views.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.selledex.tigerRecorder.ui.view.ResourceMenuDialog value;
    public OnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.view.ResourceMenuDialog value) {
      this.value = value;
      // A null dialog returns null so no listener is installed, although the field is still
      // overwritten.
      return value == null ? null : this;
    }
    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(android.view.View arg0) { 
      value.onViewClicked(arg0);
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

    }
  }

  public DialogResourceMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the size of the bindings array, covering slots 0 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private DialogResourceMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order: closeIcon is slot 1,
    // exportLayout 2, shareButton 3, shareLabel 4, exportButton 5, shareLayout 6 and exportLabel
    // 7. The root FrameLayout is slot 0.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[3]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[4]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.TextView) bindings[11]
      , (android.view.View) bindings[9]
      );
    this.closeIcon.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.exportButton.setTag(null);
    this.exportLabel.setTag(null);
    this.exportLayout.setTag(null);
    this.shareButton.setTag(null);
    this.shareLabel.setTag(null);
    this.shareLayout.setTag(null);
    // Tags the root view with this binding once the other tags are cleared.
    setRootTag(root);
    // Sets the flags to 2 so the first executeBindings installs listeners, which are null if no
    // dialog is set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the all-ones start value; bit 1 alone passes the 0x3 test.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 is the only variable id this binding accepts. Other ids return false, and a value of
    // another type fails the cast.
    if (12 == variableId) {
      setResourceMenuDialog((com.selledex.tigerRecorder.ui.view.ResourceMenuDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setResourceMenuDialog(@Nullable com.selledex.tigerRecorder.ui.view.ResourceMenuDialog resourceMenuDialog) {
    this.resourceMenuDialog = resourceMenuDialog;
    synchronized(this) {
      // ORed in so a pending invalidateAll bit survives.
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 12 on this binding are notified before the rebind is scheduled.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing here triggers a rebind.
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so a concurrent setter sets a new bit that
      // the next pass will see.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selledex.tigerRecorder.ui.view.ResourceMenuDialog resourceMenuDialog = this.resourceMenuDialog;
    android.view.View.OnClickListener resourceMenuDialogViewClic = null;

    if ((dirtyFlags & 0x3L) != 0) {

                // With a null dialog the local stays null and setValue is not called, so the
                // cached listener keeps its previous dialog.
                if (resourceMenuDialog != null) {
                    // read resourceMenuDialog::onViewClicked
                    resourceMenuDialogViewClic = (((mResourceMenuDialogViewClic == null) ? (mResourceMenuDialogViewClic = new OnClickListenerImpl()) : mResourceMenuDialogViewClic).setValue(resourceMenuDialog));
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // All seven bound views get the same listener, and onViewClicked receives the clicked
            // view as its argument.
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.closeIcon, resourceMenuDialogViewClic);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.exportButton, resourceMenuDialogViewClic);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.exportLabel, resourceMenuDialogViewClic);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.exportLayout, resourceMenuDialogViewClic);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.shareButton, resourceMenuDialogViewClic);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.shareLabel, resourceMenuDialogViewClic);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.shareLayout, resourceMenuDialogViewClic);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): resourceMenuDialog
        flag 1 (0x2L): invalidateAll
      flag mapping end*/
}
