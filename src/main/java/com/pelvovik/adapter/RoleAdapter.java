package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.adapter.CheckedListAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.pelvovik.model.CoverInfo;

import java.util.ArrayList;

/**
 * What an effect can apply to (the main media, the picture-in-picture clips), by cover; a tap
 * checks the row and reports it.
 */
public class RoleAdapter extends CheckedListAdapter<CoverInfo> {

    public RoleAdapter(Context context, RequestManager glide) {
        super(context, glide);
    }

    /** Shows the rows with none checked. */
    public void addAdd(ArrayList<CoverInfo> list) {
        setData(list, -1);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener((OnItemClickListener<CoverInfo>) (position, item) -> {
            setChecked(position);
            listener.onItemClick(position, item);
        });
    }

    @Override
    protected String getName(CoverInfo item) {
        return item.getName();
    }

    @Override
    protected String getCover(CoverInfo item) {
        return item.getPath();
    }
}
