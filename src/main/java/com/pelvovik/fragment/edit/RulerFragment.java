/*
 * Edits the grid ruler settings of the current draft: line counts per direction, locking,
 * visibility and the visible area. The RulerInfo is taken from DraftManager's short video info and
 * is created there if missing. Each control writes straight into it, and freshRulerView then
 * pushes it to the ruler and drag views supplied through setListener. initView must run before
 * init, which reads the checkboxes, radio group and seek bar that initView binds. init runs again
 * each time the fragment is shown.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.ui.edit.RulerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 标尺
 */
public class RulerFragment extends BaseFragment {
    private VideoHandlerListener mVideoListener;
    private LinearLayout mLlArea;
    private CheckBox mCbArea;
    private RadioGroup mRgMenu;
    private ListSeekBarView mLsbValue;
    private CheckBox mCbLocking;
    private CheckBox mCbVisible;

    private RulerInfo mRulerInfo;

    private OnRulerMenuListener mListener;

    /**
     * Supplies the views that display the ruler; until it is set, changes are stored in RulerInfo
     * but not shown.
     */
    public interface OnRulerMenuListener {
        RulerView getRulerView();

        EditDragView getDragView();
    }

    public void setListener(OnRulerMenuListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing while no listener is set or no RulerInfo has been loaded.
     */
    private void freshRulerView() {
        if (mListener == null || mRulerInfo == null) {
            return;
        }

        mListener.getRulerView().setRulerInfo(mRulerInfo);
        mListener.getDragView().setVisibleArea(mRulerInfo.isVisibleArea());
    }

    private void init() {
        DraftManager manager = DraftManager.getInstance();
        ShortVideoInfoImp infoImp = manager.getShortVideoInfoImp();
        // With no draft info, mRulerInfo keeps its earlier value, which is null on first load, and
        // the controls' listeners then store nothing.
        if (infoImp == null) {
            return;
        }
        mRulerInfo = infoImp.getRulerInfo();
        if (mRulerInfo == null) {
            mRulerInfo = new RulerInfo();
            infoImp.setRulerInfo(mRulerInfo);
        }

        // setChecked fires the change listeners only when the state changes, and those listeners
        // write the same value back and refresh the views.
        mCbLocking.setChecked(mRulerInfo.isLocking());
        mCbVisible.setChecked(mRulerInfo.isVisible());
        mCbArea.setChecked(mRulerInfo.isVisibleArea());

        // Seek bar index i stands for i + 3 lines, so indexes 0 to 9 cover 3 to 12; a horizontal
        // count of 5 shows index 2. Any tab other than rbHorizontal, including rbArea, loads the
        // vertical count.
        int checkedId = mRgMenu.getCheckedRadioButtonId();
        if (checkedId == R.id.rbHorizontal) {
            mLsbValue.setIndex(mRulerInfo.getHorizontalNum() - 3);
        } else {
            mLsbValue.setIndex(mRulerInfo.getVerticalNum() - 3);
        }

        freshRulerView();
    }

    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mCbLocking = $(R.id.cbLocking);
        mCbLocking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRulerInfo != null) {
                mRulerInfo.setLocking(isChecked);
                freshRulerView();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        mCbVisible = $(R.id.cbVisible);
        mCbVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRulerInfo != null) {
                mRulerInfo.setVisible(isChecked);
                freshRulerView();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        mLlArea = $(R.id.llArea);
        mLsbValue = $(R.id.lsbValue);

        // The labels follow the index offset used everywhere: the label at index i reads i + 3.
        ArrayList<String> numList = new ArrayList<>();
        numList.add("3");
        numList.add("4");
        numList.add("5");
        numList.add("6");
        numList.add("7");
        numList.add("8");
        numList.add("9");
        numList.add("10");
        numList.add("11");
        numList.add("12");
        mLsbValue.setData(numList, 9);
        mLsbValue.setTextSize(CoreUtils.dpToPixel(16));
        mLsbValue.setSeparation(10);
        // mRgMenu is bound further down but is read only when the seek bar moves, which happens
        // after initView has finished.
        mLsbValue.setListener((index, data) -> {
            if (mRulerInfo != null) {
                int checkedId = mRgMenu.getCheckedRadioButtonId();
                if (checkedId == R.id.rbHorizontal) {
                    mRulerInfo.setHorizontalNum(index + 3);
                } else {
                    mRulerInfo.setVerticalNum(index + 3);
                }
                freshRulerView();
            }
        });

        mRgMenu = $(R.id.rgMenu);
        // The area tab swaps the seek bar and both checkboxes for the area row even before a
        // RulerInfo exists. The horizontal and vertical tabs restore them and load that
        // direction's count.
        mRgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbArea) {
                mLlArea.setVisibility(View.VISIBLE);
                mLsbValue.setVisibility(View.GONE);
                mCbLocking.setVisibility(View.GONE);
                mCbVisible.setVisibility(View.GONE);
            } else if (mRulerInfo != null) {
                mLlArea.setVisibility(View.GONE);
                mLsbValue.setVisibility(View.VISIBLE);
                mCbLocking.setVisibility(View.VISIBLE);
                mCbVisible.setVisibility(View.VISIBLE);
                if (checkedId == R.id.rbHorizontal) {
                    mLsbValue.setIndex(mRulerInfo.getHorizontalNum() - 3);
                } else if (checkedId == R.id.rbVertical) {
                    mLsbValue.setIndex(mRulerInfo.getVerticalNum() - 3);
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        mCbArea = $(R.id.cbArea);
        mCbArea.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRulerInfo != null) {
                mRulerInfo.setVisibleArea(isChecked);
                freshRulerView();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    public static RulerFragment newInstance() {
        return new RulerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mVideoListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // Closing only calls onSure(false); the settings were already written into the draft's
        // RulerInfo as each control changed.
        mVideoListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_ruler, container, false);
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        }
    }
}
