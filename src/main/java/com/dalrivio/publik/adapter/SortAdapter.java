/*
 * Category tab row built on CheckedListAdapter. The constructor installs a base listener that
 * checks the tapped tab and forwards its id to a separate String listener. setOnItemClickListener
 * stores that String listener instead of replacing the base one. An optional leading "none" tab
 * takes its checked state from setSelectNone rather than from lastCheck.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ISortApi;

import java.util.ArrayList;

/**
 * Category tabs; the listener gets the tapped tab's position and id.
 */
public class SortAdapter extends CheckedListAdapter<ISortApi> {

    public SortAdapter(Context context, RequestManager glide) {
        super(context, glide);
        // super. bypasses the override below, which would otherwise store this listener as the id
        // listener.
        super.setOnItemClickListener((OnItemClickListener<ISortApi>) (position, item) -> {
            setChecked(position);
            // Null until setOnItemClickListener is called; the tap still checks the tab.
            if (mIdListener != null) {
                mIdListener.onItemClick(position, item.getId());
            }
        });
    }

    private OnItemClickListener<String> mIdListener;
    private boolean mNone;
    private boolean mSelectNone;

    /** The first tab is "none": it shows as checked while setSelectNone(true), not by position. */
    public void setNone(boolean none) {
        mNone = none;
        notifyDataSetChanged();
    }

    public void setSelectNone(boolean selectNone) {
        mSelectNone = selectNone;
        // Only row 0 depends on this flag, so only that row rebinds.
        notifyItemChanged(0);
    }

    public void setLastCheck(int position) {
        setChecked(position);
    }

    @Override
    protected boolean isChecked(int position) {
        // With mNone false, or at any position other than 0, the usual lastCheck rule applies.
        return mNone && position == 0 ? mSelectNone : super.isChecked(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Raw type: this listener receives the position and the String id from the constructor's
        // listener.
        mIdListener = listener;
    }

    @Override
    protected String getName(ISortApi item) {
        return item.getName();
    }

    @Override
    protected String getCover(ISortApi item) {
        return item.getIcon();
    }

    public void addAll(ArrayList<ISortApi> list, int checked) {
        setData(list, checked);
    }

    /** Checks the tab with this id. */
    public void setCurrent(String id) {
        for (int i = 0; i < mList.size(); i++) {
            // The first tab whose non-null id equals id is checked; with no match the check stays
            // unchanged.
            if (mList.get(i).getId() != null && mList.get(i).getId().equals(id)) {
                setChecked(i);
                return;
            }
        }
    }

    public String getCurrent() {
        // Answers null when nothing is checked, since getItem(-1) is null.
        ISortApi api = getItem(getChecked());
        return api == null ? null : api.getId();
    }
}
