/*
 * Connects the main screen's inflated layout to the view fields of `ActivityMainBinding`, with no
 * observable data behind it. The constructor has `mapBindings` fill a 26-slot array: slot 0 is the
 * root `ConstraintLayout`, and slots 1 to 25 are the views listed in `sViewsWithIds`. It passes
 * these views up by index and then queues a first pass. No expression reads any variable, so
 * `executeBindings` only clears the dirty flags, and `setClickListener` just stores the listener
 * for `getClickListener` to return.
 */
package com.selledex.tigerRecorder.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Null because there are no included layouts, so `mapBindings` resolves nothing beyond this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id to its slot in the bindings array. `rl_delete` at 25 is the highest slot, which
     * is why the array holds 26 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.cont, 1);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.main_frame_layout, 2);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.toast_money, 3);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.toast_money_close, 4);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ico_home_vip, 5);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.dialog_notify, 6);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.iv_notify_cencel, 7);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.tv_notify_title, 8);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.tv_notify_info, 9);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.tv_notify_open, 10);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.view_bottom, 11);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ll_bottom, 12);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ll_record, 13);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.iv_record, 14);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.tv_record, 15);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ll_edit, 16);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.iv_edit, 17);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.tv_edit, 18);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ll_resource, 19);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ivResource, 20);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.tv_resource, 21);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ll_my, 22);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.iv_my, 23);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.tv_my, 24);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.rl_delete, 25);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * -1 sets every bit until the constructor's `invalidateAll` replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The local field count is 0 because nothing is registered through `updateRegistration`;
        // this is why `onFieldChange` has no cases.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (com.welbetec.framekt.view.WindowInsetsFrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[11]
            );
        // The root is the only view not listed in `sViewsWithIds`, and it is the only one whose
        // tag is cleared here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is the one bit this binding uses. It only keeps `hasPendingBindings` true until the next
     * pass clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * 3 is the only variable id this layout accepts. For any other id the value is dropped and
     * false is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener without setting a flag or requesting a rebind, since no view reads it in
     * `executeBindings`.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    /**
     * Always false: with zero local fields there is no observable whose change could mark the
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only resets the flags, under the same lock that `invalidateAll` takes, so
     * `hasPendingBindings` turns false after each pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
