/*
 * Offers three mutually exclusive segmentation choices as highlighted tiles: off, green screen and
 * AI. Each tap first clears every highlight with recovery, then marks the chosen tile and writes
 * the choice to the LiveRoomViewModel shared with the host activity. Confirming or pressing back
 * only calls onSure on the host listener.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SegmentFragment extends BaseFragment {
    private LiveRoomViewModel mViewModel;
    /**
     * Cast from the host context in onAttach; initView wires nothing when it is null.
     */
    private OnRecorderFragmentListener mListener;

    private LinearLayout llClose;
    private ShapeableImageView ivClose;
    private TextView tvClose;
    private LinearLayout llGreenScreen;
    private ShapeableImageView ivGreenScreen;
    private TextView tvGreenScreen;
    private LinearLayout llAi;
    private ShapeableImageView ivAi;
    private TextView tvAi;

    public static SegmentFragment newInstance() {
        SegmentFragment fragment = new SegmentFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_segment;
    }

    @Override
    public void initView(View view) {
        if (mListener != null) {
            $(R.id.iv_sure).setOnClickListener(v -> {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ViewModelStoreOwner activity = getActivity();
            // Uses the same activity scope as MenuMainFragment, so both fragments of one activity
            // change the same view model.
            mViewModel = new ViewModelProvider(activity == null ? this : activity, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
            llClose = $(R.id.ll_close);
            ivClose = $(R.id.iv_close);
            tvClose = $(R.id.tv_close);
            llGreenScreen = $(R.id.ll_green_screen);
            ivGreenScreen = $(R.id.iv_green_screen);
            tvGreenScreen = $(R.id.tv_green_screen);
            llAi = $(R.id.ll_ai);
            ivAi = $(R.id.iv_ai);
            tvAi = $(R.id.tv_ai);
            // Starts with the AI tile highlighted, whatever the view model's current setting is.
            recovery();
            ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
            tvAi.setSelected(true);
            llClose.setOnClickListener(v -> {
                recovery();
                // Turning segmentation off leaves the green-screen flag as it was and only
                // disables segmentation.
                mViewModel.setSegment(false);
                ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvClose.setSelected(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            llGreenScreen.setOnClickListener(v -> {
                recovery();
                ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvGreenScreen.setSelected(true);
                // Green screen sets the mode before enabling segmentation; the AI tile below
                // follows the same order with false.
                mViewModel.setGreenScreen(true);
                mViewModel.setSegment(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            llAi.setOnClickListener(v -> {
                recovery();
                ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvAi.setSelected(true);
                mViewModel.setGreenScreen(false);
                mViewModel.setSegment(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

    /**
     * Resets all three tiles to a transparent stroke and unselected text. Each click handler calls
     * it first, so at most one tile stays highlighted.
     */
    private void recovery() {
        ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvClose.setSelected(false);
        ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvGreenScreen.setSelected(false);
        ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvAi.setSelected(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnRecorderFragmentListener; otherwise this cast throws
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }
}
