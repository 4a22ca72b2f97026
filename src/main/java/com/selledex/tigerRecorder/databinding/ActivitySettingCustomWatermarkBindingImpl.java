/*
 * Builds the concrete binding for this layout by mapping view ids to slots in one array and
 * casting each slot to the type the abstract parent expects. The public constructor asks
 * mapBindings to walk the inflated tree into an 18-slot array. The private constructor gives slots
 * 1 to 17 to the parent and keeps slot 0 as the ConstraintLayout root. With no variables or
 * observable fields, the dirty-flag cycle moves one bit: invalidateAll sets it, hasPendingBindings
 * reports it, and executeBindings clears it without updating any view.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.R;

public class ActivitySettingCustomWatermarkBindingImpl extends ActivitySettingCustomWatermarkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing to merge from other layout files.
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. For example, R.id.done goes
        // to slot 7, which the private constructor casts to TextView and passes on as doneText.
        // Slot 0 is not listed because the constructor reads it as the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_addImage, 1);
        sViewsWithIds.put(R.id.btn_addtext, 2);
        sViewsWithIds.put(R.id.onback, 3);
        sViewsWithIds.put(R.id.back_fullscreen, 4);
        sViewsWithIds.put(R.id.btn_views, 5);
        sViewsWithIds.put(R.id.btn_changescreen, 6);
        sViewsWithIds.put(R.id.done, 7);
        sViewsWithIds.put(R.id.edit_text, 8);
        sViewsWithIds.put(R.id.btn_fullscreen, 9);
        sViewsWithIds.put(R.id.onSure, 10);
        sViewsWithIds.put(R.id.rl_background, 11);
        sViewsWithIds.put(R.id.text_input, 12);
        sViewsWithIds.put(R.id.tool_tabs, 13);
        sViewsWithIds.put(R.id.tool_vp, 14);
        sViewsWithIds.put(R.id.top_view, 15);
        sViewsWithIds.put(R.id.turn_fullscreen, 16);
        sViewsWithIds.put(R.id.watermark_background, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables

    public ActivitySettingCustomWatermarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: slot 0 for the root plus the 17 mapped ids. A new id given slot 18
        // would not fit unless this size grows with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySettingCustomWatermarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[13]
            , (com.selledex.tigerRecorder.ui.view.NoScrollViewPager) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.AbsoluteLayout) bindings[17]
            );
        // The root is kept privately as mboundView0, since the parent declares no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it schedules sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly one bit, replacing the all-ones field initializer. The initializer
                // has already run, because instance fields are set as soon as the super call
                // returns.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through ViewDataBinding rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as invalidateAll and executeBindings, because Java does not
        // guarantee that reading a long is atomic without it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and every id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent is given zero observable fields, so the empty switch matches nothing and the
        // change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the lock makes hasPendingBindings return false
            // afterwards. With no bound expressions, there are no views to refresh.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
