package com.dalrivio.publik.net;

import android.os.Environment;

import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.utils.CommonStyleUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The caption styles known in this run, one per file address.
 */
public class SubUtils {
    private static SubUtils sInstance;
    private final ArrayList<StyleInfo> mStyles = new ArrayList<>();

    public static synchronized SubUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SubUtils();
        }
        return sInstance;
    }

    /** Folder the bundled sample caption style is unpacked into. */
    public String getAssetSmapleLocalPath() {
        return new File(Environment.getExternalStorageDirectory(), "dalrivio/subtitle/text_sample").getAbsolutePath();
    }

    public void initStyle(StyleInfo info, String localPath) {
        CommonStyleUtils.checkStyle(new File(localPath), info);
    }

    public synchronized void replaceOAdd(StyleInfo info) {
        for (int i = 0; i < mStyles.size(); i++) {
            if (mStyles.get(i).pid == info.pid) {
                mStyles.set(i, info);
                return;
            }
        }
        mStyles.add(info);
    }

    public void putStyleInfo(StyleInfo info) {
        replaceOAdd(info);
    }

    public synchronized ArrayList<StyleInfo> getStyleInfos() {
        return new ArrayList<>(mStyles);
    }
}
