/*
 * Builds the binding for the segment screen. A static table maps four view ids to slots 1–4 of a
 * five-slot array, mapBindings fills that array from the inflated root, which takes slot 0, and
 * the constructor passes the slots to the parent. A dirty-flag long, guarded by synchronized
 * blocks, records whether a rebind is pending. executeBindings only clears that flag, because this
 * layout binds no variables.
 */
package com.selledex.tigerRecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.R;

public class ActivitySegmentBindingImpl extends ActivitySegmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the view's slot in the bindings array. For example, et_filesize goes to
        // slot 4, which the constructor casts to EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.sw_video_segment, 2);
        sViewsWithIds.put(R.id.setting_bar, 3);
        sViewsWithIds.put(R.id.et_filesize, 4);
    }

    public ActivitySegmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySegmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local observable field count is zero, which matches onFieldChange returning false.
        // The argument order here follows the parent constructor's parameter order, not the slot
        // numbers, so slot 1 comes first and slot 0 second.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (EditText) bindings[4]
            , (LinearLayout) bindings[3]
            , (Switch) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets the flags to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings resets the flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // all bits set until the first invalidateAll()
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
