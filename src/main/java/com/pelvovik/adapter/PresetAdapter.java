/*
 * Puts presets into the shared checked list. The cover is the preset's drawable resource id as
 * text, and the name is always empty.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.adapter.CheckedListAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.pelvovik.model.PresetStyle;

import java.util.ArrayList;

/**
 * The caption style presets by preview picture; a tap checks the preset and reports it.
 */
public class PresetAdapter extends CheckedListAdapter<PresetStyle> {

    public PresetAdapter(Context context, RequestManager glide) {
        super(context, glide);
    }

    /**
     * Replaces the presets and checks the item at checked.
     */
    public void addAll(ArrayList<PresetStyle> list, int checked) {
        setData(list, checked);
    }

    public void setLastCheck(int position) {
        setChecked(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The tap moves the check before the caller is told, so the listener sees the new check
        // already in place.
        super.setOnItemClickListener((OnItemClickListener<PresetStyle>) (position, item) -> {
            setChecked(position);
            listener.onItemClick(position, item);
        });
    }

    @Override
    protected String getName(PresetStyle item) {
        return "";
    }

    @Override
    protected String getCover(PresetStyle item) {
        // The drawable resource id goes as text for the base class to load as the cover.
        return Integer.toString(item.getDrawable());
    }
}
