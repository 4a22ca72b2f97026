/*
 * Listens to a RecyclerView's scrolling and, once the last item is visible, asks the listener for
 * page mCurrentPage + 1. mRequesting stops further requests until onRequstCompleted. setPage must
 * report the new current and last pages after each load: both start at 1, and nothing is requested
 * while current is not below last. getLoading turns the same page numbers into the footer state.
 */
package com.pelvovik.utils.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.adapter.BasePageAdapter;

/**
 * Asks for the next page when the list is scrolled to its last item, one request at a time, while
 * the adapter says more may be loaded.
 */
public class PageDataHandler {
    private final BasePageAdapter<?> mAdapter;
    private final OnPageListener mListener;
    private int mCurrentPage = 1;
    private int mLastPage = 1;
    private boolean mRequesting;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Scrolling is ignored for other layout managers, while a request runs, on the last
            // page, or when the footer is not LOADING.
            if (!(lm instanceof LinearLayoutManager) || mRequesting || mCurrentPage >= mLastPage
                    || mAdapter.getLoadingStatue() != BasePageAdapter.FootLoading.LOADING) {
                return;
            }
            // With 20 items, position 19 becoming visible triggers the request.
            if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                // Set before the call so that later scroll events cannot ask for the same page
                // again.
                mRequesting = true;
                mListener.onPage(mCurrentPage + 1);
            }
        }
    };

    public PageDataHandler(BasePageAdapter<?> adapter, OnPageListener listener) {
        mAdapter = adapter;
        mListener = listener;
    }

    public void setPage(int currentPage, int lastPage) {
        mCurrentPage = currentPage;
        mLastPage = lastPage;
    }

    /** The footer state for the pages known. */
    public BasePageAdapter.FootLoading getLoading() {
        return mCurrentPage < mLastPage ? BasePageAdapter.FootLoading.LOADING : BasePageAdapter.FootLoading.LOADING_END;
    }

    /**
     * If this is never called, for example after a failed request, no further page is ever
     * requested.
     */
    public void onRequstCompleted() {
        mRequesting = false;
    }

    public void addOnScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(mScrollListener);
    }

    public void removeOnScrollListener(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
    }

    public interface OnPageListener {
        void onPage(int page);
    }
}
