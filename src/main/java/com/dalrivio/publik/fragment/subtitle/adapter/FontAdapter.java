/*
 * Adapts TtfInfo entries to CheckedListAdapter. The entry whose code equals FontFragment.DEFAULT
 * is titled "none", the others by their code, and covers come from icon. addData replaces the list
 * while keeping the current check. onDown downloads a font's url to the path PathUtils gives and
 * records that path in local_path once the download completes.
 */
package com.dalrivio.publik.fragment.subtitle.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.CheckedListAdapter;
import com.dalrivio.publik.fragment.subtitle.FontFragment;
import com.dalrivio.publik.model.TtfInfo;
import com.dalrivio.publik.utils.PathUtils;

import java.util.ArrayList;

/**
 * Fonts: the default entry first, then the server's; a font is downloaded on demand.
 */
public class FontAdapter extends CheckedListAdapter<TtfInfo> {

    public FontAdapter(Context context, RequestManager glide) {
        super(context, glide);
    }

    @Override
    protected String getName(TtfInfo item) {
        return FontFragment.DEFAULT.equals(item.code) ? mContext.getString(R.string.anim_none) : item.code;
    }

    @Override
    protected String getCover(TtfInfo item) {
        return item.icon;
    }

    public void addData(ArrayList<TtfInfo> list) {
        // Passing getChecked() back in keeps the checked entry across the new data.
        setData(list, getChecked());
    }

    public void onDown(int position) {
        TtfInfo info = getItem(position);
        // Entries without a url, or positions with no item, are skipped.
        if (info != null && info.url != null) {
            String dst = PathUtils.getFontPath(info.url);
            // local_path is set only in the completion callback, so a font counts as local only
            // after its file arrives.
            download(position, info.url, dst, () -> info.local_path = dst);
        }
    }
}
