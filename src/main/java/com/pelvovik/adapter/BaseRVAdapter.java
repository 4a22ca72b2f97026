package com.pelvovik.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter with one checked item (lastCheck, -1 for none).
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected int lastCheck = -1;
    /** When true, a click on the checked item is handled again. */
    protected boolean enableRepeatClick = false;

    /** Checks the item at position; the old and the new row are redrawn. */
    public void setChecked(int position) {
        int old = lastCheck;
        lastCheck = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
