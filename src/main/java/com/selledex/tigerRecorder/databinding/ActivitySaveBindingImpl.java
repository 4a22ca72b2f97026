/*
 * Binds the save layout to a SaveActivity. Two views in slots 1 and 2 get a click listener that
 * calls the activity's onClickView, while the ID'd cover image and toolbar are exposed through the
 * base class. setActivity stores the activity, sets bit 0x1 and requests a rebind; executeBindings
 * then attaches or clears the listener. Bit 0x2 means everything is dirty.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.BR;
import com.selledex.tigerRecorder.R;

public class ActivitySaveBindingImpl extends ActivitySaveBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 3 because slots 1 and 2 hold the two clickable views, which
        // mapBindings finds by their binding tags rather than by ID.
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private ActivityOnClickViewAndroidViewViewOnClickListenerImpl mActivityOnClickViewAndroidViewViewOnClickListener;

    public ActivitySaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, two clickable views, the cover image and the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.welbetec.customview.MyToolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 and 2 have no base-class field, so they are kept here for executeBindings.
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all bit; setActivity adds 0x1.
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
        // Only the activity id is accepted. An object of the wrong type fails the cast, and other
        // ids return false.
        if (BR.activity == variableId) {
            setActivity((com.selledex.tigerRecorder.ui.SaveActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.selledex.tigerRecorder.ui.SaveActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 lies inside the 0x3 mask tested by executeBindings, so the next bind
            // refreshes both listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selledex.tigerRecorder.ui.SaveActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickViewAndroidViewViewOnClickListener = null;
        // The mask 0x3 covers the activity bit and the all bit, so this block runs on the first
        // bind and after each setActivity.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null activity leaves the listener null, which removes click handling from both
            // views.
            if (activity != null) {
                // The listener is created once and reused; setValue just points it at the current
                // activity and returns it.
                activityOnClickViewAndroidViewViewOnClickListener = (((mActivityOnClickViewAndroidViewViewOnClickListener == null) ? (mActivityOnClickViewAndroidViewViewOnClickListener = new ActivityOnClickViewAndroidViewViewOnClickListenerImpl()) : mActivityOnClickViewAndroidViewViewOnClickListener).setValue(activity));
            }
            this.mboundView1.setOnClickListener(activityOnClickViewAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(activityOnClickViewAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards each click, with the clicked view, to the stored activity's onClickView.
     */
    public static class ActivityOnClickViewAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.SaveActivity value;
        public ActivityOnClickViewAndroidViewViewOnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.SaveActivity value) {
            this.value = value;
            // Null in gives null out, so a missing activity clears the views' listeners instead of
            // installing one.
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
