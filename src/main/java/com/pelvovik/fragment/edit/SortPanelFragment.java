package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dalrivio.publik.adapter.SortAdapter;
import com.dalrivio.publik.fragment.DataSelectionFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.ui.loading.CustomLoadingView;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.SortModelEx;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * A panel that lists one resource type of the server by category (a sort bar over one page per
 * category) and hands the picked item, once downloaded, to onPick. A null or empty address shows
 * the load error.
 */
public abstract class SortPanelFragment extends BaseFragment {
    protected VideoHandlerListener mListener;
    private String mTypeUrl, mDataUrl, mType;
    private int mMinVer;
    private boolean mDownOnClick = true;
    private SortModelEx mModel;
    private SortAdapter mSortAdapter;
    private EditDataPageAdapter mPageAdapter;
    private final ArrayList<ISortApi> mSorts = new ArrayList<>();
    private CustomLoadingView mLoading;
    private ViewPager2 mViewPager;
    private int mCurPage;
    private boolean mIsChange;
    /** Downloads this panel started, and the one the user still waits for (none after another choice). */
    private final ArrayList<ICategoryApi> mDownloads = new ArrayList<>();
    private ICategoryApi mAwaited;

    /**
     * Where the list comes from; with downOnClick the list downloads a tapped item itself before onPick,
     * else this panel asks for it and a download that lands after another choice changes nothing.
     */
    protected void setSource(String typeUrl, String dataUrl, String type, int minVer, boolean downOnClick) {
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
        mMinVer = minVer;
        mDownOnClick = downOnClick;
    }

    protected abstract int getTitle();

    /** The picked item, its file downloaded (getLocalPath); null for "none". */
    protected abstract void onPick(ICategoryApi item);

    /** Whether the panel offers "none", which comes to onPick as null. */
    protected boolean hasNone() {
        return false;
    }

    /** Records an undo step before the first change while the panel is open. */
    protected void saveStep(int nameId, int mode) {
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(nameId), mode);
        }
    }

    /** Shows the target's state; the view exists. */
    protected void onShow() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_sort_panel, container, false);
        ((TextView) $(R.id.tvTitle)).setText(getTitle());
        $(R.id.btnSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View none = $(R.id.btnNone);
        none.setVisibility(hasNone() ? View.VISIBLE : View.GONE);
        none.setOnClickListener(v -> {
            mAwaited = null;
            onPick(null);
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
                if (mModel != null) {
                    mModel.getApiSort(mMinVer);
                    return true;
                }
                return false;
            }
        });
        mViewPager = $(R.id.viewpager);
        RecyclerView rvSort = $(R.id.rvSort);
        rvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(getContext(), Glide.with(this));
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> mViewPager.setCurrentItem(position, true));
        rvSort.setAdapter(mSortAdapter);
        loadSort();
        onShow();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mRoot != null) {
            onShow();
        }
    }

    private void loadSort() {
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.loadError(getString(R.string.url_null), false);
            return;
        }
        mModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, mType, new SortModel.SortCallBack() {
            @Override
            public void onFailed(String msg) {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.loadError(msg);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sort) {
                mSorts.clear();
                if (sort != null) {
                    mSorts.addAll(sort);
                }
                mSortAdapter.addAll(mSorts, 0);
                if (mSorts.isEmpty()) {
                    onFailed(getString(R.string.data_null));
                } else {
                    initPager();
                }
            }
        });
        mModel.getApiSort(mMinVer);
    }

    private void initPager() {
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        mCurPage = 0;
        mPageAdapter = new EditDataPageAdapter(this, mSorts, mDataUrl, mType, mDownOnClick, 1,
                new DataSelectionFragment.OnSelectionListener() {
                    @Override
                    public void onData(int page, ArrayList list) {
                        if (page == mCurPage) {
                            mLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(int position, Object item, ISortApi sort) {
                        ICategoryApi api = (ICategoryApi) item;
                        // An item not downloaded yet is downloaded first; the finished download
                        // comes back here as a tap.
                        if (api.getLocalPath() == null && !TextUtils.isEmpty(api.getFile())) {
                            mDownloads.add(api);
                            mAwaited = api;
                            mPageAdapter.onDown(mCurPage, position);
                            return;
                        }
                        // A download that lands after another choice (an item or none) changes nothing.
                        if (mDownloads.remove(api) && api != mAwaited) {
                            return;
                        }
                        mAwaited = null;
                        mPageAdapter.setPosition(sort.getId(), position);
                        onPick(api);
                    }
                });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mCurPage = position;
                mSortAdapter.setCurrent(mSorts.get(position).getId());
            }
        });
    }

    /** The sure button: keeps the change. */
    protected void onSure() {
        mIsChange = false;
        mListener.onSure(true);
    }

    @Override
    public int onBackPressed() {
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The panel closed: a download that lands now changes nothing.
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.recycle();
        }
    }
}
