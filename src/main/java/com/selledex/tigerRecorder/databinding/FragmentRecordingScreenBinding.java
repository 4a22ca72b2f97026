/*
 * Declares the view references and the single bindable fragment variable for the recording-screen
 * layout; every view field is final and filled once by the protected constructor, which receives
 * the views already cast by a subclass. The fragment is read through getFragment, while
 * setFragment is left abstract, so the subclass decides how a new fragment marks the binding dirty
 * and wires click handlers. Callers reach views here directly instead of looking them up by id.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.ui.fragment.RecordingScreenFragment;
import com.selledex.tigerRecorder.ui.view.NoScrollViewPager;
import com.selledex.tigerRecorder.view.RadarView;
import com.flyco.tablayout.SlidingTabLayout;
import com.welbetec.customview.MyToolbar;
import com.youth.banner.Banner;

// 录屏 fragment 数据绑定
public abstract class FragmentRecordingScreenBinding extends ViewDataBinding {
    @NonNull
    public final MyToolbar appToolbar;
    /**
     * In the implementation this view sits in a slot found by its layout tag rather than by id,
     * and its quick-click listener forwards to the fragment's onClickView.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Banner banner;
    @NonNull
    public final LinearLayout clBottomTool;
    /**
     * Filled from the view with id cv_radar_view and cast to Space.
     */
    @NonNull
    public final Space radarCardSpace;
    @NonNull
    public final View emptyView;
    @NonNull
    public final ImageView ivAreaSwitch;
    @NonNull
    public final ImageView ivFloatSwitch;
    @NonNull
    public final ImageView ivVideoDefinitionVip;
    /**
     * Comes from the view with id iv_video_orientation but is stored as a TextView;
     * videoWatermarkIcon and voiceOrientationIcon follow the same pattern with their iv_ ids.
     */
    @NonNull
    public final TextView videoOrientationIcon;
    @NonNull
    public final ImageView ivVideoRecordVip;
    @NonNull
    public final TextView videoWatermarkIcon;
    @NonNull
    public final ImageView ivVideoWatermarkVip;
    @NonNull
    public final TextView voiceOrientationIcon;
    /**
     * All eight area layouts get listeners in the implementation: A, B, C and H forward clicks to
     * the fragment's onClickView, while D, E, F and G forward to onClickParamSetting.
     */
    @NonNull
    public final ConstraintLayout areaLayoutA;
    @NonNull
    public final ConstraintLayout areaLayoutB;
    @NonNull
    public final ConstraintLayout areaLayoutC;
    @NonNull
    public final ConstraintLayout areaLayoutD;
    @NonNull
    public final LinearLayout areaLayoutE;
    @NonNull
    public final ConstraintLayout areaLayoutF;
    @NonNull
    public final ConstraintLayout areaLayoutG;
    @NonNull
    public final LinearLayout areaLayoutH;
    @NonNull
    public final RadarView radarView;
    /**
     * switchOpenFloating, tvRecordBegin to C and contentLayout are also bound to onToolClick.
     */
    @NonNull
    public final LinearLayout switchOpenFloating;
    /**
     * Found by view id, like toolTabs, and given no click listener by the binding.
     */
    @NonNull
    public final NoScrollViewPager tabvp;
    @NonNull
    public final SlidingTabLayout toolTabs;
    @NonNull
    public final TextView areaRecordText;
    @NonNull
    public final TextView tvAuth;
    @NonNull
    public final TextView drawText;
    @NonNull
    public final TextView drawSwitchText;
    @NonNull
    public final TextView effectText;
    @NonNull
    public final TextView floatingWindowText;
    @NonNull
    public final TextView floatingWindowSwitchText;
    /**
     * Filled from the view with id tv_record.
     */
    @NonNull
    public final TextView recordText;
    /**
     * tvRecordBegin, tvRecordStart and tvRecordStop are found by tag in the implementation, and
     * each gets the listener that calls the fragment's onClickView.
     */
    @NonNull
    public final TextView tvRecordBegin;
    @NonNull
    public final TextView tvRecordStart;
    @NonNull
    public final TextView tvRecordStop;
    @NonNull
    public final TextView tvRecording;
    @NonNull
    public final TextView tvTimer;
    @NonNull
    public final TextView videoAreaRecordText;
    @NonNull
    public final TextView tvVideoDefinition;
    @NonNull
    public final TextView tvVideoOrientation;
    @NonNull
    public final TextView tvVideoRecord;
    @NonNull
    public final TextView tvVideoWatermark;
    @NonNull
    public final TextView tvVoiceSwitch;
    /**
     * Filled from the view with id tv_xiaomi and cast to LinearLayout rather than to a text view;
     * it gets no listener.
     */
    @NonNull
    public final LinearLayout tvXiaomi;
    /**
     * v1, v2 and v3 are plain views taken from the ids of the same names; none of them gets a
     * listener.
     */
    @NonNull
    public final View v1;
    @NonNull
    public final View v2;
    @NonNull
    public final View v3;
    /**
     * divider4, divider5 and divider6 come from the ids v4, v5 and v6.
     */
    @NonNull
    public final View divider4;
    @NonNull
    public final View divider5;
    @NonNull
    public final View divider6;
    /**
     * The one bindable variable; it is null until setFragment is called, and while it is null the
     * implementation hands null listeners to all thirteen clickable views.
     */
    @Bindable
    protected RecordingScreenFragment fragment;

    /**
     * Arguments arrive in field order and are stored unchanged; the implementation passes 0 for
     * the observed-field count, so no observable fields are tracked.
     */
    protected FragmentRecordingScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             MyToolbar appToolbar,
                                             LinearLayout contentLayout, Banner banner, LinearLayout clBottomTool, Space radarCardSpace,
                                             View emptyView, ImageView ivAreaSwitch, ImageView ivFloatSwitch,
                                             ImageView ivVideoDefinitionVip, TextView videoOrientationIcon,
                                             ImageView ivVideoRecordVip, TextView videoWatermarkIcon,
                                             ImageView ivVideoWatermarkVip, TextView voiceOrientationIcon,
                                             ConstraintLayout areaLayoutA, ConstraintLayout areaLayoutB,
                                             ConstraintLayout areaLayoutC, ConstraintLayout areaLayoutD,
                                             LinearLayout areaLayoutE, ConstraintLayout areaLayoutF,
                                             ConstraintLayout areaLayoutG, LinearLayout areaLayoutH,
                                             RadarView radarView, LinearLayout switchOpenFloating, NoScrollViewPager tabvp,
                                             SlidingTabLayout toolTabs,
                                             TextView areaRecordText, TextView tvAuth, TextView drawText, TextView drawSwitchText,
                                             TextView effectText, TextView floatingWindowText, TextView floatingWindowSwitchText,
                                             TextView recordText, TextView tvRecordBegin, TextView tvRecordStart, TextView tvRecordStop,
                                             TextView tvRecording, TextView tvTimer, TextView videoAreaRecordText,
                                             TextView tvVideoDefinition, TextView tvVideoOrientation, TextView tvVideoRecord,
                                             TextView tvVideoWatermark, TextView tvVoiceSwitch, LinearLayout tvXiaomi,
                                             View v1,
                                             View v2, View v3, View divider4, View divider5, View divider6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appToolbar = appToolbar;
        this.contentLayout = contentLayout;
        this.banner = banner;
        this.clBottomTool = clBottomTool;
        this.radarCardSpace = radarCardSpace;
        this.emptyView = emptyView;
        this.ivAreaSwitch = ivAreaSwitch;
        this.ivFloatSwitch = ivFloatSwitch;
        this.ivVideoDefinitionVip = ivVideoDefinitionVip;
        this.videoOrientationIcon = videoOrientationIcon;
        this.ivVideoRecordVip = ivVideoRecordVip;
        this.videoWatermarkIcon = videoWatermarkIcon;
        this.ivVideoWatermarkVip = ivVideoWatermarkVip;
        this.voiceOrientationIcon = voiceOrientationIcon;
        this.areaLayoutA = areaLayoutA;
        this.areaLayoutB = areaLayoutB;
        this.areaLayoutC = areaLayoutC;
        this.areaLayoutD = areaLayoutD;
        this.areaLayoutE = areaLayoutE;
        this.areaLayoutF = areaLayoutF;
        this.areaLayoutG = areaLayoutG;
        this.areaLayoutH = areaLayoutH;
        this.radarView = radarView;
        this.switchOpenFloating = switchOpenFloating;
        this.tabvp = tabvp;
        this.toolTabs = toolTabs;
        this.areaRecordText = areaRecordText;
        this.tvAuth = tvAuth;
        this.drawText = drawText;
        this.drawSwitchText = drawSwitchText;
        this.effectText = effectText;
        this.floatingWindowText = floatingWindowText;
        this.floatingWindowSwitchText = floatingWindowSwitchText;
        this.recordText = recordText;
        this.tvRecordBegin = tvRecordBegin;
        this.tvRecordStart = tvRecordStart;
        this.tvRecordStop = tvRecordStop;
        this.tvRecording = tvRecording;
        this.tvTimer = tvTimer;
        this.videoAreaRecordText = videoAreaRecordText;
        this.tvVideoDefinition = tvVideoDefinition;
        this.tvVideoOrientation = tvVideoOrientation;
        this.tvVideoRecord = tvVideoRecord;
        this.tvVideoWatermark = tvVideoWatermark;
        this.tvVoiceSwitch = tvVoiceSwitch;
        this.tvXiaomi = tvXiaomi;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
    }

    /**
     * Implemented to store the fragment, mark the binding dirty, announce property 11 and request
     * a rebind; passing null makes the next rebind hand null listeners to the clickable views.
     */
    public abstract void setFragment(@Nullable RecordingScreenFragment fragment);

    /**
     * Returns the last value given to setFragment, or null before any call.
     */
    @Nullable
    public RecordingScreenFragment getFragment() {
        return fragment;
    }
}
