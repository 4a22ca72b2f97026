package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;

import java.util.ArrayList;

/**
 * 层级: moves the picture-in-picture clip one layer up or down, or to the top or bottom. The layers
 * are the order of EditDataHandler.getCollageList(): a later clip is drawn over an earlier one.
 */
public class LevelFragment extends BaseFragment {
    /** Told the id of the collage that moved. */
    public interface LevelListener {
        void onLevel(int id);
    }

    private static final int[] BUTTONS = {R.string.level_up, R.string.level_down, R.string.level_top, R.string.level_bottom};
    private VideoHandlerListener mListener;
    private CollageInfo mCollageInfo;
    private LevelListener mLevelListener;
    private TextView mTvLevel;
    private final Button[] mButtons = new Button[BUTTONS.length];
    private boolean mIsChange;

    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        showLevel();
    }

    public void setLevelListener(LevelListener listener) {
        mLevelListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_edit_buttons, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.level_title);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
        });
        mTvLevel = $(R.id.tv_info);
        LinearLayout llButtons = $(R.id.ll_buttons);
        for (int i = 0; i < BUTTONS.length; i++) {
            mButtons[i] = new Button(mContext);
            mButtons[i].setText(BUTTONS[i]);
            final int button = i;
            mButtons[i].setOnClickListener(v -> onLevel(button));
            llButtons.addView(mButtons[i]);
        }
        showLevel();
        return mRoot;
    }

    private void showLevel() {
        if (mTvLevel == null || !isAdded()) {
            return;
        }
        ArrayList<CollageInfo> list = mListener.getParamHandler().getCollageList();
        int index = list.indexOf(mCollageInfo);
        mTvLevel.setText(index < 0 ? "" : getString(R.string.level_index, index + 1, list.size()));
        boolean canUp = index >= 0 && index < list.size() - 1;
        boolean canDown = index > 0;
        mButtons[0].setEnabled(canUp);
        mButtons[1].setEnabled(canDown);
        mButtons[2].setEnabled(canUp);
        mButtons[3].setEnabled(canDown);
    }

    /** button: 0 up, 1 down, 2 top, 3 bottom. */
    private void onLevel(int button) {
        ArrayList<CollageInfo> list = mListener.getParamHandler().getCollageList();
        int index = list.indexOf(mCollageInfo);
        if (index < 0) {
            return;
        }
        int target = button == 0 ? index + 1 : button == 1 ? index - 1 : button == 2 ? list.size() - 1 : 0;
        if (target < 0 || target >= list.size() || target == index) {
            return;
        }
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.level_title), 5);
        }
        list.add(target, list.remove(index));
        mListener.onRefresh(false);
        if (mLevelListener != null) {
            mLevelListener.onLevel(mCollageInfo.getId());
        }
        showLevel();
    }

    @Override
    public int onBackPressed() {
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }
}
