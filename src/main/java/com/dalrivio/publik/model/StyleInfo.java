package com.dalrivio.publik.model;

import com.dalrivio.publik.utils.CommonStyleUtils;

/**
 * A caption or sticker style from the server: code (name), caption (file address), icon (cover),
 * and its download state.
 */
public class StyleInfo {
    public String code;
    public String caption;
    public String icon;
    public int pid;
    public int index;
    public long nTime;
    public boolean isdownloaded;
    public String mlocalpath;
    public CommonStyleUtils.STYPE st = CommonStyleUtils.STYPE.normal;
    public String category;
    private final boolean bOnLine;
    private final boolean bUseCustomApi;

    public StyleInfo(boolean onLine, boolean useCustomApi) {
        bOnLine = onLine;
        bUseCustomApi = useCustomApi;
    }

    public boolean isbUseCustomApi() {
        return bUseCustomApi;
    }
}
