/*
 * Finds the open-VIP layout's views, keeps the activity variable and attaches an activity-backed
 * click listener when bindings run. Construction maps 23 views into an array, hands them to
 * ActivityOpenVipBinding, then calls invalidateAll so the first pass binds. setActivity sets a
 * dirty bit and requests a rebind. executeBindings later reads and clears the bits under the
 * object's lock and, when bit 0x2 or 0x4 is set, builds or reuses the listener. Storing the view
 * model changes no flags, so it causes no view update.
 */
package com.selledex.tigerRecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.R;
import com.selledex.tigerRecorder.view.binding.OnClickKt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Binding for the open-VIP layout. Only the activity variable affects views: it wires clicks on
 * tvPurchase, tvServiceAgreement and tvAgreement.
 */
public class ActivityOpenVipBindingImpl extends ActivityOpenVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 5 to 22 of the bindings array. Slots 0 to 4 (root, vipCustom,
        // tvPurchase, tvAgreement, tvServiceAgreement) are not listed and are located by their
        // tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_myf, 5);
        sViewsWithIds.put(R.id.app_toolbar, 6);
        // The scrollView field is filled from this scrollView2 id, slot 7.
        sViewsWithIds.put(R.id.scrollView2, 7);
        sViewsWithIds.put(R.id.top_space, 8);
        sViewsWithIds.put(R.id.banner, 9);
        sViewsWithIds.put(R.id.bottom_image, 10);
        sViewsWithIds.put(R.id.tool_tabs, 11);
        sViewsWithIds.put(R.id.tabvp, 12);
        sViewsWithIds.put(R.id.member_info, 13);
        sViewsWithIds.put(R.id.tv_member_info, 14);
        sViewsWithIds.put(R.id.vip_bottom, 15);
        sViewsWithIds.put(R.id.ll_money_info, 16);
        sViewsWithIds.put(R.id.tv_sale, 17);
        sViewsWithIds.put(R.id.rg_money_type_select, 18);
        sViewsWithIds.put(R.id.rb_we_chat, 19);
        sViewsWithIds.put(R.id.rb_ali_pay, 20);
        sViewsWithIds.put(R.id.iv_cloud, 21);
        sViewsWithIds.put(R.id.linear_agreement, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener instance kept across passes, so rebinding with a new activity only swaps its
     * target instead of allocating a new listener.
     */
    private ActivityOpenVipBindingImpl.OnClickListenerImpl mActivityOnClickViewAndroi;

    public ActivityOpenVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 23 covers slots 0 through 22: the root plus every listed or tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityOpenVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welbetec.customview.MyToolbar) bindings[6]
            , (com.selledex.tigerRecorder.view.Banner) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (com.selledex.tigerRecorder.view.CustomOptionsButton) bindings[20]
            , (com.selledex.tigerRecorder.view.CustomOptionsButton) bindings[19]
            , (com.selledex.tigerRecorder.view.CustomOptionsGroup) bindings[18]
            , (android.widget.ScrollView) bindings[7]
            , (com.selledex.tigerRecorder.ui.view.AutoHeightViewPager) bindings[12]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[11]
            , (android.widget.Space) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.selledex.tigerRecorder.view.CustomOptionsGroup) bindings[1]
            );
        // Slot 0 is the root ConstraintLayout; it is kept privately because no public field
        // exposes it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags of the root and the four tag-located views once mapBindings has found
        // them; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.tvPurchase.setTag(null);
        this.tvServiceAgreement.setTag(null);
        this.tvAgreement.setTag(null);
        this.vipCustom.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value of mDirtyFlags with 0x4 and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x4 alone already passes the 0x6 test in
                // executeBindings, so the listeners are rebound on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit waits for executeBindings, which is what clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 18 routes to setViewModel and id 8 to setActivity. Any other id returns false and
        // stores nothing. An object of the wrong type for a known id throws ClassCastException at
        // the cast.
        if (18 == variableId) {
            setViewModel((com.selledex.tigerRecorder.viewmodel.OpenVIPViewModel) variable);
        }
        else if (8 == variableId) {
            setActivity((com.selledex.tigerRecorder.ui.OpenVIPActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selledex.tigerRecorder.viewmodel.OpenVIPViewModel ViewModel) {
        // Only stored: no dirty bit is set and notifyPropertyChanged is not called, so bound views
        // do not change when this runs.
        this.viewModel = ViewModel;
    }
    @Override
    public void setActivity(@Nullable com.selledex.tigerRecorder.ui.OpenVIPActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x2 marks the activity as changed, and OR keeps any pending 0x4 from
            // invalidateAll. The property id 8 notified next matches the id that setVariable
            // routes here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registered zero observable local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setActivity on another thread during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selledex.tigerRecorder.ui.OpenVIPActivity activity = this.activity;
        // Example: after construction the flags are 0x4, and 0x4 & 0x6 = 0x4, so the listeners are
        // bound; with flags 0 no view is touched.
        if ((dirtyFlags & 0x6L) != 0) {

            ActivityOpenVipBindingImpl.OnClickListenerImpl activityOnClickViewAndroi = null;
            if (activity != null) {
                activityOnClickViewAndroi = mActivityOnClickViewAndroi;
                if (activityOnClickViewAndroi == null) {
                    activityOnClickViewAndroi = new ActivityOpenVipBindingImpl.OnClickListenerImpl();
                    mActivityOnClickViewAndroi = activityOnClickViewAndroi;
                }
                // setValue returns the listener itself for a non-null activity. When the activity
                // is null this block is skipped, and each of the three views receives a null
                // listener.
                activityOnClickViewAndroi = activityOnClickViewAndroi.setValue(activity);
            }

            OnClickKt.setQuickClickListener(this.tvPurchase, activityOnClickViewAndroi);
            OnClickKt.setQuickClickListener(this.tvServiceAgreement, activityOnClickViewAndroi);
            OnClickKt.setQuickClickListener(this.tvAgreement, activityOnClickViewAndroi);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.OpenVIPActivity value;
        /**
         * Returns null for a null target, so callers pass null rather than a listener whose
         * onClick would dereference a null value.
         */
        public OnClickListenerImpl setValue(com.selledex.tigerRecorder.ui.OpenVIPActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
		public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity first, then reports the click to the
            // SensorsData tracker.
            this.value.onClickView(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
