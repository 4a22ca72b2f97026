/*
 * Shows a tutorial panel with a close button and two tabs, course and problem, whose selected
 * states are kept mutually exclusive. onCreateView inflates a tablet or phone layout depending on
 * the UI config, and onViewCreated then wires the click handlers through initView. A close click
 * is passed on to the OnClickClose callback, if one is set.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NoviceTutorialFragment extends BaseFragment {

    public OnClickClose mOnClickClose;
    private TextView mCourse,mProblem;
    private ImageView mClose;

    /**
     * Looks up views under the inflated layout, so it must run after onCreateView; it is called
     * from onViewCreated.
     */
    private void initView(){
        mClose = $(R.id.close);
        mClose.setOnClickListener(v -> {
            // With no callback set, a close click only records tracking.
            if(mOnClickClose!=null){
                mOnClickClose.onClose();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mCourse = $(R.id.course);
        mProblem = $(R.id.problem);

        // Course is the default tab each time the view is created.
        mCourse.setSelected(true);

        // Each tab handler clears the other tab, so only one tab is selected at a time.
        mCourse.setOnClickListener(v -> {
            mCourse.setSelected(true);
            mProblem.setSelected(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mProblem.setOnClickListener(v -> {
            mCourse.setSelected(false);
            mProblem.setSelected(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static NoviceTutorialFragment newInstance() {
        return new NoviceTutorialFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tablets use a dedicated layout
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            mRoot = inflater.inflate(R.layout.vemultitrack_pad_novice_layout, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.vemultitrack_novice_layout, container, false);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    /**
     * Can be called before or after the view exists, because the close listener reads the field at
     * click time.
     */
    public void setOnClickClose(OnClickClose onClickClose){
        this.mOnClickClose = onClickClose;
    }

    public interface OnClickClose{
        void onClose();
    }
}
