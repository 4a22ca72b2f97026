/*
 * Fetches a resource type's category list and a category's item list. Each fetch and its JSON
 * parsing run on a ThreadPoolUtils thread, and the result is handed to the main thread through
 * post(). Each constructor sets only one of the two callback kinds, so every result goes to
 * whichever one is present. recycle() clears both callbacks and drops queued results, and post()
 * re-checks mRecycled before running, so a fetch still running at recycle time reaches no
 * callback. parseData is static and touches no instance state.
 */
package com.pelvovik.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.ModeDataUtils;
import com.pelvovik.R;
import com.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads a resource type from the resource server: its categories (typeUrl), and the items of a
 * category (dataUrl). Answers go to the callback on the main thread until recycle().
 */
public class SortModelEx {
    /**
     * Used here only to read the localized network-failure message for SortCallBack.
     */
    private final Context mContext;
    private final String mTypeUrl;
    private final String mDataUrl;
    private final String mType;
    /**
     * Only one of this and mDataCallBack is non-null after construction, and recycle() nulls both.
     */
    private SortModel.SortCallBack mSortCallBack;
    private SortModel.SortAndDataCallBack mDataCallBack;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread called the
     * getters.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by recycle() and read inside each posted runnable, so a result that is queued but
     * not yet run is discarded.
     */
    private volatile boolean mRecycled;

    public SortModelEx(Context context, String typeUrl, String dataUrl, String type, SortModel.SortCallBack callBack) {
        mContext = context;
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
        mSortCallBack = callBack;
    }

    public SortModelEx(Context context, String typeUrl, String dataUrl, String type,
                       SortModel.SortAndDataCallBack callBack) {
        mContext = context;
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
        mDataCallBack = callBack;
    }

    public void getApiSort() {
        // A minVer of 0 places no lower bound.
        getApiSort(0);
    }

    /** The categories of the type; minVer is the lowest resource version the editor reads. */
    public void getApiSort(int minVer) {
        // Network and parsing stay off the main thread; only the callback hop is posted.
        ThreadPoolUtils.execute(() -> {
            String json = ModeDataUtils.getModeData(mTypeUrl, mType);
            // A failed fetch (null json) and an unparseable answer both leave list null and take
            // the failure path.
            ArrayList<ISortApi> list = json == null ? null : SortModel.onParseTypeJson(json, mType);
            post(() -> {
                // SortCallBack gets a message string, while SortAndDataCallBack's onFailed takes
                // none.
                if (list == null) {
                    if (mSortCallBack != null) {
                        mSortCallBack.onFailed(mContext.getString(R.string.please_check_network));
                    } else if (mDataCallBack != null) {
                        mDataCallBack.onFailed();
                    }
                } else if (mSortCallBack != null) {
                    mSortCallBack.onSort(list);
                } else if (mDataCallBack != null) {
                    mDataCallBack.onSort(list);
                }
            });
        });
    }

    /** The transitions of a category, to onData(list, sortId). */
    public void getTransition(Context context, String sortId) {
        ThreadPoolUtils.execute(() -> {
            String json = ModeDataUtils.getModeData(mDataUrl, mType, sortId);
            ArrayList<CategoryInfo> list = json == null ? null : parseData(json, mType, sortId);
            post(() -> {
                // Only SortAndDataCallBack receives item lists, so with the SortCallBack
                // constructor the result is dropped.
                if (mDataCallBack == null) {
                    return;
                }
                if (list == null) {
                    mDataCallBack.onFailed();
                } else {
                    // The casts hold only when mType is "transition", because parseData builds
                    // TransitionInfo just for that type.
                    ArrayList<TransitionInfo> data = new ArrayList<>();
                    for (CategoryInfo info : list) {
                        data.add((TransitionInfo) info);
                    }
                    mDataCallBack.onData(data, sortId);
                }
            });
        });
    }

    public void recycle() {
        // The flag covers runnables the handler has already dequeued and pool tasks that post
        // later, which removeCallbacksAndMessages cannot reach.
        mRecycled = true;
        mSortCallBack = null;
        mDataCallBack = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable r) {
        // mRecycled is tested when the runnable runs, not when it is posted.
        mHandler.post(() -> {
            if (!mRecycled) {
                r.run();
            }
        });
    }

    /**
     * The items of a category answer ({code: 0, data: [{id, name, cover, file, type}]}): transitions
     * for the "transition" type, plain items otherwise; each already downloaded gets its local
     * path. Null when the answer is not one.
     */
    public static ArrayList<CategoryInfo> parseData(String json, String type, String sortId) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing code defaults to -1 and counts as a failed answer.
            if (object.optInt("code", -1) != 0) {
                return null;
            }
            ArrayList<CategoryInfo> list = new ArrayList<>();
            JSONArray array = object.optJSONArray("data");
            // A missing data array gives an empty list, not null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // An item without an id takes its index, so the third such item gets "2".
                String id = item.optString("id", String.valueOf(i));
                String name = item.optString("name");
                String cover = item.optString("cover");
                String file = item.optString("file");
                CategoryInfo info = "transition".equals(type)
                        ? new TransitionInfo(sortId, id, name, cover, file, item.optString("type"))
                        : new CategoryInfo(sortId, id, name, cover, file);
                // A local path is set only for a non-empty file name whose download path already
                // exists on disk.
                if (!TextUtils.isEmpty(file) && new File(PathUtils.getDownloadPath(type, file)).exists()) {
                    info.setLocalPath(PathUtils.getDownloadPath(type, file));
                }
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
