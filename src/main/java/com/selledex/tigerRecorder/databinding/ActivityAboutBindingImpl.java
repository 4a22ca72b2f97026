/*
 * Fills ActivityAboutBinding from its layout and routes one click listener to six views.
 * mapBindings fills an eight-slot array: slots 0 to 6 are the tagged views, whose tags are then
 * cleared, and slot 7 comes from the ID table. Setting the listener marks a dirty bit and
 * schedules a rebind. executeBindings later hands the current listener to views 1 to 6.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.BR;
import com.selledex.tigerRecorder.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 7 becomes tvAppCode through the base constructor. It gets no listener.
        sViewsWithIds.put(R.id.tv_app_code, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.welbetec.customview.CommItemView mboundView1;
    @NonNull
    private final com.welbetec.customview.CommItemView mboundView2;
    @NonNull
    private final com.welbetec.customview.CommItemView mboundView3;
    @NonNull
    private final com.welbetec.customview.CommItemView mboundView4;
    @NonNull
    private final com.welbetec.customview.CommItemView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, holding slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.welbetec.customview.CommItemView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.welbetec.customview.CommItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.welbetec.customview.CommItemView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.welbetec.customview.CommItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.welbetec.customview.CommItemView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks everything pending, so the first pass applies the listener, which is still null
        // then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for a full rebind. It differs from the listener's bit 0x1, but both
                // fall inside the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only clickListener is accepted; any other ID returns false, so the caller knows the
        // variable was not taken.
        if (BR.clickListener == variableId) {
            // A variable that is not an OnClickListener makes this cast throw ClassCastException.
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Sets bit 0x1. The lock pairs with the read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        // Schedules executeBindings rather than running it now. If the listener is set before the
        // constructor's pass has run, the flags are 0x3 and one pass applies it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets a
            // fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so all six views get
        // the listener. After setClickListener the flags are 0x1, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(clickListener);
            this.mboundView2.setOnClickListener(clickListener);
            this.mboundView3.setOnClickListener(clickListener);
            this.mboundView4.setOnClickListener(clickListener);
            this.mboundView5.setOnClickListener(clickListener);
            this.mboundView6.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
