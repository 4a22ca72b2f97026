/*
 * Fetches category tabs and per-category item lists (filters, stickers, backgrounds, animations,
 * effects) on a worker thread from two configured URLs, parses the JSON responses and posts the
 * results to the callback through the inherited handler. Every public get method follows the same
 * path: ThreadPoolUtils runs ModeDataUtils.getModeData, an empty response posts onFailed, and
 * otherwise a parser builds the list and posts onSort or onData with the requested code. Every
 * parser goes on only when the response's code field is 0. The static parsers can run without an
 * instance and return their list directly. The subtitle and sticker parsers also rewrite the
 * SubData and StickerData stores, carrying over download state from earlier stored entries.
 */
package com.dalrivio.publik.mvp.model;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.model.IApiInfo;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.model.WebFilterInfo;
import com.dalrivio.publik.net.StickerUtils;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.ModeDataUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排序
 */

public class SortModel extends BaseModel {
    /**
     * Keys of the response JSON: code must be 0 for a parse to go on, data holds the item array,
     * and file, cover, name, id and extra (with its bg entry) are read per item.
     */
    private static final String sFile = "file";
    private static final String sCover = "cover";
    private static final String sData = "data";
    private static final String sCode = "code";
    private static final String sMsg = "msg";
    private static final String sId = "id";
    private static final String sExtra = "extra";
    private static final String sExtraBg = "bg";
    private static final String sName = "name";
    /**
     * mTypeUrl serves only the tab request in getApiSort; mDataUrl serves every item request and
     * preLoad.
     */
    private String mTypeUrl;
    public String mDataUrl;
    /**
     * mType is the tab kind for getApiSort and also the mode passed by getBackgroundData, so one
     * instance fetches backgrounds of a single mode.
     */
    private String mType;
    private final String TAG = "SortModel";

    public SortModel(ICallBack callBack, String url, String url2, String type) {
        super(callBack);
        mTypeUrl = url;
        mDataUrl = url2;
        mType = type;
    }

    /**
     * 获取各种排序的tab
     */
    public void getApiSort() {
        // The parsed tab list is posted even when it is empty, so a non-empty response with a
        // non-zero code or bad JSON reaches onSort with an empty list rather than onFailed.
        ThreadPoolUtils.execute(() -> {
            String modeData = ModeDataUtils.getModeData(mTypeUrl, mType);
            if (!TextUtils.isEmpty(modeData)) {
                ArrayList<ISortApi> iSortApis = onParseTypeJson(modeData, mType);
                if (mCallBack != null && !isRecycled) {
                    // The cast requires the callback to implement SortAndDataCallBack; otherwise
                    // the posted runnable throws ClassCastException on the handler's thread.
                    mHandler.post(() -> ((SortAndDataCallBack) mCallBack).onSort(iSortApis));
                }
            } else {
                if (mCallBack != null && !isRecycled) {
                    mHandler.post(() -> mCallBack.onFailed());
                }
            }
        });
    }

    /**
     * 获取滤镜
     */
    public void getFilterData(String code, String name) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Mode filter2 with the group code; name becomes the display-name source in
                // onParseFilterDataJson.
                String modeData = ModeDataUtils.getModeData(mDataUrl, "filter2", code);
                if (!TextUtils.isEmpty(modeData)) {
                    onParseFilterDataJson(modeData, code, name);
                } else {
                    if (mCallBack != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 获取贴纸数据
     */
    public void getStickerData(String name) {
        ThreadPoolUtils.execute(() -> {
            String data = ModeDataUtils.getModeData(mDataUrl, "stickers", name);
            if (!TextUtils.isEmpty(data)) {
                final ArrayList<StyleInfo> stickerData = onParseStickerDataJson(data, name);
                if (mCallBack != null && !isRecycled) {
                    // An empty parse result, whether from a non-zero code, an empty array or a
                    // JSONException, is reported as onFailed; name is echoed as the onData code.
                    if (stickerData != null && stickerData.size() > 0) {
                        mHandler.post(() -> ((SortAndDataCallBack) mCallBack).onData(stickerData, name));
                    } else {
                        mHandler.post(() -> mCallBack.onFailed());
                    }
                }

            } else {
                if (mCallBack != null && !isRecycled) {
                    mHandler.post(() -> mCallBack.onFailed());
                }
            }

        });
    }

    /**
     * 获取背景
     */
    public void getBackgroundData(String type) {
        ThreadPoolUtils.execute(() -> {
            // Uses the instance mode mType with type as the category; the parser echoes type to
            // onData.
            String data = ModeDataUtils.getModeData(mDataUrl, mType, type);
            if (!TextUtils.isEmpty(data)) {
                onParseBackgroundDataJson(data, type);
            } else {
                if (mCallBack != null) {
                    mHandler.post(() -> mCallBack.onFailed());
                }
            }
        });
    }

    /**
     * 获取动画
     */
    public void getAnimList(String type) {
        ThreadPoolUtils.execute(() -> {
            // Mode animate; type selects the category and is echoed to onData.
            String data = ModeDataUtils.getModeData(mDataUrl, "animate", type);
            if (!TextUtils.isEmpty(data)) {
                onParseAnimDataJson(data, type);
            } else {
                if (mCallBack != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取特效
     */
    public void getEffectsData(String code, String name) {
        ThreadPoolUtils.execute(() -> {
            // Mode specialeffects; code selects the category, and name is stored in each
            // EffectFilterInfo built by the parser.
            String modeData = ModeDataUtils.getModeData(mDataUrl, "specialeffects", code);
            if (!TextUtils.isEmpty(modeData)) {
                onParseEffectsDataJson(modeData, code, name);
            } else {
                if (mCallBack != null) {
                    mHandler.post(() -> mCallBack.onFailed());
                }
            }
        });
    }

    /**
     * 预加载
     */
    public void preLoad(String code, String type) {
        // Fetches the response and discards it: nothing is parsed and no callback is posted.
        // Arguments go in the same mode-then-code order the get methods use.
        ThreadPoolUtils.executeEx(() -> ModeDataUtils.getModeData(mDataUrl, type, code));
    }

    /**
     * Builds tab descriptors from a tab response; a non-zero code, an empty array or a
     * JSONException yields an empty list, so callers never receive null.
     */
    public static ArrayList<ISortApi> onParseTypeJson(String jsonData, String type) {
        ArrayList<ISortApi> iSortApis = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int code = jsonObject.getInt(sCode);
            if (code == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray(sData);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    if (length > 0) {
                        boolean ckIcon = false;
                        // 字幕和贴纸有多个分类时，只保留带未选中图标的分类
                        if ("sub_title".equals(type)) {
                            ckIcon = true;
                        } else if ("stickers".equals(type)) {
                            ckIcon = true;
                        }
                        // The icon filter applies only when there is more than one entry, so a
                        // single tab is always kept. Example: stickers with 3 entries, 1 lacking
                        // icon_unchecked, gives 2 tabs; stickers with 1 entry lacking it gives 1
                        // tab.
                        if (ckIcon) {
                            ckIcon = length != 1;
                        }

                        for (int i = 0; i < length; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String uncheck = json.optString("icon_unchecked");
                            if (ckIcon) {
                                if (TextUtils.isEmpty(uncheck)) {
                                    continue;
                                }
                            }
                            ISortApi iStyle = new ISortApi();
                            iStyle.setId(json.optString(sId));
                            // Missing names become empty strings and present ones are trimmed, for
                            // both the default and the English name.
                            String name = json.optString("name", "");
                            iStyle.setName(!TextUtils.isEmpty(name) ? name.trim() : "");
                            name = json.optString("name_en", "");
                            iStyle.setNameEn(!TextUtils.isEmpty(name) ? name.trim() : "");
                            iStyle.setAppkey(json.optString("appkey"));
                            iStyle.setType(json.optString("type"));
                            iStyle.setIcon(json.optString("icon"));
                            iStyle.setIconUnchecked(uncheck);
                            iStyle.setIconChecked(json.optString("icon_checked"));
                            iStyle.setUpdatetime(json.optString("updatetime"));
                            // extra is optional; without it the tab's background colour is left
                            // unset.
                            JSONObject extraObj = json.optJSONObject(sExtra);
                            if (extraObj != null) {
                                iStyle.setBgColor(extraObj.optString(sExtraBg));
                            }
                            iSortApis.add(iStyle);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iSortApis;

    }

    private void onParseEffectsDataJson(String jsonData, final String code, final String text) {
        // Items of code 71 get a fixed duration of 1.0 set after construction; other codes keep
        // the constructor's value.
        final boolean isPuzzle = Integer.toString(71).equals(code);
        ArrayList datas = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int resCode = jsonObject.getInt(sCode);
            if (resCode == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray(sData);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    if (length > 0) {
                        datas = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // getString makes name, file and cover required: one missing key
                            // throws, the parse stops and no callback is posted.
                            String name = json.getString(sName);
                            String file = json.getString(sFile);
                            String cover = json.getString(sCover);
                            long uptime = json.optLong("updatetime");
                            EffectFilterInfo effectFilterInfo = new EffectFilterInfo(name, file, cover, uptime, text);
                            if (isPuzzle) {
                                effectFilterInfo.setDuration(1.0f);
                            }
                            datas.add(effectFilterInfo);
                        }
                        // Posting happens only for a non-empty array; code 0 with an empty array
                        // posts neither data nor failure.
                        if (mCallBack != null && !isRecycled) {
                            final ArrayList finalDatas = datas;
                            mHandler.post(() -> ((SortAndDataCallBack) mCallBack).onData(finalDatas, code));
                        }
                    }
                }
            } else {
                if (mCallBack != null) {
                    mHandler.post(() -> mCallBack.onFailed());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onParseFilterDataJson(String jsonData, final String code, final String text) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int resCode = jsonObject.getInt(sCode);
            if (resCode == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray(sData);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    if (length > 0) {
                        boolean shortName = false;
                        // The fixed escaped label keeps the server's item names; any other label
                        // replaces them with generated names.
                        if ("\u7cbe\u9009".equals(text)) {
                            shortName = true;
                        }
                        String shortText = text;
                        // Labels longer than three characters shrink to their first character
                        // before numbering from 1. Example: label Portrait gives P1, P2, P3, while
                        // label Cat gives Cat1, Cat2.
                        if (!TextUtils.isEmpty(text) && text.length() > 3) {
                            shortText = text.substring(0, 1);
                        }
                        ArrayList<WebFilterInfo> datas = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String name = json.getString(sName);
                            String file = json.getString(sFile);
                            String cover = json.getString(sCover);
                            long uptime = json.optLong("updatetime");
                            if (!shortName) {
                                name = shortText + (i + 1);
                            }
                            WebFilterInfo webFilterInfo = new WebFilterInfo(file, cover, name, "", uptime);
                            datas.add(webFilterInfo);
                        }
                        // fixFilterState reconciles the list with the FilterData store and sets
                        // group and edge flags before it is posted.
                        final ArrayList<WebFilterInfo> finalDatas = fixFilterState(datas, code);
                        if (mCallBack != null && !isRecycled) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((SortAndDataCallBack) mCallBack).onData(finalDatas, code);
                                }
                            });
                        }
                    }
                }
            } else {
                if (mCallBack != null) {
                    mHandler.post(() -> mCallBack.onFailed());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param extra 分组id
     */
    private ArrayList<WebFilterInfo> fixFilterState(List<WebFilterInfo> changeData, String extra) {
        // Returns one entry per input, in the same order, choosing for each between the stored
        // record and a fresh WebFilterInfo built from the web values.
        ArrayList webFilterInfos = new ArrayList<>();
        int size = changeData.size();
        for (int i = 0; i < size; i++) {
            WebFilterInfo webFilterInfo = changeData.get(i);

            boolean isUpdate = false;
            String file = webFilterInfo.getUrl();
            String s = webFilterInfo.getName();
            String cover = webFilterInfo.getCover();
            long uptime = webFilterInfo.getUpdatetime();
            // The store is looked up by download URL; an update time that differs from the stored
            // one means the cached files are stale.
            IApiInfo info = FilterData.getInstance().quweryOne(file);
            if (info != null && uptime != info.getUpdatetime()) {
                String mlocalpath = info.getLocalPath();
                FileUtils.deleteAll(mlocalpath);
                isUpdate = true;
            }
            IApiInfo opt = null;
            // Stale: the stored object is reused with its files deleted, its local path cleared
            // and the new cover, name and time. Its store row is then removed, so the filter has
            // to be downloaded again.
            if (isUpdate) {
                opt = info;
                opt.setCover(cover);
                opt.setName(s);
                opt.setLocalPath("");
                opt.setUpdatetime(uptime);
                webFilterInfos.add(opt);
                FilterData.getInstance().delete(opt.getUrl());
            } else if (info != null) {
                opt = info;
                opt.setUpdatetime(uptime);
                String localpath = opt.getLocalPath();
                if (!TextUtils.isEmpty(localpath) && FileUtils.isExist(localpath)) {

                    opt.setCover(cover);
                    opt.setName(s);
                    webFilterInfos.add(opt);

                } else {
                    opt = new WebFilterInfo(0, file, cover, s, "", uptime);
                    webFilterInfos.add(opt);
                }
            } else {
                opt = new WebFilterInfo(0, file, cover, s, "", uptime);
                webFilterInfos.add(opt);

            }

            ((WebFilterInfo) webFilterInfos.get(i)).setGroupId(extra);
            // Exactly one entry is appended per iteration, so index i is the entry just added. The
            // first gets the start flag and the last the end flag. Example: size 3 marks index 0
            // as start and index 2 as end, and a single-item list gets both.
            if (i == 0) {
                ((WebFilterInfo) webFilterInfos.get(i)).setStartItem(true);
            }
            if (i == size - 1) {
                ((WebFilterInfo) webFilterInfos.get(i)).setEndItem(true);
            }

        }
        return webFilterInfos;
    }

    /**
     * Builds background styles for category code and posts them; code is echoed to onData.
     */
    private void onParseBackgroundDataJson(String jsonData, final String code) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int codes = jsonObject.getInt(sCode);
            if (codes == 0) {
                final ArrayList newStyleInfo = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray(sData);
                // getJSONArray throws when data is missing, which ends the parse with no callback,
                // so no null check is needed here.
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        IStyle iStyle = new IStyle(json.optString(sCover), json.optString(sFile), json.optString(sName));
                        String glidePath = iStyle.getGlidePath();
                        // An item counts as local when a file exists at the background path
                        // derived from its Glide path; otherwise its local path stays unset.
                        String filepath = PathUtils.getBackgroundPath(glidePath);
                        if (FileUtils.isExist(filepath)) {
                            iStyle.setLocalPath(filepath);
                        }
                        newStyleInfo.add(iStyle);
                    }
                    // Only a non-empty array posts onData.
                    if (mCallBack != null && !isRecycled) {
                        mHandler.post(() -> ((SortAndDataCallBack) mCallBack).onData(newStyleInfo, code));
                    }
                }
            } else {
                if (mCallBack != null) {
                    mHandler.post(() -> mCallBack.onFailed());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses subtitle styles, carries over download state from the SubData store, and rewrites
     * that store from SubUtils' style collection; returns the new list, which is empty on failure.
     */
    public static ArrayList<StyleInfo> onParseSubtitleDataJson(String jsonData) {
        ArrayList<StyleInfo> newStyleInfoCache = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int codes = jsonObject.getInt(sCode);
            if (codes == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray(sData);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    if (length > 0) {
                        // Snapshot of the stored styles, read once before the loop and searched by
                        // checkExit for every item.
                        ArrayList<StyleInfo> fontData = SubData.getInstance().getAll(true);
                        for (int i = 0; i < length; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            StyleInfo iStyle = new StyleInfo(true, true);
                            iStyle.code = json.getString("name");
                            iStyle.caption = json.getString("file");
                            iStyle.icon = json.getString("cover");
                            // Both keys are hash codes, pid from the file URL and index from the
                            // cover URL; the sticker parser instead hashes the name for pid.
                            iStyle.pid = iStyle.caption.hashCode();
                            iStyle.index = iStyle.icon.hashCode();
                            iStyle.nTime = json.optLong("updatetime");
                            // The text_sample entry is built from the file at SubUtils' asset
                            // sample path when that file exists, and it skips the stored-state
                            // merge.
                            if ("text_sample".equals(iStyle.code) && FileUtils.isExist(SubUtils.getInstance().getAssetSmapleLocalPath())) {
                                SubUtils.getInstance().initStyle(iStyle, SubUtils.getInstance().getAssetSmapleLocalPath());
                                SubUtils.getInstance().replaceOAdd(iStyle);
                            } else {
                                StyleInfo opt = checkExit(fontData, iStyle);
                                if (opt != null) {
                                    if (SubData.getInstance().checkDelete(iStyle, opt)) {
                                        iStyle.isdownloaded = false;
                                    } else {
                                        iStyle.isdownloaded = opt.isdownloaded;
                                        if (iStyle.isdownloaded) {
                                            iStyle.mlocalpath = opt.mlocalpath;
                                            CommonStyleUtils.checkStyle(new File(iStyle.mlocalpath), iStyle);
                                        }

                                    }
                                }
                                // Every other style is put into SubUtils, and the store is then
                                // replaced with SubUtils' whole collection.
                                SubUtils.getInstance().putStyleInfo(iStyle);
                            }
                            newStyleInfoCache.add(iStyle);
                        }
                        // The snapshot is cleared only after the loop because checkExit reads it
                        // for each item.
                        if (fontData != null) {
                            fontData.clear();
                        }
                        SubData.getInstance().replaceAll(SubUtils.getInstance().getStyleInfos());
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newStyleInfoCache;
    }

    /**
     * Parses one sticker category, carries over stored download state and writes the store back;
     * returns the new list, which is empty on a non-zero code, an empty array or a JSONException.
     */
    public static ArrayList<StyleInfo> onParseStickerDataJson(String jsonData, String code) {
        ArrayList<StyleInfo> newStyleInfo = new ArrayList<StyleInfo>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int httpcode = jsonObject.getInt(sCode);
            if (httpcode == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray(sData);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    if (length > 0) {
                        ArrayList<StyleInfo> oldDataCache = StickerData.getInstance().getAll(true);
                        for (int i = 0; i < length; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            StyleInfo iStyle = new StyleInfo(true, false);
                            iStyle.code = json.getString("name");
                            iStyle.caption = json.getString("file");
                            // cover2 takes precedence as the icon; cover is required only when
                            // cover2 is missing or empty.
                            String cover2 = json.optString("cover2");
                            if (!TextUtils.isEmpty(cover2)) {
                                iStyle.icon = cover2;
                            } else {
                                iStyle.icon = json.getString("cover");
                            }

                            // pid hashes the name and index hashes the file URL; category records
                            // the requested code for the store merge below.
                            iStyle.pid = iStyle.code.hashCode();
                            iStyle.nTime = json.optLong("updatetime");
                            iStyle.st = CommonStyleUtils.STYPE.special;
                            iStyle.index = iStyle.caption.hashCode();
                            iStyle.category = code;
                            StyleInfo opt = checkExit(oldDataCache, iStyle);
                            if (opt != null) {
                                if (StickerData.getInstance().checkDelete(iStyle, opt)) {
                                    iStyle.isdownloaded = false;
                                } else {
                                    iStyle.isdownloaded = opt.isdownloaded;
                                    if (iStyle.isdownloaded) {
                                        iStyle.mlocalpath = opt.mlocalpath;
                                        CommonStyleUtils.checkStyle(new File(iStyle.mlocalpath), iStyle);
                                    }

                                }
                            }
                            newStyleInfo.add(iStyle);
                            // Each new item also goes into StickerUtils as soon as it is parsed,
                            // before the store is rewritten.
                            StickerUtils.getInstance().replaceOAdd(iStyle);
                        }
                        // The stored stickers of this category become this response's list;
                        // stored stickers of other categories are kept.
                        ArrayList<StyleInfo> allData = new ArrayList<StyleInfo>(newStyleInfo);
                        if (oldDataCache != null) {
                            for (StyleInfo old : oldDataCache) {
                                // An old entry is kept only if it belongs to another category and
                                // no new item shares its file URL and custom-API flag. Example:
                                // stored A (category 1), B (2) and C (2); a response for category
                                // 1 with X and an item having C's file stores X, that item and B.
                                if (old != null && !TextUtils.equals(old.category, code) && checkExit(newStyleInfo, old) == null) {
                                    allData.add(old);
                                }
                            }
                        }
                        StickerData.getInstance().replaceAll(allData);
                        if (oldDataCache != null) {
                            oldDataCache.clear();
                        }
                    }
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return newStyleInfo;
    }

    /**
     * Builds animation entries for type and posts them. Code 0 posts onData even for an empty
     * list, and the loop stops early once the model is recycled, which also skips the post.
     */
    private void onParseAnimDataJson(String jsonData, final String type) {
        final List datas = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int code = jsonObject.getInt(sCode);
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray(sData);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length && !isRecycled; i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        if (json == null) {
                            continue;
                        }
                        // getString makes file, name and cover required; a missing key ends the
                        // parse and nothing is posted.
                        String file = json.getString(sFile);
                        String name = json.getString(sName);
                        String cover = json.getString(sCover);
                        // Download state is whether a file exists at the animation path derived
                        // from the file URL.
                        String localpath = PathUtils.getAnimPath(file);
                        AnimInfo info = new AnimInfo(name, cover, 0, file);
                        info.setLocalFilePath(localpath);
                        boolean downloadstate = FileUtils.isExist(localpath);
                        info.setDownloaded(downloadstate);

                        datas.add(info);
                    }
                }
                if (mCallBack != null && !isRecycled) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((SortAndDataCallBack) mCallBack).onData(datas, type);
                        }
                    });
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static variant that reads leniently: non-object entries are skipped and missing fields
     * become empty strings. Each entry gets a network id from s and its id. Returns the list,
     * which is empty on a non-zero code.
     */
    public static ArrayList<AnimInfo> onParseAnimDataJson2(String jsonData, String s) {
        final ArrayList<AnimInfo> datas = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int code = jsonObject.getInt(sCode);
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray(sData);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        if (json == null) {
                            continue;
                        }
                        String file = json.optString(sFile);
                        String name = json.optString(sName);
                        String cover = json.optString(sCover);
                        String localpath = PathUtils.getAnimPath(file);
                        AnimInfo info = new AnimInfo(name, cover, 0, file);
                        info.setLocalFilePath(localpath);
                        info.setNetworkId(s, json.optString(sId));
                        boolean downloadstate = FileUtils.isExist(localpath);
                        info.setDownloaded(downloadstate);
                        datas.add(info);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return datas;
    }


    /**
     * Linear scan returning the first stored entry with the same file URL (caption) and the same
     * custom-API flag. Returns null when either argument is null or nothing matches; entries with
     * a different name still match.
     */
    private static StyleInfo checkExit(ArrayList<StyleInfo> olddata, StyleInfo data) {
        if (olddata != null && data != null) {
            for (int i = 0, size = olddata.size(); i < size; i++) {
                StyleInfo opt = olddata.get(i);
                if (opt != null && TextUtils.equals(opt.caption, data.caption) && opt.isbUseCustomApi() == data.isbUseCustomApi()) {
                    return opt;
                }
            }
        }
        return null;
    }

    /**
     * Every cast of mCallBack in this class targets this interface, so the callback given to the
     * constructor must implement it for onSort and onData to be delivered.
     */
    public interface SortAndDataCallBack extends ICallBack {
        void onSort(ArrayList<ISortApi> data);

        /**
         * data holds the parsed item type of the request (WebFilterInfo, EffectFilterInfo, IStyle,
         * AnimInfo or StyleInfo), and code echoes the requested category.
         */
        void onData(List data, String code);

    }

    /** Only the category tabs; a failure comes with its reason. */
    public interface SortCallBack {
        void onFailed(String message);

        void onSort(ArrayList<ISortApi> data);
    }

}
