/*
 * Binds the login layout to a QQLoginActivity. The views in slots 1 to 6 get click listeners that
 * call back into the activity, while the ID'd views in slots 7 to 13 are only exposed as fields.
 * setActivity and setViewModel store their variable, set a dirty bit and request a rebind.
 * executeBindings later reads those bits and rebuilds the listeners when the activity bit or the
 * all bit is set. mDirtyFlags uses 0x1 for viewModel, 0x2 for activity and 0x4 for everything.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.BR;
import com.selledex.tigerRecorder.R;

public class ActivityQqLoginBindingImpl extends ActivityQqLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without bindings are mapped by ID here, numbered from 7. Slots 1 to 6 belong
        // to the views that carry click bindings, which mapBindings locates by their binding tags.
        sViewsWithIds.put(R.id.cb_auth, 7);
        sViewsWithIds.put(R.id.image_logo, 8);
        sViewsWithIds.put(R.id.image_qq, 9);
        sViewsWithIds.put(R.id.linear_agreement, 10);
        sViewsWithIds.put(R.id.layout_popup_anchor, 11);
        sViewsWithIds.put(R.id.tv_name, 12);
        sViewsWithIds.put(R.id.tv_hint, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The views in slots 3 and 6 get listeners but have no base-class field, so they are held
     * privately here.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private ActivityOnVerifyClickAndroidViewViewOnClickListenerImpl mActivityOnVerifyClickAndroidViewViewOnClickListener;
    /**
     * Listener objects are created on the first bind and then reused; each rebind only changes the
     * activity they call.
     */
    @Nullable
    private ActivityOnClickAndroidViewViewOnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityQqLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0, bound views at 1 to 6 and ID'd views at 7 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityQqLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order: the first is the
        // CheckBox from slot 7, and the sixth is the LinearLayout from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutLogin.setTag(null);
        this.imageClose.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.imageWeChat.setTag(null);
        this.tvAgreementLink.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all bit; the constructor's call replaces the initial all-ones value
                // with it.
                mDirtyFlags = 0x4L;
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
        // Matches the id against the two variables this layout declares. An object of the wrong
        // type throws ClassCastException at the cast, and any other id returns false without
        // storing anything.
        if (BR.viewModel == variableId) {
            setViewModel((com.selledex.tigerRecorder.viewmodel.LoginViewModel) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.selledex.tigerRecorder.ui.QQLoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.selledex.tigerRecorder.viewmodel.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks only the viewModel bit. executeBindings tests the mask 0x6, and 0x1 & 0x6 = 0,
            // so a viewModel change alone updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setActivity(@Nullable com.selledex.tigerRecorder.ui.QQLoginActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next bind reattaches every listener.
            mDirtyFlags |= 0x2L;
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
            // Flags are taken and zeroed under the lock; setters that run afterwards set new bits
            // and request another bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selledex.tigerRecorder.ui.QQLoginActivity activity = this.activity;
        android.view.View.OnClickListener activityOnVerifyClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;
        // True on the first bind (0x4) or after setActivity (0x2).
        if ((dirtyFlags & 0x6L) != 0) {
            // With no activity, both listeners stay null, so the setters below remove click
            // handling from all six views.
            if (activity != null) {
                // For a non-null activity, setValue returns the cached listener itself, so the
                // same object is handed to every view that shares that handler.
                activityOnVerifyClickAndroidViewViewOnClickListener = (((mActivityOnVerifyClickAndroidViewViewOnClickListener == null) ? (mActivityOnVerifyClickAndroidViewViewOnClickListener = new ActivityOnVerifyClickAndroidViewViewOnClickListenerImpl()) : mActivityOnVerifyClickAndroidViewViewOnClickListener).setValue(activity));
                activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new ActivityOnClickAndroidViewViewOnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
            }
            // Four views route to onVerifyClick; the last two route to onClick.
            this.layoutLogin.setOnClickListener(activityOnVerifyClickAndroidViewViewOnClickListener);
            this.imageClose.setOnClickListener(activityOnVerifyClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(activityOnVerifyClickAndroidViewViewOnClickListener);
            this.imageWeChat.setOnClickListener(activityOnVerifyClickAndroidViewViewOnClickListener);
            this.tvAgreementLink.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Adapter that forwards a view click, with the clicked view, to the activity's onVerifyClick.
     */
    public static class ActivityOnVerifyClickAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.QQLoginActivity value;
        public ActivityOnVerifyClickAndroidViewViewOnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.QQLoginActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVerifyClick(arg0); 
        }
    }
    /**
     * Same adapter shape, but it forwards to the activity's onClick.
     */
    public static class ActivityOnClickAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.QQLoginActivity value;
        public ActivityOnClickAndroidViewViewOnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.QQLoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
