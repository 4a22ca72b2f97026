/*
 * Adapts one category's AnimInfo entries to CheckedListAdapter, using each entry's name and cover.
 * addList replaces the list while keeping the current check. getPosition finds an entry by
 * resource id. startDown downloads the entry's file to its local path and flags it downloaded once
 * the download completes.
 */
package com.dalrivio.publik.fragment.subtitle.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.adapter.CheckedListAdapter;
import com.dalrivio.publik.model.AnimInfo;

import java.util.List;

/**
 * Caption animations of one category; an animation file is downloaded on demand.
 */
public class SubtitleAnimAdapter extends CheckedListAdapter<AnimInfo> {

    public SubtitleAnimAdapter(Context context, RequestManager glide) {
        super(context, glide);
    }

    @Override
    protected String getName(AnimInfo item) {
        return item.getName();
    }

    @Override
    protected String getCover(AnimInfo item) {
        return item.getCover();
    }

    public void addList(List<AnimInfo> list) {
        setData(list, getChecked());
    }

    /**
     * This is a linear scan that returns the first match. It returns -1 when resourceId is null or
     * no entry matches.
     */
    public int getPosition(String resourceId) {
        for (int i = 0; i < mList.size(); i++) {
            if (resourceId != null && resourceId.equals(mList.get(i).getResourceId())) {
                return i;
            }
        }
        return -1;
    }

    public void startDown(int position) {
        AnimInfo info = getItem(position);
        if (info != null && info.getFile() != null) {
            // Nothing happens for an entry without a file. The downloaded flag is set only in the
            // completion callback.
            download(position, info.getFile(), info.getLocalFilePath(), () -> info.setDownloaded(true));
        }
    }
}
