/*
 * Shows where the chosen collage sits in the collage list and moves it within that list, then
 * refreshes the preview and tells an optional listener its id. The collage is set through
 * setTarget and read back as mCollageInfo.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.CollageInfo;

import java.util.ArrayList;

/**
 * 层级: moves the picture-in-picture clip one layer up or down, or to the top or bottom. The layers
 * are the order of EditDataHandler.getCollageList(): a later clip is drawn over an earlier one.
 */
public class LevelFragment extends SoundPanelFragment {
    /** Told the id of the collage that moved. */
    public interface LevelListener {
        void onLevel(int id);
    }

    /**
     * The index of each label is the button number that onLevel decodes.
     */
    private static final int[] BUTTONS = {R.string.level_up, R.string.level_down, R.string.level_top, R.string.level_bottom};
    private LevelListener mLevelListener;
    private TextView mTvLevel;
    private final Button[] mButtons = new Button[BUTTONS.length];

    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        setTarget(collageInfo, null);
    }

    public void setLevelListener(LevelListener listener) {
        mLevelListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_buttons, R.string.level_title);
        mTvLevel = $(R.id.tv_info);
        LinearLayout llButtons = $(R.id.ll_buttons);
        for (int i = 0; i < BUTTONS.length; i++) {
            mButtons[i] = new Button(mContext);
            mButtons[i].setText(BUTTONS[i]);
            // A final copy of the loop index, so each lambda keeps its own button number.
            final int button = i;
            mButtons[i].setOnClickListener(v -> onLevel(button));
            llButtons.addView(mButtons[i]);
        }
        reShow();
        return mRoot;
    }

    @Override
    void show() {
        ArrayList<CollageInfo> list = mListener.getParamHandler().getCollageList();
        // -1 when the collage is not in the list or none is set; then the text is empty and all
        // four buttons are disabled.
        int index = list.indexOf(mCollageInfo);
        mTvLevel.setText(index < 0 ? "" : getString(R.string.level_index, index + 1, list.size()));
        // Up and top share one rule, as do down and bottom: the last item cannot rise and the
        // first cannot sink.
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
        // Example with 4 collages and index 1: up gives 2, down 0, top 3, bottom 0.
        int target = button == 0 ? index + 1 : button == 1 ? index - 1 : button == 2 ? list.size() - 1 : 0;
        if (target < 0 || target >= list.size() || target == index) {
            return;
        }
        saveStep(5);
        // Removing first shrinks the list by one, so a target of size - 1 appends. Example: [A, B,
        // C, D] with B to the top gives [A, C, D] and then [A, C, D, B].
        list.add(target, list.remove(index));
        mListener.onRefresh(false);
        if (mLevelListener != null) {
            // Reported after the list and preview have changed.
            mLevelListener.onLevel(mCollageInfo.getId());
        }
        reShow();
    }
}
