package com.dalrivio.publik.adapter;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Caption styles (or stickers) of one category; a style is downloaded and unpacked on demand.
 */
public class StyleAdapter extends CheckedListAdapter<StyleInfo> {
    private final boolean mSubtitle;

    /** @param subtitle caption styles (kept in SubData), else stickers (StickerData) */
    public StyleAdapter(RequestManager glide, Context context, boolean subtitle) {
        super(context, glide);
        mSubtitle = subtitle;
    }

    @Override
    protected String getName(StyleInfo item) {
        // The style's code serves as the row label.
        return item.code;
    }

    @Override
    protected String getCover(StyleInfo item) {
        return item.icon;
    }

    public void addAll(ArrayList<StyleInfo> list, int checked) {
        setData(list, checked);
    }

    public void setCheckItem(int position) {
        setChecked(position);
    }

    /**
     * Answers -1 when no style has this code; styles with a null code are skipped.
     */
    public int getPosition(String code) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).code != null && mList.get(i).code.equals(code)) {
                return i;
            }
        }
        return -1;
    }

    public void onDown(int position) {
        StyleInfo info = getItem(position);
        // Positions outside the list are ignored.
        if (info == null) {
            return;
        }
        // The hash of the caption string names both the temp zip and the unpacked folder, so the
        // same source reuses the same names.
        String name = String.valueOf(info.caption.hashCode());
        File zip = new File(PathUtils.getTempFileNameForSdcard(name, "zip"));
        // This block runs only after the download finishes successfully.
        download(position, info.caption, zip.getPath(), () -> {
            try {
                String dir = FileUtils.unzip(zip.getPath(), new File(PathUtils.getFilterPath(), name).getPath());
                CommonStyleUtils.checkStyle(new File(dir), info);
                if (mSubtitle) {
                    SubData.getInstance().replace(info);
                } else {
                    StickerData.getInstance().replace(info);
                }
            } catch (IOException e) {
                // Unpacking or checking failed, so the style is marked not downloaded and is not
                // stored.
                info.isdownloaded = false;
            }
            // The zip is deleted on both outcomes, while the unpacked folder stays.
            zip.delete();
            notifyItemChanged(position);
        });
    }
}
