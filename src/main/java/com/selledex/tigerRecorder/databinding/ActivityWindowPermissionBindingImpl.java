/*
 * Binds the window permission layout: a LinearLayout root and two text views whose clicks go to
 * the activity. setWindowPermissionActivity stores the activity, sets bit 0x1 and requests a
 * rebind. executeBindings snapshots the bits and, when bit 0x1 or 0x2 is set, gives both text
 * views one shared listener that calls the activity's onClickView. The setter, invalidateAll and
 * executeBindings share mDirtyFlags under a lock on this object.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.BR;
import com.selledex.tigerRecorder.R;

public class ActivityWindowPermissionBindingImpl extends ActivityWindowPermissionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the three bound views are found by their binding tags at slots 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private WindowPermissionActivityOnClickViewAndroidViewViewOnClickListenerImpl mWindowPermissionActivityOnClickViewAndroidViewViewOnClickListener;

    public ActivityWindowPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root and the two text views indexed in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWindowPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Called last so that the scheduled bind finds every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the activity bit 0x1. It still passes the 0x3 mask (0x2 & 0x3 =
                // 0x2), so the first bind sets the listeners, or clears them if no activity has
                // been set.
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
        // Accepts only BR.windowPermissionActivity and returns false for any other id. A wrong
        // type fails at the cast.
        boolean variableSet = true;
        if (BR.windowPermissionActivity == variableId) {
            setWindowPermissionActivity((com.selledex.tigerRecorder.ui.WindowPermissionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWindowPermissionActivity(@Nullable com.selledex.tigerRecorder.ui.WindowPermissionActivity WindowPermissionActivity) {
        this.mWindowPermissionActivity = WindowPermissionActivity;
        synchronized(this) {
            // Bit 0x1 passes the 0x3 mask, so the next executeBindings re-wires both text views to
            // the new activity.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.windowPermissionActivity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing reaches this method.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock lets a setter called during binding
            // schedule its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selledex.tigerRecorder.ui.WindowPermissionActivity windowPermissionActivity = mWindowPermissionActivity;
        android.view.View.OnClickListener windowPermissionActivityOnClickViewAndroidViewViewOnClickListener = null;
        // For example, after setWindowPermissionActivity the bits are 0x1, and 0x1 & 0x3 is not
        // zero, so both listeners are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (windowPermissionActivity != null) {
                // For a null activity setValue returns null, so the text views get no listener.
                windowPermissionActivityOnClickViewAndroidViewViewOnClickListener = (((mWindowPermissionActivityOnClickViewAndroidViewViewOnClickListener == null) ? (mWindowPermissionActivityOnClickViewAndroidViewViewOnClickListener = new WindowPermissionActivityOnClickViewAndroidViewViewOnClickListenerImpl()) : mWindowPermissionActivityOnClickViewAndroidViewViewOnClickListener).setValue(windowPermissionActivity));
            }
            // Both text views share one listener, and the activity's onClickView receives
            // whichever view was clicked.
            this.mboundView1.setOnClickListener(windowPermissionActivityOnClickViewAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(windowPermissionActivityOnClickViewAndroidViewViewOnClickListener);
        }
    }
    public static class WindowPermissionActivityOnClickViewAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.WindowPermissionActivity value;
        public WindowPermissionActivityOnClickViewAndroidViewViewOnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.WindowPermissionActivity value) {
            this.value = value;
            // Returns null for a null activity, so the caller can use the result directly as the
            // listener.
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
