/*
 * Wires the recording-screen layout to a RecordingScreenFragment: mapBindings fills a 53-slot
 * array where slot 0 is the root, slots 1 to 13 are the tagged views that need click handlers, and
 * slots 14 to 52 are found through viewIdMap. Setting the fragment marks a dirty bit and schedules
 * a rebind; executeBindings then takes and clears the flags under the lock, refreshes two cached
 * listener objects with the fragment and assigns them to thirteen views. One listener routes
 * clicks to onClickParamSetting and the other to onClickView, and both report the click to
 * SensorsDataAutoTrackHelper afterwards.
 */
package com.selledex.tigerRecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.R;
import com.selledex.tigerRecorder.ui.fragment.RecordingScreenFragment;
import com.selledex.tigerRecorder.ui.view.NoScrollViewPager;
import com.selledex.tigerRecorder.view.RadarView;
import com.selledex.tigerRecorder.view.binding.OnClickKt;
import com.flyco.tablayout.SlidingTabLayout;
import com.welbetec.customview.MyToolbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;

public class FragmentRecordingScreenBindingImpl extends FragmentRecordingScreenBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Values are slot numbers in the mapBindings array; they start at 14 because slots 0 to 13
        // hold the root and the views located by their layout tags.
        viewIdMap.put(R.id.app_toolbar, 14);
        viewIdMap.put(R.id.banner, 15);
        viewIdMap.put(R.id.tool_tabs, 16);
        viewIdMap.put(R.id.tabvp, 17);
        viewIdMap.put(R.id.tv_xiaomi, 18);
        viewIdMap.put(R.id.tv_auth, 19);
        viewIdMap.put(R.id.iv_area_switch, 20);
        viewIdMap.put(R.id.empty_view, 21);
        viewIdMap.put(R.id.radar_view, 22);
        viewIdMap.put(R.id.cv_radar_view, 23);
        viewIdMap.put(R.id.tv_timer, 24);
        viewIdMap.put(R.id.tv_recording, 25);
        viewIdMap.put(R.id.iv_float_switch, 26);
        viewIdMap.put(R.id.cl_bottom_tool, 27);
        viewIdMap.put(R.id.tv_record, 28);
        viewIdMap.put(R.id.tv_video_record, 29);
        viewIdMap.put(R.id.iv_video_record_vip, 30);
        viewIdMap.put(R.id.v1, 31);
        viewIdMap.put(R.id.tv_effect, 32);
        viewIdMap.put(R.id.tv_video_definition, 33);
        viewIdMap.put(R.id.iv_video_definition_vip, 34);
        viewIdMap.put(R.id.v2, 35);
        viewIdMap.put(R.id.iv_video_orientation, 36);
        viewIdMap.put(R.id.tv_video_orientation, 37);
        viewIdMap.put(R.id.v3, 38);
        viewIdMap.put(R.id.iv_video_watermark, 39);
        viewIdMap.put(R.id.tv_video_watermark, 40);
        viewIdMap.put(R.id.iv_video_watermark_vip, 41);
        viewIdMap.put(R.id.tv_area_record, 42);
        viewIdMap.put(R.id.tv_video_area_record, 43);
        viewIdMap.put(R.id.v4, 44);
        viewIdMap.put(R.id.tv_floating_window, 45);
        viewIdMap.put(R.id.tv_floating_window_switch, 46);
        viewIdMap.put(R.id.v5, 47);
        viewIdMap.put(R.id.iv_voice_orientation, 48);
        viewIdMap.put(R.id.tv_voice_switch, 49);
        viewIdMap.put(R.id.v6, 50);
        viewIdMap.put(R.id.tv_draw, 51);
        viewIdMap.put(R.id.tv_draw_switch, 52);
    }

    /**
     * The root ConstraintLayout from slot 0; it has no public field in the base class.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created lazily on the first rebind that has a non-null fragment and reused afterwards; each
     * later such rebind only replaces the fragment they hold.
     */
    private OnClickListenerImpl clickListener;
    private OnClickListenerImpl1 clickListener1;
    // bit 0x1: fragment changed, bit 0x2: rebind everything
    private long dirtyFlags = -1;

    /**
     * The slot count 53 covers indices 0 to 52, the highest number used in viewIdMap.
     */
    public FragmentRecordingScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 53, includedLayouts, viewIdMap));
    }

    /**
     * Each slot is cast to the type the base constructor expects, in base-field order; a view of a
     * different type in that slot would fail here with a ClassCastException.
     */
    private FragmentRecordingScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MyToolbar) bindings[14]
                , (LinearLayout) bindings[1]
                , (Banner) bindings[15]
                , (LinearLayout) bindings[27]
                , (Space) bindings[23]
                , (View) bindings[21]
                , (ImageView) bindings[20]
                , (ImageView) bindings[26]
                , (ImageView) bindings[34]
                , (TextView) bindings[36]
                , (ImageView) bindings[30]
                , (TextView) bindings[39]
                , (ImageView) bindings[41]
                , (TextView) bindings[48]
                , (ConstraintLayout) bindings[13]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[9]
                , (LinearLayout) bindings[12]
                , (RadarView) bindings[22]
                , (LinearLayout) bindings[5]
                , (NoScrollViewPager) bindings[17]
                , (SlidingTabLayout) bindings[16]
                , (TextView) bindings[42]
                , (TextView) bindings[19]
                , (TextView) bindings[51]
                , (TextView) bindings[52]
                , (TextView) bindings[32]
                , (TextView) bindings[45]
                , (TextView) bindings[46]
                , (TextView) bindings[28]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[25]
                , (TextView) bindings[24]
                , (TextView) bindings[43]
                , (TextView) bindings[33]
                , (TextView) bindings[37]
                , (TextView) bindings[29]
                , (TextView) bindings[40]
                , (TextView) bindings[49]
                , (LinearLayout) bindings[18]
                , (View) bindings[31]
                , (View) bindings[35]
                , (View) bindings[38]
                , (View) bindings[44]
                , (View) bindings[47]
                , (View) bindings[50]
        );
        // These views were located by their layout tags, which are cleared once the slots are
        // filled.
        this.contentLayout.setTag(null);
        this.areaLayoutA.setTag(null);
        this.areaLayoutB.setTag(null);
        this.areaLayoutC.setTag(null);
        this.areaLayoutD.setTag(null);
        this.areaLayoutE.setTag(null);
        this.areaLayoutF.setTag(null);
        this.areaLayoutG.setTag(null);
        this.areaLayoutH.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchOpenFloating.setTag(null);
        this.tvRecordBegin.setTag(null);
        this.tvRecordStart.setTag(null);
        this.tvRecordStop.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit and schedules the first executeBindings, so the listeners get
        // assigned even if setFragment is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the rebind-everything bit, which the 0x3 mask in executeBindings also
            // accepts.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the id this binding uses for the fragment variable, the same id setFragment passes
        // to notifyPropertyChanged; any other id is rejected with false.
        if (11 == variableId) {
            setFragment((RecordingScreenFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable RecordingScreenFragment Fragment) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new fragment.
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies registered property-change callbacks that property 11 changed; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and reset the flags in one locked step, so a change made during this pass sets bits
        // again and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecordingScreenFragment fragment = this.fragment;
        OnClickListenerImpl paramSettingClickListener = null;
        OnClickListenerImpl1 toolClickListener = null;

        // Mask 0x3 accepts either the fragment bit or the rebind-all bit; right after construction
        // the value is 0x2, and after setFragment it includes 0x1.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null fragment both locals stay null, so every view below receives a null
            // listener; the cached objects keep their previous fragment but are not handed out.
            if (fragment != null) {
                if (clickListener == null) {
                    clickListener = new OnClickListenerImpl();
                }
                // setFragment returns the listener itself for a non-null fragment, so the same
                // object is reassigned on each rebind.
                paramSettingClickListener = clickListener.setFragment(fragment);
                if (clickListener1 == null) {
                    clickListener1 = new OnClickListenerImpl1();
                }
                toolClickListener = clickListener1.setFragment(fragment);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // contentLayout, areas A, B, C and H, switchOpenFloating and the three record text
            // views route clicks to onClickView.
            OnClickKt.setQuickClickListener(this.contentLayout, toolClickListener);
            OnClickKt.setQuickClickListener(this.areaLayoutA, toolClickListener);
            OnClickKt.setQuickClickListener(this.areaLayoutB, toolClickListener);
            OnClickKt.setQuickClickListener(this.areaLayoutC, toolClickListener);
            // Areas D, E, F and G route clicks to onClickParamSetting.
            OnClickKt.setQuickClickListener(this.areaLayoutD, paramSettingClickListener);
            OnClickKt.setQuickClickListener(this.areaLayoutE, paramSettingClickListener);
            OnClickKt.setQuickClickListener(this.areaLayoutF, paramSettingClickListener);
            OnClickKt.setQuickClickListener(this.areaLayoutG, paramSettingClickListener);
            OnClickKt.setQuickClickListener(this.areaLayoutH, toolClickListener);
            OnClickKt.setQuickClickListener(this.switchOpenFloating, toolClickListener);
            OnClickKt.setQuickClickListener(this.tvRecordBegin, toolClickListener);
            OnClickKt.setQuickClickListener(this.tvRecordStart, toolClickListener);
            OnClickKt.setQuickClickListener(this.tvRecordStop, toolClickListener);
        }
    }

    /**
     * Forwards clicks to the stored fragment's onClickParamSetting and then reports the view to
     * SensorsDataAutoTrackHelper; the fragment must be set before a click arrives, since onClick
     * dereferences it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private RecordingScreenFragment fragment;

        public OnClickListenerImpl setFragment(RecordingScreenFragment fragment) {
            this.fragment = fragment;
            // Returns null for a null fragment, so the caller ends up assigning no listener
            // object.
            return fragment == null ? null : this;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            this.fragment.onClickParamSetting(arg0);
            // Tracking runs after the fragment handler, so an exception thrown by the handler
            // skips it.
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but forwards to the fragment's onClickView.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private RecordingScreenFragment fragment;

        public OnClickListenerImpl1 setFragment(RecordingScreenFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            this.fragment.onClickView(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
