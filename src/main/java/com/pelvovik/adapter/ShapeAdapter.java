/*
 * Lists doodle shapes in the shared checked list; each is named by the shape and covered by its
 * drawable resource id passed as text.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.adapter.CheckedListAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.pelvovik.model.doodle.ShapeInfo;

import java.util.ArrayList;

/**
 * The doodle shapes; a tap checks the shape and reports it.
 */
public class ShapeAdapter extends CheckedListAdapter<ShapeInfo> {

    public ShapeAdapter(Context context, RequestManager glide) {
        super(context, glide);
    }

    /** Shows the shapes with the first checked. */
    public void addAdd(ArrayList<ShapeInfo> list) {
        setData(list, 0);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Wraps the caller's listener so that a tap first moves the check to the tapped shape,
        // then reports the position and the shape.
        super.setOnItemClickListener((OnItemClickListener<ShapeInfo>) (position, item) -> {
            setChecked(position);
            listener.onItemClick(position, item);
        });
    }

    @Override
    protected String getName(ShapeInfo item) {
        return item.getName();
    }

    @Override
    protected String getCover(ShapeInfo item) {
        // The drawable resource id as text; the base class resolves the cover from it.
        return Integer.toString(item.getDrawable());
    }
}
