/*
 * Lets the user paint freehand or shape strokes over the video preview and keeps them as one
 * doodle item on the timeline. Each time the fragment is shown, init() places a touch-capturing
 * DoodleView in the listener's container and, through addDoodleInfo, creates a DoodleInfo if none
 * exists and registers it with the param handler and editor. Down, move and up events then feed
 * points into that DoodleInfo, using the brush fields (size, alpha, hardness, color, shape mode,
 * pen or eraser) as they stand at each stroke start. Brush styles load as categories through
 * SortModelEx into a ViewPager2 that stays in step with a horizontal sort list; picking an item
 * unzips its package and makes it the doodle's config. onBackPressed either snapshots a thumbnail
 * in the background or deletes an unused doodle, then clears the container.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.ShapeAdapter;
import com.dalrivio.publik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DoodleManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ICategoryApi;
import com.dalrivio.publik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.model.doodle.DoodleInfoConfig;
import com.pelvovik.model.doodle.ShapeInfo;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.fragment.DataSelectionFragment;
import com.dalrivio.publik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.DoodleView;
import com.dalrivio.publik.ui.loading.CustomLoadingView;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtualView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 涂鸦
 */
public class DoodleNewFragment extends BaseFragment {

    private EditDataPageAdapter mPageAdapter;
    /**
     * Category-list and item URLs from the UI configuration; if either is empty, initData shows an
     * error and makes no request.
     */
    private String mTypeUrl, mDataUrl;
    private SortAdapter mSortAdapter;
    private VideoHandlerListener mListener;
    /**
     * Kept so the loading view's reload callback can repeat the category request.
     */
    private SortModelEx mDoodleModel;
    /**
     * Category list shared with the pager adapter and indexed by page position; cleared and
     * refilled on every onSort.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private ShapeAdapter mShapeAdapter;
    private RecyclerView mRvSort;
    private ViewPager2 mViewPager2;

    private ColorDragView mColorDragView;
    private ExtSeekBar2 mBarValue;
    private CustomLoadingView mLoading;
    private RadioGroup mRgMenu;
    private ImageView mIvRevoke, mIvReduction;
    private RadioButton mRbHardness;
    private RadioButton mRbPen;//画笔
    private RadioButton mRbEraser;//橡皮檫

    /**
     * Doodle being edited; init creates it on every show, and onBackPressed sets it back to null
     * so the next session starts a new one.
     */
    private DoodleInfo mCurrentInfo;//当前信息
    /**
     * Index of the category page on screen; listeners use it as the old page when moving the check
     * mark, so it is updated after them.
     */
    private int mCurFragmentItem = 0;//当前界面
    private String mCurrentId;//当前编号
    /**
     * Brush values are fractions of the seek bar maximum, 0 to 1; size starts at half.
     */
    private float mSize = 0.5f, mHardness = 1f, mAlpha = 1f;
    private int mColor = Color.WHITE;
    /**
     * -1 means freehand; 0 to 4 are the shapes listed in initShape.
     */
    private int shapeMode = -1;//形状模式

    public DoodleNewFragment() {
    }

    public static DoodleNewFragment newInstance() {
        return new DoodleNewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_doodle, container, false);
        // initView must run first: initData uses mLoading, and its callbacks use mSortAdapter and
        // mViewPager2, which initView creates.
        initView();
        initData();

        init();
        return mRoot;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each reshow adds a fresh DoodleView and ensures a doodle exists; every exit path in
        // onBackPressed removes all views from the container.
        if (!hidden) {//添加
            init();
        }
    }

    private void init() {
        DoodleView view = new DoodleView(getContext());
        view.setListener(new DoodleView.OnDoodleListener() {
            @Override
            public void onDown(float x, float y, float z) {
                addDoodleInfo();
                // The eraser always passes -1, so erasing is freehand whatever shape is selected.
                if (mRbEraser.isChecked()) {
                    mCurrentInfo.initDoodle(mColor, mSize, mAlpha, mHardness, -1);
                } else {
                    mCurrentInfo.initDoodle(mColor, mSize, mAlpha, mHardness, shapeMode);
                }
                mCurrentInfo.startPoint(x, y, z, 0);
            }

            @Override
            public void onMove(float x, float y, float z) {
                mCurrentInfo.painting(x, y, z, 0);
            }

            @Override
            public void onUp() {
                mCurrentInfo.endPoint();
                // A finished stroke may change what can be undone or redone.
                freshRevoke();
            }
        });
        //添加到父容器
        mListener.getContainer().addView(view);
        if (mColorDragView != null) {
            mColorDragView.setSelectColor(mColor);
        }
        // Creates the doodle right away, so it is registered before the first touch.
        addDoodleInfo();
    }

    private void addDoodleInfo() {//添加信息
        // Does nothing while a doodle exists. A new one spans three units of Utils.ms2s from the
        // playhead, clipped to the video end: if ms2s gives 8 for the position and 10 for the
        // duration, end 11 becomes 10.
        if (mCurrentInfo == null) {
            mCurrentInfo = new DoodleInfo();
            float start = Utils.ms2s(mListener.getCurrentPosition());//时间
            float end = start + 3;
            if (end > Utils.ms2s(mListener.getDuration())) {
                end = Utils.ms2s(mListener.getDuration());
            }
            mCurrentInfo.setTimeLine(start, end);
            BaseVirtualView videoView = mListener.getEditor();
            // Stroke coordinates are tied to the editor's preview size.
            mCurrentInfo.getDoodle().setPreviewSize(videoView.getPreviewWidth(), videoView.getPreviewHeight());
            mCurrentInfo.setConfig(DoodleManager.getInstance().getBaseConfig(getContext()));
            // The doodle is registered before it has any strokes; onBackPressed later keeps or
            // deletes it.
            mListener.getParamHandler().addDoodle(mCurrentInfo, true);
            mListener.getEditorVideo().updateDoodle(mCurrentInfo.getDoodle());
            // Skipped before the categories have loaded. Otherwise it resets the item check on the
            // first slot, moves the page check from the old page to the sort adapter's checked
            // page, then shows that page.
            if (mPageAdapter != null) {
                mSortAdapter.setLastCheck(0);
                mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                mCurFragmentItem = mSortAdapter.getChecked();
                mViewPager2.setCurrentItem(mCurFragmentItem, false);
                mPageAdapter.setPosition(mSortAdapter.getCurrent(), 0);
            }

        }
    }

    private void freshRevoke() {
        // Without a doodle both buttons are disabled; otherwise they follow the doodle's undo and
        // redo state.
        if (mCurrentInfo == null) {
            mIvRevoke.setEnabled(false);
            mIvReduction.setEnabled(false);
        } else {
            mIvRevoke.setEnabled(mCurrentInfo.isRevoke());
            mIvReduction.setEnabled(mCurrentInfo.isReduction());
        }
    }

    private void initData() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        mTypeUrl = config.mResTypeUrl;
        mDataUrl = config.getEffectUrl();
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.loadError(getString(R.string.url_null), false);
        } else {
            // The same key is passed to EditDataPageAdapter in initPager.
            String key = "doodleeffect";
            mDoodleModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, key, new SortModel.SortCallBack() {
                @Override
                public void onFailed(String msg) {
                    mLoading.setVisibility(View.VISIBLE);
                    mLoading.loadError(msg);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sort) {
                    mISortApis.clear();
                    // A null or empty result leaves the list empty; the sort adapter is still
                    // updated, then onFailed reports the empty data.
                    if (sort != null && sort.size() > 0) {
                        mISortApis.addAll(sort);
                    }

                    mSortAdapter.addAll(mISortApis, 0);
                    // Restores the highlight of the last picked category; on first load mCheckId
                    // is null.
                    mSortAdapter.setCurrent(mCheckId);
                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });
            mDoodleModel.getApiSort();
        }
    }

    private void initPager() {
        // Releases the previous adapter before replacing it, since each successful onSort rebuilds
        // the pager.
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        // If a doodle exists, the pager opens on the category of its config's sort API; a negative
        // checked index becomes 0.
        if (mCurrentInfo != null) {
            mSortAdapter.setCurrent(mCurrentInfo.getConfig().getSortApi().getId());
            mCurFragmentItem = mSortAdapter.getChecked();
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        mPageAdapter = new EditDataPageAdapter(this,
                mISortApis, mDataUrl, "doodleeffect", true, 1,
                new DataSelectionFragment.OnSelectionListener() {
                    @Override
                    public void onData(int index, ArrayList array) {
                        // Only the page currently shown hides the loader and resets the item
                        // check.
                        if (index == mCurFragmentItem) {
                            mLoading.setVisibility(View.GONE);
                            mCurrentId = mISortApis.get(index).getId();

                            mSortAdapter.setLastCheck(0);
                            mPageAdapter.setPosition(mSortAdapter.getCurrent(), 0);
                        }
                    }

                    @Override
                    public void onItemClick(int category, Object object, ISortApi mSort) {
                        int currentPosition;
                        // The time check uses the doodle's start converted by Utils.s2ms, or the
                        // playhead if there is no doodle yet.
                        if (mCurrentInfo == null) {
                            currentPosition = mListener.getCurrentPosition();
                        } else {
                            currentPosition = Utils.s2ms(mCurrentInfo.getTimeLineStart());
                        }
                        if (mListener.isCanAdd(currentPosition)) {
                            mCurrentId = mSort.getId();
                            // mCheckPosition must be set before setDoodle, which uses it to fetch
                            // the picked item from the adapter.
                            mCheckId = mCurrentId;
                            mCheckPosition = category;
                            //设置涂鸦
                            setDoodle(mSort);
                            mPageAdapter.setPosition(mCurrentId, mCheckPosition);
                        }

                    }
                });
        mViewPager2.setAdapter(mPageAdapter);
        mViewPager2.setCurrentItem(mCurFragmentItem, false);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping pages keeps the sort list's highlight and scroll position in step with
                // the pager.
                mCurFragmentItem = position;
                mCurrentId = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentId);
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initShape() {
        // Offers six shape options, modes -1 through 4; a tap only stores the mode, which applies
        // from the next stroke start.
        RecyclerView rvShape = $(R.id.rvShape);
        rvShape.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvShape.setAdapter(mShapeAdapter = new ShapeAdapter(getContext(), Glide.with(this)));
        mShapeAdapter.setOnItemClickListener((OnItemClickListener<ShapeInfo>) (pos, data) -> {
            shapeMode = data.getShapeMode();
        });

        ArrayList<ShapeInfo> add = new ArrayList<>();
        add.add(new ShapeInfo(getString(R.string.vemultitrack_none), R.drawable.ic_shape_none, -1));
        add.add(new ShapeInfo(getString(R.string.vemultitrack_line), R.drawable.ic_shape_line, 0));
        add.add(new ShapeInfo(getString(R.string.vemultitrack_triangle), R.drawable.ic_shape_triangle, 1));
        add.add(new ShapeInfo(getString(R.string.vemultitrack_rect), R.drawable.ic_shape_rect, 2));
        add.add(new ShapeInfo(getString(R.string.vemultitrack_oval), R.drawable.ic_shape_oval, 3));
        add.add(new ShapeInfo(getString(R.string.vemultitrack_hexagon), R.drawable.ic_shape_hexagon, 4));
        mShapeAdapter.addAdd(add);
    }

    private int mCheckPosition;
    private String mCheckId;

    private void initSort() {
        mRvSort = $(R.id.rv_sort);
        mViewPager2 = $(R.id.viewpager);
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvSort.setAdapter(mSortAdapter = new SortAdapter(getContext(), Glide.with(this)));
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (category, data) -> {
            // Changes the pager only when another page is tapped. The page adapter's check mark
            // moves from mCurFragmentItem to the new category before the field is updated, because
            // setChecked needs the old index.
            mCurrentId = data;
            if (mViewPager2.getCurrentItem() != category) {
                mViewPager2.setCurrentItem(category, true);
            }
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, category);
                mPageAdapter.scrollToPosition(category, 0);
            }
            mCurFragmentItem = category;
        });
    }

    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mLoading = $(R.id.loading);
        mLoading.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mDoodleModel != null) {
                    mDoodleModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
        mBarValue = $(R.id.barValue);
        mBarValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress becomes a fraction of the maximum: 30 of 100 gives 0.3. Only user
                    // drags are applied, so setProgress from the menu listener does not write
                    // values back.
                    float value = progress * 1.0f / seekBar.getMax();
                    int select = mRgMenu.getCheckedRadioButtonId();
                    if (select == R.id.btnSize) {
                        mSize = value;
                    } else if (select == R.id.btnAlpha) {
                        mAlpha = value;
                    } else if (select == R.id.btnHardness) {
                        mHardness = value;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mRgMenu = $(R.id.rgMenu);
        mRgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            // Shows the stored fraction for the chosen setting: mSize 0.5 with maximum 100 gives
            // progress 50. Unmatched ids show the full bar.
            float progress = mBarValue.getMax();
            if (checkedId == R.id.btnSize) {
                progress = mSize * mBarValue.getMax();
            } else if (checkedId == R.id.btnAlpha) {
                progress = mAlpha * mBarValue.getMax();
            } else if (checkedId == R.id.btnHardness) {
                progress = mHardness * mBarValue.getMax();
            }
            mBarValue.setProgress((int) progress);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        mRbHardness = $(R.id.btnHardness);
        mRbPen = $(R.id.btnPen);
        mRbEraser = $(R.id.btnPenEraser);
        //设置画笔/橡皮檫
        RadioGroup rgPen = $(R.id.rgPen);
        rgPen.setOnCheckedChangeListener((group, checkedId) -> {
            // Makes sure a doodle exists, then switches its config between the erase and base
            // configs; choosing pen also replaces any item config set by setDoodle.
            addDoodleInfo();
            if (checkedId == R.id.btnPenEraser) {
                mCurrentInfo.setConfig(DoodleManager.getInstance().getEraseConfig(getContext()));
            } else {//画笔
                mCurrentInfo.setConfig(DoodleManager.getInstance().getBaseConfig(getContext()));
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        mColorDragView = $(R.id.color);
        mColorDragView.setShowSelect(true);
        // The color is only stored here; it takes effect at the next stroke start.
        mColorDragView.setColorChangedListener((color, progress) -> mColor = color);
        mIvRevoke = $(R.id.btn_revoke);
        mIvReduction = $(R.id.btn_reduction);
        mIvRevoke.setOnClickListener(v -> {
            // Undoes the last step of the current doodle, then refreshes both buttons.
            if (mCurrentInfo != null) {//撤销
                mCurrentInfo.revoke();
                freshRevoke();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mIvReduction.setOnClickListener(v -> {
            // Redoes the last undone step of the current doodle.
            if (mCurrentInfo != null) {//还原
                mCurrentInfo.reduction();
                freshRevoke();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initSort();
        initShape();
    }

    private void setDoodle(ISortApi mSort) {
        //判断是否需要解压
        ICategoryApi api = (ICategoryApi) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (api == null) return;
        if (!FileUtils.isExist(api.getLocalPath())) {
            return;
        }
        DoodleInfoConfig mConfig = new DoodleInfoConfig(mSort, api);
        // The package is unzipped only once; an existing folder at the config path is reused. An
        // unzip failure shows a toast and leaves the doodle unchanged.
        if (!FileUtils.isExist(mConfig.getLocalPath())) {//解压
            try {
                FileUtils.unzip(api.getLocalPath(), mConfig.getLocalPath());
            } catch (IOException e) {
                onToast(e.toString());
                return;
            }
        }
        // The config is parsed before it is attached to the doodle.
        DoodleManager.getInstance().parsingConfig(mConfig);
        addDoodleInfo();
        // Checking pen may set the base config through the rgPen listener, so the item config is
        // set afterwards to win.
        mRbPen.setChecked(true);
        mCurrentInfo.setConfig(mConfig);
        // When the item forbids hardness, its button is hidden; if it was selected, the menu moves
        // to size so the seek bar does not edit a hidden value.
        if (mCurrentInfo.getConfig().isDisabledHardness()) {//不允许设置硬度
            mRbHardness.setVisibility(View.GONE);
            if (mRgMenu.getCheckedRadioButtonId() == R.id.btnHardness) {//当前选中
                mRgMenu.check(R.id.btnSize);
            }
        } else {
            mRbHardness.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onBackPressed() {
        if (mCurrentInfo != null) {
            if (mCurrentInfo.isRevoke()) {//保存并生成缩略图
                SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        float ratio = CommonStyleUtils.previewWidth / CommonStyleUtils.previewHeight;
                        // The thumbnail path comes from the draft base folder and the doodle id.
                        String path = PathUtils.getDoodleThumbnail(DraftManager.getInstance().getShortVideoInfoImp().getBasePath(), mCurrentInfo.getId());
                        try {
                            //生成缩略图
                            if (Utils.getDoodleSnapshot(mCurrentInfo, path, ratio)) {
                                mCurrentInfo.setIcon(path);
                            }
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SysAlertDialog.cancelLoadingDialog();
                        // The doodle is cleared only after the background work and onSelectData,
                        // which both read it.
                        mListener.onSelectData(mCurrentInfo.getId());
                        mCurrentInfo = null;
                        mListener.getContainer().removeAllViews();
                        mListener.onSure(true);
                    }
                });

            } else {//删除
                // Deletes the empty doodle from both the param handler and the editor, reversing
                // the registration made in addDoodleInfo.
                mListener.getParamHandler().onDeleteStep();
                mListener.getParamHandler().deleteDoodle(mCurrentInfo);
                mListener.getEditorVideo().deleteDoodle(mCurrentInfo.getDoodle());
                mCurrentInfo = null;
                mListener.getContainer().removeAllViews();
                mListener.onSure(true);
            }
        } else {
            mListener.getContainer().removeAllViews();
            mListener.onSure(true);
        }
        return -1;
    }
}
