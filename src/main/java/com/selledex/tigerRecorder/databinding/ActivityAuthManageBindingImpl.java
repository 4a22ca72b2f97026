/*
 * Routes clicks on six containers of the layout to an AuthManageActivity. mapBindings fills eleven
 * slots: 0 to 6 from tagged views and 7 to 10 from the ID table. Containers 1 to 6, where slot 2
 * is exposed as clAuthFive, share one listener that forwards each click to the handler's
 * onClickView. setClickHandler marks bit 0x1 and schedules a rebind. executeBindings then builds
 * or reuses that listener, or passes null when no handler is set.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.BR;
import com.selledex.tigerRecorder.R;

public class ActivityAuthManageBindingImpl extends ActivityAuthManageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These become the four text fields through slots 7 to 10; no listener is set on them.
        sViewsWithIds.put(R.id.tv_auth_four_auth, 7);
        sViewsWithIds.put(R.id.tv_auth_one_auth, 8);
        sViewsWithIds.put(R.id.tv_auth_three_auth, 9);
        sViewsWithIds.put(R.id.tv_auth_tow_auth, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    // variables
    @Nullable
    private ClickHandlerOnClickViewAndroidViewViewOnClickListenerImpl mClickHandlerOnClickViewAndroidViewViewOnClickListener;

    public ActivityAuthManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, six containers and four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAuthManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // clAuthFive belongs to the base class but is a tagged view like slots 1 and 3 to 6, so
        // its tag is cleared here too.
        this.clAuthFive.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and lies inside the 0x3 mask tested in executeBindings.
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
        // Only clickHandler is accepted; any other ID returns false. A non-AuthManageActivity
        // variable makes the cast throw ClassCastException.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.selledex.tigerRecorder.ui.AuthManageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.selledex.tigerRecorder.ui.AuthManageActivity ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 records a handler change. The lock pairs with the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        // Defers executeBindings, so several changes before the pass are applied once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No local fields are observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock lets a change arriving mid-pass set a new bit
            // and cause another pass.
            mDirtyFlags = 0;
        }
        com.selledex.tigerRecorder.ui.AuthManageActivity clickHandler = mClickHandler;
        // Stays null when clickHandler is null, so that pass sets a null listener on all six
        // containers.
        android.view.View.OnClickListener clickHandlerOnClickViewAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickHandler != null) {
                // setValue stores the handler in the shared listener and returns the listener
                // itself. Example: after setClickHandler(a) the flags are 0x1, 0x1 & 0x3 = 1, and
                // every container gets the one listener that calls a.onClickView.
                clickHandlerOnClickViewAndroidViewViewOnClickListener = (((mClickHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickViewAndroidViewViewOnClickListener = new ClickHandlerOnClickViewAndroidViewViewOnClickListenerImpl()) : mClickHandlerOnClickViewAndroidViewViewOnClickListener).setValue(clickHandler));
            }
            // All six containers share one listener, so the clicked view passed to onClickView is
            // the only thing that differs between them.
            this.mboundView1.setOnClickListener(clickHandlerOnClickViewAndroidViewViewOnClickListener);
            this.clAuthFive.setOnClickListener(clickHandlerOnClickViewAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(clickHandlerOnClickViewAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(clickHandlerOnClickViewAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(clickHandlerOnClickViewAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(clickHandlerOnClickViewAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards each View click to onClickView of the activity last given to setValue.
     */
    public static class ClickHandlerOnClickViewAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.AuthManageActivity value;
        public ClickHandlerOnClickViewAndroidViewViewOnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.AuthManageActivity value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickView(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
