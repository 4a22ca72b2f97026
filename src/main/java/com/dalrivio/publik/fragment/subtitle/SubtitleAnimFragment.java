/*
 * Runs a subtitle animation picker. It asks a shared view model for animation categories, fills a
 * category strip and a pager of item pages from the result, and turns a picked item into one of
 * three slots (entry, exit or repeating group) that go to the listener for preview. Category types
 * 1, 2 and 3 map to those slots; picking an entry or exit item clears the group slot, and picking
 * a group item clears both others. A two-handle bar edits entry and exit durations, a seek bar
 * edits cycle length, and a color view sets the kok color. The pager exists only after the first
 * category result arrives, and mListener must be set before any drag, release or pick reaches it.
 */
package com.dalrivio.publik.fragment.subtitle;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideoView;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.DataPageAdapter;
import com.dalrivio.publik.adapter.SortAdapter;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.DataSelectionFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.ui.ColorDragView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtViewPager;
import com.dalrivio.publik.ui.edit.DoubleHeadedDragBar;
import com.dalrivio.publik.ui.loading.CustomLoadingView;
import com.dalrivio.publik.vm.ISortApiViewModel;

import java.util.ArrayList;

/**
 * des:字幕动画界面
 */
public class SubtitleAnimFragment extends BaseFragment {
    private static final float CYCLE_DURATION = 5.0f;
    private RecyclerView mRvSort;
    /**
     * Set only on page change and pushed to the category adapter; mCurrentID below instead follows
     * the category of the last picked, clicked or restored item.
     */
    private String mCurrentId = null;
    private String mCurrentID;
    private ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private ExtViewPager mVpData;
    /**
     * 最大时长
     */
    private float mMaxDuration = 5.0f;
    private SortAdapter mSortAdapter;
    private DataPageAdapter mPageAdapter;
    private OnAnimListener mListener;
    private DoubleHeadedDragBar mBarTime;
    private ExtSeekBar2 mBarCycleDuration;
    private FrameLayout mFlColor;
    /**
     * Entry slot; null means no entry animation. Together with mOutAnimInfo it feeds the two
     * handles of mBarTime and every previewAnim call.
     */
    private AnimInfo mInAnimInfo;
    private AnimInfo mOutAnimInfo;
    /**
     * Repeating group slot, filled only for type 3 picks; onSelectedAnim clears it whenever an
     * entry or exit item is picked.
     */
    private AnimInfo mGroupAnimInfo;
    private String url = "http://data.example/filemanage/file/appData";
    private String typeurl = "http://data.example/filemanage/file/typeData";
    private String mTypeUrl;
    private String mDataUrl;
    /**
     * Used both as the ViewModelProvider key, so fragments asking with the same key in the same
     * store share one ISortApiViewModel, and as the type passed to loadSort.
     */
    private final String mType = "ani_subtitle";
    private int mKokColor = Color.BLUE;
    private ColorDragView mColorView;
    /**
     * Index of the visible pager page; showTime and the seek bar handlers treat 0, 1 and 2 as the
     * entry, exit and group pages.
     */
    private int mCurFragmentItem = 0;
    /**
     * Item index on the current page; index 0 is treated as the empty choice, which sets the slot
     * to null instead of filling it.
     */
    private int mCheckPosition;
    /**
     * Slot type of the last pick or restore: 1 entry, 2 exit, 3 group, taken from the category's
     * type string.
     */
    private int mTypeAnim;
    private ISortApiViewModel mVM;
    private CustomLoadingView mLoadingView;
    /**
     * Infos that registered successfully; getAnimInfo looks items up here by code before they are
     * used.
     */
    private final ArrayList<AnimInfo> mAnimInfoList = new ArrayList<>();
    /**
     * Upper bound of mBarTime, and also the anim duration written to a kok slot whenever its
     * handle is dragged.
     */
    private float MAX_DURATION = 10.0f;
    private final float MIN_DURATION = 0.1f;

    /**
     * 获取动画
     */
    private AnimInfo getAnimInfo(AnimInfo info) {
        // Linear scan by code: on the first match the caller gets loadInfo.copy() in place of its
        // argument; with no match the argument itself is returned.
        for (AnimInfo loadInfo : mAnimInfoList) {
            if (loadInfo.getCode() == info.getCode()) {
                info = loadInfo.copy();
                break;
            }
        }
        return info;
    }

    /**
     * Builds the page adapter over the category list with the data endpoint and mType, then links
     * item picks to onSelectedAnim, page changes to the category strip, and category clicks to
     * applySelection.
     */
    private void initPager(ArrayList<ISortApi> list) {
        mVpData = ($(R.id.vp_data));
        mPageAdapter = new DataPageAdapter(getChildFragmentManager(), list, mDataUrl,
                mType, new DataSelectionFragment.OnSelectionListener<AnimInfo>() {
            @Override
            public void onData(int position, ArrayList data) {
                // Only a data load on the visible page triggers restoreSelect, so pages loading in
                // the background do not move the selection.
                if (position == mCurFragmentItem) {
                    mCurrentID = mISortApis.get(position).getId();
                    restoreSelect();
                }
            }

            @Override
            public void onItemClick(int position, AnimInfo info, ISortApi api) {
                // The slot type comes from the category's type string; a category whose type is
                // not numeric makes parseInt throw NumberFormatException here.
                mPageAdapter.setPosition(api.getId(), position);
                mCurrentID = api.getId();
                mTypeAnim = Integer.parseInt(api.getType());
                mCheckPosition = position;
                onSelectedAnim();
            }
        });

        mVpData.setAdapter(mPageAdapter);
        // A limit equal to the page count keeps every page attached while swiping, so each page
        // keeps its loaded data and checked item.
        mVpData.setOffscreenPageLimit(list.size());
        mVpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the category strip in step with swipes, then asks the page before to
                // scroll to its end and the page after to scroll to its start.
                mCurFragmentItem = position;
                mCurrentId = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentId);
                mRvSort.scrollToPosition(position);
                mPageAdapter.scrollToPositionLast(position - 1);
                mPageAdapter.scrollToPositionBegin(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Category clicks go through the static relay to applySelection with the clicked index and
        // category id.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> relaySelection(SubtitleAnimFragment.this, position, id));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        // 分类
        mRvSort = ($(R.id.rv_sort));
        // The adapter gets a Glide request manager bound to this fragment's lifecycle.
        mSortAdapter = new SortAdapter(getContext(), Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
    }

    private void initView() {
        mBarTime = $(R.id.bar_time);
        mBarTime.setPoint(BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_double_bar_left)
                , BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_double_bar_right), 20);

        // Handles range from 0.1 to 10 seconds.
        mBarTime.setMinValue(MIN_DURATION);
        mBarTime.setMaxValue(MAX_DURATION);
        // The left handle is drawn only for a non-kok entry slot, starting at its anim duration;
        // the right handle follows the same rule for the exit slot.
        if (mInAnimInfo == null || mInAnimInfo.isKok()) {
            mBarTime.setIsDrawLeft(false);
        } else {
            mBarTime.setLeftProgress(mInAnimInfo.getAnimDuration());
        }
        if (mOutAnimInfo == null || mOutAnimInfo.isKok()) {
            mBarTime.setIsDrawRight(false);
        } else {
            mBarTime.setRightProgress(mOutAnimInfo.getAnimDuration());
        }
        // The two flags remember the handle last moved so onUp can choose the preview action: kok
        // gives 3, else left gives 1 and right gives 2. Example: dragging the right handle of a
        // non-kok exit leaves left false and isKok false, so setAnim(2) runs on release.
        mBarTime.addDoubleListener(new DoubleHeadedDragBar.OnDoubleDragListener() {
            boolean left = false;
            boolean isKok = false;

            @Override
            public void onDown() {
                // Playback is paused as soon as a handle is touched.
                mListener.onVideoPause();
            }

            @Override
            public void onLeft(float progress) {
                left = true;
                isKok = false;
                if (mInAnimInfo != null) {
                    // The assignment records whether the slot is kok. For a kok slot the handle
                    // sets the cycle duration and the anim duration is pinned to MAX_DURATION.
                    if (isKok = mInAnimInfo.isKok()) {
                        mInAnimInfo.setCycleDuration(progress);
                        mInAnimInfo.setAnimDuration(MAX_DURATION);
                    } else {
                        mInAnimInfo.setAnimDuration(progress);
                    }
                }
            }

            @Override
            public void onRight(float progress) {
                left = false;
                isKok = false;
                if (mOutAnimInfo != null) {
                    if (isKok = mOutAnimInfo.isKok()) {
                        mOutAnimInfo.setCycleDuration(progress);
                        mOutAnimInfo.setAnimDuration(MAX_DURATION);
                    } else {
                        mOutAnimInfo.setAnimDuration(progress);
                    }
                }
            }

            @Override
            public void onUp() {
                setAnim(isKok ? 3 : (left ? 1 : 2));

            }
        });
        // Progress is cycle seconds scaled by mMaxDuration. With a bar max of 100, a group cycle
        // of 2.5 gives 50; with no group slot the 1-second default gives 20.
        mBarCycleDuration = $(R.id.bar_cycle_duration);
        if (mGroupAnimInfo != null) {
            mBarCycleDuration.setProgress(
                    (int) (mGroupAnimInfo.getCycleDuration()
                            / mMaxDuration * mBarCycleDuration.getMax()));
        } else {
            mBarCycleDuration.setProgress((int) (1.0f /
                    mMaxDuration * mBarCycleDuration.getMax()));
        }
        mBarCycleDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Inverse of that scaling: with max 100, progress 40 gives 2.0 seconds. Zero
                    // is raised to 0.01 so a cycle duration never becomes zero.
                    float value = 1.0f * progress
                            / mBarCycleDuration.getMax() * mMaxDuration;
                    if (value <= 0) {
                        value = 0.01f;
                    }
                    // On the entry and exit pages only kok slots accept a cycle duration; on the
                    // group page any non-null group slot does.
                    if (mCurFragmentItem == 0) {
                        if (null != mInAnimInfo) {
                            if ((mInAnimInfo.isKok())) {
                                mInAnimInfo.setCycleDuration(value);
                            }
                        }
                    } else if (mCurFragmentItem == 1) {
                        if (null != mOutAnimInfo) {
                            if ((mOutAnimInfo.isKok())) {
                                mOutAnimInfo.setCycleDuration(value);
                            }
                        }

                    } else if (mCurFragmentItem == 2) {
                        if (null != mGroupAnimInfo) {
                            mGroupAnimInfo.setCycleDuration(value);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, previews with action 3 only if the drag could have changed a cycle
                // duration, mirroring the checks in onProgressChanged.
                if (mCurFragmentItem == 0) {
                    if (null != mInAnimInfo && mInAnimInfo.isKok()) {
                        setAnim(3);
                    }
                } else if (mCurFragmentItem == 1) {
                    if (null != mOutAnimInfo && mOutAnimInfo.isKok()) {
                        setAnim(3);
                    }

                } else if (mCurFragmentItem == 2) {
                    if (null != mGroupAnimInfo) {
                        setAnim(3);
                    }
                }
                // Reports the seek bar release to Sensors Data click tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mFlColor = $(R.id.fl_color);
        mColorView = $(R.id.color);
        // Color changes go through the static relay to applyColor; the initial color is the stored
        // kok color.
        mColorView.setColorChangedListener((color, index) -> relayColorChange(SubtitleAnimFragment.this, color, index));
        mColorView.setColor(mKokColor);
    }

    /**
     * 应用选择项。
     */
    private void applySelection(int position, String id) {
        // Moves the pager only when the clicked category differs from the current one. The page
        // adapter's checked state is set with the old mCurFragmentItem before it is replaced, and
        // showTime then shows the controls for the new page.
        mCurrentID = id;
        if (mVpData.getCurrentItem() != position) {
            mVpData.setCurrentItem(position, true);
        }
        if (null != mPageAdapter) {
            mPageAdapter.setChecked(mCurFragmentItem, position);
            mPageAdapter.scrollToPosition(position, 0);
        }
        mCurFragmentItem = position;
        showTime();
    }

    /**
     * 应用颜色变更。
     */
    private void applyColor(int color, int index) {
        // Keeps the color so restoreSelect and later kok picks reuse it, and forwards it to the
        // listener when one is set.
        mKokColor = color;
        if (null != mListener) {
            mListener.changKokColor(mKokColor);
        }
    }

    public static SubtitleAnimFragment newInstance() {
        return new SubtitleAnimFragment();
    }

    /**
     * 当选择动画
     */
    private void onSelectedAnim() {
        // Does nothing unless isRunning is set.
        if (!isRunning) {
            return;
        }
        mSortAdapter.setCurrent(mCurrentID);
        // Fetches the picked item from the current page; a null item ends the pick with no change.
        AnimInfo info = (AnimInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (info == null) {
            return;
        }
        // An item beyond position 0 that is not downloaded yet is passed to the page adapter's
        // onDown, and no slot changes on this call.
        if (mCheckPosition != 0 && !info.isDownloaded()) {
            mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
        } else {

            // Swaps in the registered entry with the same code, when there is one, before the type
            // is stamped on it.
            info = getAnimInfo(info);
            info.setAnimType(mTypeAnim);
            // An item with anim id -1 beyond position 0 is registered first; if registration fails
            // all slots stay as they were.
            if (mCheckPosition != 0 && info.getAnimId() == -1) {
                //注册资源
                if (!registered(info)) {
                    return;
                }
            }
            if (mTypeAnim == 1) {
                // A handle at or below MIN_DURATION is replaced by 1 second: a left handle at 0.1
                // gives 1.0, one at 2.5 gives 2.5. For a kok item the value becomes the cycle
                // duration instead.
                float progress = mBarTime.getLeftProgress() <= MIN_DURATION ? 1.0f : mBarTime.getLeftProgress();
                if (info.isKok()) {
                    info.setCycleDuration(progress);
                } else {
                    info.setAnimDuration(progress);
                }
                // Position 0 clears the entry slot; any pick on this type clears the group slot.
                mInAnimInfo = mCheckPosition == 0 ? null : info;
                mGroupAnimInfo = null;
            } else if (mTypeAnim == 2) {
                float progress = mBarTime.getRightProgress() <= MIN_DURATION ? 1.0f : mBarTime.getRightProgress();
                if (info.isKok()) {
                    info.setCycleDuration(progress);
                } else {
                    info.setAnimDuration(progress);
                }
                mOutAnimInfo = mCheckPosition == 0 ? null : info;
                mGroupAnimInfo = null;
            } else if (mTypeAnim == 3) {
                mInAnimInfo = null;
                mOutAnimInfo = null;
                // A group pick empties both entry and exit slots.
                mGroupAnimInfo = mCheckPosition == 0 ? null : info;

            }
            // Any kok item previews as action 3 and resends the kok color, whichever slot it
            // filled.
            if (info.isKok()) {
                setAnim(3);
                mListener.changKokColor(mKokColor);
            } else {
                setAnim(mTypeAnim);
            }
        }
    }


    /**
     * 网络数据结果回调
     */
    private void onSortResult(ArrayList<ISortApi> list) {
        // A null or empty list shows the data-empty error in the loading view. The names in, out
        // and repeat are replaced by localized labels and given types 1, 2 and 3; other categories
        // keep their name and type.
        mISortApis.clear();
        if (list != null && list.size() > 0) {
            mISortApis.addAll(list);

            mLoadingView.setVisibility(View.GONE);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.vepub_data_null));
        }
        for (ISortApi api : mISortApis) {
            if ("in".equals(api.getName())) {
                api.setName(getString(R.string.edit_menu_anim_in));
                api.setType(String.valueOf(1));
            } else if ("out".equals(api.getName())) {
                api.setName(getString(R.string.edit_menu_anim_out));
                api.setType(String.valueOf(2));
            } else if ("repeat".equals(api.getName())) {
                api.setName(getString(R.string.edit_menu_anim_repeat));
                api.setType(String.valueOf(3));
            }
        }
        // Each delivery of the list fills the strip from index 0 and builds a new page adapter.
        mSortAdapter.addAll(mISortApis, 0);
        initPager(mISortApis);
    }

    /**
     * 注册动画资源
     */
    private boolean registered(AnimInfo info) {
        // On success the info is appended to mAnimInfoList, so the next pick of the same code
        // reuses that registered entry.
        boolean registered = AnimManager.registeredAnim(info);
        if (registered) {
            setAnimInfo(info);
        }
        return registered;
    }

    /**
     * 恢复选中
     */
    private void restoreSelect() {
        // Restores the first non-null slot among entry, exit and group. With none, it selects the
        // first category and item and sets the type to entry.
        if (null == mPageAdapter) {
            return;
        }
        AnimInfo info = null == mInAnimInfo ? mOutAnimInfo : mInAnimInfo;
        if (null == info) {
            info = mGroupAnimInfo;
        }
        if (null == info) {
            // 默认选择第一项
            mSortAdapter.setChecked(0);
            mRvSort.scrollToPosition(0);
            mVpData.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, 0);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
            mTypeAnim = 1;
        } else {
            // Slot types 1, 2 and 3 check strip indexes 0, 1 and 2. Example: a restored exit info
            // of type 2 checks index 1 and shows page 1 without animation.
            mTypeAnim = info.getAnimType();
            if (mTypeAnim == 1) {
                mSortAdapter.setChecked(0);
            } else if (mTypeAnim == 2) {
                mSortAdapter.setChecked(1);
            } else if (mTypeAnim == 3) {
                mSortAdapter.setChecked(2);
            }
            mCurFragmentItem = mSortAdapter.getChecked();
            // A negative checked index, as when the type is outside 1 to 3, falls back to the
            // first page.
            if (mCurFragmentItem < 0) {
                mCurFragmentItem = 0;
            }
            mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
            mRvSort.scrollToPosition(mCurFragmentItem);
            mVpData.setCurrentItem(mCurFragmentItem, false);
            // The item position on that page is found by resource id and becomes mCheckPosition.
            int pos = mPageAdapter.getPosition(mCurFragmentItem, info.getResourceId());
            mCheckPosition = pos;
            mPageAdapter.setPosition(mCurFragmentItem, info.getResourceId());
        }
        // The color view is refreshed with the stored kok color once the layout has been set up.
        if (null != mFlColor) {
            mColorView.setColor(mKokColor);
        }
        showTime();
    }

    /**
     * All three slots go with every preview, whatever the action; the controls are refreshed
     * afterwards.
     */
    private void setAnim(int action) {
        mListener.previewAnim(action, mInAnimInfo, mOutAnimInfo, mGroupAnimInfo);
        showTime();
    }

    private void setAnimInfo(AnimInfo info) {
        // Null infos are not cached.
        if (info == null) {
            return;
        }
        mAnimInfoList.add(info);
    }

    /**
     * Returns quietly if called before initView has created the bars. Otherwise it syncs the
     * handles to the slots and shows only the controls that fit the current page.
     */
    private void showTime() {
        if (null == mBarTime) {
            return;
        }
        // For a kok slot the handle shows the cycle duration, for other slots the anim duration.
        if (null == mInAnimInfo) {
            //不显示left光标
            mBarTime.setIsDrawLeft(false);
        } else {
            if (mInAnimInfo.isKok()) {
                mBarTime.setLeftProgress(mInAnimInfo.getCycleDuration());
            } else {
                mBarTime.setLeftProgress(mInAnimInfo.getAnimDuration());
            }

        }
        if (null == mOutAnimInfo) {
            //不显示right光标
            mBarTime.setIsDrawRight(false);
        } else {
            if (mOutAnimInfo.isKok()) {
                mBarTime.setRightProgress(mOutAnimInfo.getCycleDuration());
            } else {
                mBarTime.setRightProgress(mOutAnimInfo.getAnimDuration());
            }
        }

        // On the entry and exit pages the duration bar shows if either slot is set, since both
        // handles share one bar; the color frame shows only when the page's own slot is kok.
        if (mCurFragmentItem == 0) {
            mBarCycleDuration.setVisibility(View.GONE);
            mFlColor.setVisibility(View.GONE);
            if (null == mInAnimInfo) {
                //如果存在退场动画则显示时长条
                mBarTime.setVisibility(null == mOutAnimInfo ? View.GONE : View.VISIBLE);
            } else {
                mBarTime.setVisibility(View.VISIBLE);
                if (mInAnimInfo.isKok()) {
                    mFlColor.setVisibility(View.VISIBLE);
                }
            }
        } else if (mCurFragmentItem == 1) {
            mBarCycleDuration.setVisibility(View.GONE);
            mFlColor.setVisibility(View.GONE);
            if (null == mOutAnimInfo) {
                //如果存在入场动画则显示时长条
                mBarTime.setVisibility(null == mInAnimInfo ? View.GONE : View.VISIBLE);
            } else {
                mBarTime.setVisibility(View.VISIBLE);
                if (mOutAnimInfo.isKok()) {
                    mFlColor.setVisibility(View.VISIBLE);
                }
            }

        } else if (mCurFragmentItem == 2) {

            // On the group page only the seek bar and color frame can show.
            mBarTime.setVisibility(View.GONE);
            mFlColor.setVisibility(View.GONE);
            if (null == mGroupAnimInfo) {//为空时，清除组合
                mBarCycleDuration.setVisibility(View.GONE);
            } else {
                if (mGroupAnimInfo.isKok()) {
                    mFlColor.setVisibility(View.VISIBLE);
                }
                mBarCycleDuration.setVisibility(View.VISIBLE);
                // A cycle at or below 0.0001 displays as 1 second. Example: a 2.0-second cycle
                // with mMaxDuration 5 and bar max 100 sets progress 40.
                float progress = mGroupAnimInfo.getCycleDuration() <= 0.0001f ? 1.0f : mGroupAnimInfo.getCycleDuration();

                int cycleDuration = (int) (progress / mMaxDuration * mBarCycleDuration.getMax());
                mBarCycleDuration.setProgress(cycleDuration);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the endpoint fields into the ones onCreateView checks and loads from.
        mTypeUrl = typeurl;
        mDataUrl = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_subtitle_anim, container, false);
        // With a parent fragment the view model lives in the parent's store under the mType key,
        // so it is shared with other children that ask for the same key; otherwise it lives in
        // this fragment's store.
        if (getParentFragment() != null) {
            mVM = new ViewModelProvider(getParentFragment().getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(mType, ISortApiViewModel.class);
        } else {
            mVM = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(mType, ISortApiViewModel.class);
        }
        mVM.getSortList().observe(getViewLifecycleOwner(), list -> onSortResult(list));
        // Strip and bars are created before loading starts, since onSortResult and restoreSelect
        // read them.
        initRecycler();
        initView();
        mLoadingView = $(R.id.loading);
        // An empty endpoint shows a toast and a loading error instead of a request.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            onToast(R.string.net_url_error);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.vepub_url_null));
        } else {
            mVM.loadSort(mTypeUrl, mType);
        }
        return mRoot;
    }


    /**
     * Must be called before any handle drag, seek bar release or item pick, since those call the
     * listener without a null check.
     */
    public void setListener(OnAnimListener listener) {
        mListener = listener;
    }

    /**
     * 动画监听器。
     */
    public interface OnAnimListener {
        /**
         * Callbacks to the host editor that previews and styles the chosen animations.
         */
        VirtualVideoView getEditor();

        /**
         * The action is 1 entry, 2 exit or 3 for kok and group previews; the three infos are the
         * current slots, and each may be null.
         */
        void previewAnim(int mAnimType, AnimInfo aKokAnimInfo, AnimInfo bKokAnimInfo, AnimInfo groupkAnimInfo);

        void changKokColor(int color);

        void onVideoPause();
    }

    /**
     * Static relays that let listener lambdas reach the private apply methods of a given fragment.
     */
    public static void relaySelection(SubtitleAnimFragment owner, int position, String id) {
        owner.applySelection(position, id);
    }

    public static void relayColorChange(SubtitleAnimFragment owner, int color, int index) {
        owner.applyColor(color, index);
    }
}
