/*
 * Pager adapter that makes one DataSelectionFragment per ISortApi category and remembers each page
 * it instantiates by position. The public methods forward checking, scrolling, position lookups
 * and downloads to that page only when it is recorded and has a view; otherwise they do nothing or
 * return -1 or null. Through BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is
 * resumed.
 */
package com.dalrivio.publik.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalrivio.publik.fragment.DataSelectionFragment;
import com.dalrivio.publik.model.ISortApi;

import java.util.ArrayList;

/**
 * One DataSelectionFragment page per category; calls for a page that is not made (yet) do nothing.
 */
public class DataPageAdapter extends FragmentPagerAdapter {
    private final ArrayList<ISortApi> mSorts;
    private final String mDataUrl;
    private final String mType;
    private final DataSelectionFragment.OnSelectionListener mListener;
    /**
     * Pages by position, filled in instantiateItem. Entries stay after a page's view is gone, and
     * page() screens those out.
     */
    private final SparseArray<DataSelectionFragment> mPages = new SparseArray<>();

    public DataPageAdapter(FragmentManager fm, ArrayList<ISortApi> sorts, String dataUrl, String type,
                           DataSelectionFragment.OnSelectionListener listener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mSorts = sorts;
        mDataUrl = dataUrl;
        mType = type;
        mListener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each page is given the type, the data address, its category and its index.
        DataSelectionFragment page = DataSelectionFragment.newInstance();
        page.setInit(mType, mDataUrl, mSorts.get(position), position);
        page.setListener(mListener);
        return page;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return a fragment the FragmentManager restored, which getItem never
        // configured, so the listener is set again here and the page is recorded.
        DataSelectionFragment page = (DataSelectionFragment) super.instantiateItem(container, position);
        page.setListener(mListener);
        mPages.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return mSorts.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSorts.get(position).getName();
    }

    private DataSelectionFragment page(int index) {
        DataSelectionFragment page = mPages.get(index);
        // A page without a view is treated as absent, so calls on it are skipped.
        return page != null && page.getView() != null ? page : null;
    }

    /** Only the category with this id keeps a checked item (at index). */
    public void setPosition(String id, int index) {
        // Walks every recorded page; each live page receives both the id and the index, and pages
        // without a view are skipped.
        for (int i = 0; i < mPages.size(); i++) {
            if (page(mPages.keyAt(i)) != null) {
                mPages.valueAt(i).setCheckItem(id, index);
            }
        }
    }

    /** Checks the entry with this resource id on the page. */
    public void setPosition(int page, String resourceId) {
        if (page(page) != null) {
            page(page).setCheckItem(resourceId);
        }
    }

    public int getPosition(int page, String resourceId) {
        // Answers -1 when the page is not available.
        return page(page) != null ? page(page).getPosition(resourceId) : -1;
    }

    public void scrollToPositionLast(int page) {
        if (page(page) != null) {
            page(page).scrollToPositionLast();
        }
    }

    public void scrollToPositionBegin(int page) {
        scrollToPosition(page, 0);
    }

    public void scrollToPosition(int page, int position) {
        if (page(page) != null) {
            page(page).scrollToPosition(position);
        }
    }

    public void setChecked(int page, int index) {
        // The result of getObject is discarded; the call is made only for its checking of the
        // entry.
        getObject(page, index);
    }

    /** Checks the entry at index on the page and answers it. */
    public Object getObject(int page, int index) {
        // Answers null when the page is not available.
        return page(page) != null ? page(page).getCurrent(index) : null;
    }

    public void onDown(int page, int index) {
        if (page(page) != null) {
            // Forwards the download of the entry at index to that page.
            page(page).onDown(index);
        }
    }
}
