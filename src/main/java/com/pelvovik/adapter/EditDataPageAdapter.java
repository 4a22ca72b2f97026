/*
 * Pages are fragments that ViewPager2 makes on demand. Each page registers itself in mPages by
 * index, and when its view is built it loads its category's items on a pool thread and shows them
 * on the main thread. The checked item is stored once, in mCheckedSortId and mCheckedPosition, so
 * a page that loads or appears later still picks up the check; setPosition and setChecked push it
 * into the live pages. Taps and finished downloads reach the listener until recycler() is called.
 * Methods taking a page index return null or do nothing for a page not yet created.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.adapter.CheckedListAdapter;
import com.dalrivio.publik.fragment.DataSelectionFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.utils.ModeDataUtils;
import com.pelvovik.model.CategoryInfo;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.utils.PathUtils;

import java.util.ArrayList;

/**
 * One page per category of a resource type, each listing the category's items from the resource
 * server (a grid of spanCount columns, or one row when spanCount is 1). One item is checked over
 * all pages. A tap is reported to the listener; with downOnClick an item not downloaded yet is
 * first downloaded. A finished download is reported as a tap.
 */
public class EditDataPageAdapter extends FragmentStateAdapter {
    /**
     * Categories, one page each; a page index is an index into this list.
     */
    private final ArrayList<ISortApi> mSorts;
    private final String mUrl;
    private final String mType;
    private final boolean mDownOnClick;
    private final int mSpanCount;
    private final DataSelectionFragment.OnSelectionListener mListener;
    /**
     * Created pages by index, filled by createFragment; entries are never removed here, so a page
     * made again for the same index replaces its entry.
     */
    private final SparseArray<Page> mPages = new SparseArray<>();
    /**
     * The checked item as category id plus position within that category, -1 meaning none; it is
     * kept here so that pages created later can still show it.
     */
    private String mCheckedSortId;
    private int mCheckedPosition = -1;
    /**
     * Set by recycler(); pages still load and download afterwards but stop calling the listener.
     */
    private boolean mRecycled;

    public EditDataPageAdapter(Fragment fragment, ArrayList<ISortApi> sorts, String url, String type,
                               boolean downOnClick, int spanCount, DataSelectionFragment.OnSelectionListener listener) {
        super(fragment);
        mSorts = sorts;
        mUrl = url;
        mType = type;
        mDownOnClick = downOnClick;
        mSpanCount = spanCount;
        mListener = listener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Owner and index are set by field, not passed through arguments, so a page the fragment
        // manager rebuilds has no owner (see onCreateView).
        Page page = new Page();
        page.mOwner = this;
        page.mIndex = position;
        mPages.put(position, page);
        return page;
    }

    @Override
    public int getItemCount() {
        return mSorts.size();
    }

    /** The item at pos of the page; null while the page is not loaded. */
    public Object getObject(int page, int pos) {
        Page p = mPages.get(page);
        // An out-of-range pos also gives null, e.g. pos 5 on a page holding 5 items.
        return p == null || pos < 0 || pos >= p.mList.size() ? null : p.mList.get(pos);
    }

    /**
     * Downloads the item at pos through the same path a tap with downOnClick takes; ignored for a
     * page not created yet.
     */
    public void onDown(int page, int pos) {
        Page p = mPages.get(page);
        if (p != null) {
            p.download(pos);
        }
    }

    /** The adapter is replaced: its pages report nothing more. */
    public void recycler() {
        mRecycled = true;
    }

    public void scrollToPosition(int page, int pos) {
        Page p = mPages.get(page);
        if (p != null && p.mRecyclerView != null) {
            p.mRecyclerView.scrollToPosition(pos);
        }
    }

    /** The shown page moved from oldPage to newPage: the check shows only on its own category's page. */
    public void setChecked(int oldPage, int newPage) {
        Page old = mPages.get(oldPage);
        // Skipped when both indices match, so the current page is not cleared just before it is
        // checked again below.
        if (old != null && oldPage != newPage) {
            old.check(-1);
        }
        Page p = mPages.get(newPage);
        if (p != null) {
            // The stored position is applied only on the checked category's page; check() turns a
            // position beyond the loaded list into -1.
            p.check(p.sortId().equals(mCheckedSortId) ? mCheckedPosition : -1);
        }
    }

    /** Checks the item at pos of the category sortId (-1: none), unchecking the other pages. */
    public void setPosition(String sortId, int pos) {
        // Stored first, so pages created after this call still get the check in load().
        mCheckedSortId = sortId;
        mCheckedPosition = pos;
        for (int i = 0; i < mPages.size(); i++) {
            Page p = mPages.valueAt(i);
            // Every created page is updated: the checked category's page gets pos and every other
            // page gets -1.
            p.check(p.sortId().equals(sortId) ? pos : -1);
        }
    }

    /** Checks the item with this id on the page. */
    public void setPosition(int page, String resourceId) {
        Page p = mPages.get(page);
        if (p == null) {
            return;
        }
        // Linear search by id in which the first match wins; with no match, or a page whose list
        // has not loaded yet, nothing changes.
        for (int i = 0; i < p.mList.size(); i++) {
            if (p.mList.get(i).getId().equals(resourceId)) {
                setPosition(p.sortId(), i);
                return;
            }
        }
    }

    /**
     * Binds CategoryInfo rows into the shared checked list; show and down only expose the base
     * class's setData and download to Page.
     */
    private static class ItemAdapter extends CheckedListAdapter<CategoryInfo> {
        ItemAdapter(Context context, RequestManager glide) {
            super(context, glide);
        }

        @Override
        protected String getName(CategoryInfo item) {
            return item.getName();
        }

        @Override
        protected String getCover(CategoryInfo item) {
            return item.getCover();
        }

        void show(ArrayList<CategoryInfo> list, int checked) {
            setData(list, checked);
        }

        void down(int position, String url, String dst, Runnable done) {
            download(position, url, dst, done);
        }
    }

    /** One category's items. */
    public static class Page extends Fragment {
        /**
         * Set only by createFragment; null after the fragment manager recreates the page.
         */
        private EditDataPageAdapter mOwner;
        private int mIndex;
        /**
         * Items of this category, refilled in place on each load, so getObject and setPosition see
         * the same list the item adapter shows.
         */
        private final ArrayList<CategoryInfo> mList = new ArrayList<>();
        private RecyclerView mRecyclerView;
        private ItemAdapter mAdapter;

        /**
         * The category id as text, so it compares by equals with mCheckedSortId and with the ids
         * given to setPosition.
         */
        String sortId() {
            return String.valueOf(mOwner.mSorts.get(mIndex).getId());
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            if (mOwner == null) {
                // Restored by the fragment manager (rotation, process restore) without the adapter
                // that made it: it has no category, so it shows nothing.
                return null;
            }
            Context context = inflater.getContext();
            mRecyclerView = new RecyclerView(context);
            // A spanCount above 1 gives a grid with that many columns; 1 or less gives a single
            // horizontal row.
            mRecyclerView.setLayoutManager(mOwner.mSpanCount > 1 ? new GridLayoutManager(context, mOwner.mSpanCount)
                    : new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            mAdapter = new ItemAdapter(context, Glide.with(this));
            mAdapter.setOnItemClickListener((OnItemClickListener<CategoryInfo>) this::onClick);
            mRecyclerView.setAdapter(mAdapter);
            // Loading starts only once the view exists, because the result is posted straight into
            // mAdapter.
            load();
            return mRecyclerView;
        }

        private void load() {
            // Owner and category are read on the calling thread; the pool-thread lambda uses only
            // these and the owner's final fields.
            EditDataPageAdapter owner = mOwner;
            ISortApi sort = owner.mSorts.get(mIndex);
            Handler main = new Handler(Looper.getMainLooper());
            ThreadPoolUtils.execute(() -> {
                String json = ModeDataUtils.getModeData(owner.mUrl, owner.mType, sort.getId());
                // A null response and a null parse result both leave the page empty instead of
                // failing.
                ArrayList<CategoryInfo> list = json == null ? null : SortModelEx.parseData(json, owner.mType, sort.getId());
                main.post(() -> {
                    // Back on the main thread the list is cleared and refilled, so a reload
                    // replaces the earlier items.
                    mList.clear();
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // The check is read from the owner at this moment, so a setPosition made
                    // during loading is applied.
                    mAdapter.show(mList, sortId().equals(owner.mCheckedSortId) ? owner.mCheckedPosition : -1);
                    if (!owner.mRecycled) {
                        // The listener gets the loaded list, possibly empty, keyed by page index.
                        owner.mListener.onData(mIndex, mList);
                    }
                });
            });
        }

        private void onClick(int position, CategoryInfo item) {
            // With downOnClick, an item that has no local path and a non-empty file is downloaded
            // first and reported when done. An item already downloaded, or one with no file, is
            // reported at once.
            if (mOwner.mDownOnClick && item.getLocalPath() == null && !item.getFile().isEmpty()) {
                download(position);
            } else if (!mOwner.mRecycled) {
                mOwner.mListener.onItemClick(position, item, mOwner.mSorts.get(mIndex));
            }
        }

        void download(int position) {
            // Guards onDown calls with a position the page does not hold, e.g. before its list has
            // loaded.
            if (position < 0 || position >= mList.size()) {
                return;
            }
            CategoryInfo item = mList.get(position);
            // PathUtils derives the destination from the resource type and the file name.
            String dst = PathUtils.getDownloadPath(mOwner.mType, item.getFile());
            mAdapter.down(position, item.getFile(), dst, () -> {
                // The local path is set before reporting, so a later tap on this item skips the
                // download and is reported directly.
                item.setLocalPath(dst);
                if (!mOwner.mRecycled) {
                    mOwner.mListener.onItemClick(position, item, mOwner.mSorts.get(mIndex));
                }
            });
        }

        void check(int position) {
            if (mAdapter != null) {
                // A position beyond the loaded items becomes -1, e.g. 3 on a page of 2 items;
                // load() applies the stored check again once the items arrive.
                mAdapter.setChecked(position < mList.size() ? position : -1);
            }
        }
    }
}
