package com.pelvovik.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list read from the server page by page; the footer state says whether a further page may be
 * loaded (LOADING), is being loaded (LOADING_ING) or there is none (LOADING_END).
 */
public abstract class BasePageAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private FootLoading mFootLoading = FootLoading.LOADING_END;

    public void setLoadingStatue(FootLoading loading) {
        mFootLoading = loading;
    }

    public FootLoading getLoadingStatue() {
        return mFootLoading;
    }

    public enum FootLoading {
        LOADING, LOADING_ING, LOADING_END
    }
}
