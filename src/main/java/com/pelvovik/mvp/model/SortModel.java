/*
 * Fetches one page of templates on a pool thread and turns the JSON reply into TemplateShowInfo
 * items. Each item's local folder is derived from its package address. Every outcome is posted to
 * the main thread: onData with the list and paging, or onFailed with a message.
 */
package com.pelvovik.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads pages of templates from the template server:
 * dataUrl?type=&api=&category=|keyword=&page= answers
 * {"code":0,"data":{"list":[{id,name,cover,video,file}],"current_page":n,"last_page":m}}.
 * Results come to the callback on the main thread.
 */
public class SortModel {
    /**
     * Shared by every instance, so all requests reuse one client with a 10 s connect timeout and a
     * 15 s read timeout.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mDataUrl;
    private final String mType;
    private final PageCallBack<TemplateShowInfo> mCallBack;

    public SortModel(Context context, String typeUrl, String dataUrl, String type, PageCallBack<TemplateShowInfo> callBack) {
        mDataUrl = dataUrl;
        mType = type;
        mCallBack = callBack;
    }

    /** One page of a category (or of a search for the keyword when isSearch). */
    public void getTemplate(String id, String api, boolean isSearch, int page) {
        // The blocking network call and parsing run on a pool thread, never on the caller's
        // thread.
        ThreadPoolUtils.execute(() -> {
            // A null or unparseable data address fails at once, without a request.
            HttpUrl base = mDataUrl == null ? null : HttpUrl.parse(mDataUrl);
            if (base == null) {
                mHandler.post(() -> mCallBack.onFailed("no address"));
                return;
            }
            // A search sends the id as "keyword", and a category page sends it as "category"; a
            // null id is sent as an empty value.
            HttpUrl url = base.newBuilder().addQueryParameter("type", mType).addQueryParameter("api", api)
                    .addQueryParameter(isSearch ? "keyword" : "category", id == null ? "" : id)
                    .addQueryParameter("page", String.valueOf(page)).build();
            try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
                // A missing body is parsed as "", which throws JSONException and ends in onFailed.
                JSONObject json = new JSONObject(response.body() == null ? "" : response.body().string());
                // A reply without "code" counts as -1, so only an explicit 0 is taken as success.
                if (json.optInt("code", -1) != 0) {
                    String msg = json.optString("msg");
                    mHandler.post(() -> mCallBack.onFailed(msg));
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                List<TemplateShowInfo> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // "file" is required: if any entry lacks it, getString throws and the whole
                    // page fails. The same package address always maps to the same download
                    // folder, named by its MD5.
                    String file = o.getString("file");
                    list.add(new TemplateShowInfo(o.optString("id"), o.optString("name"), o.optString("cover"),
                            o.optString("video"), file,
                            PathUtils.getFilePath(PathUtils.getTemplateDown(), MD5.getMD5(file))));
                }
                // If the server omits paging, the current page falls back to the requested page
                // and the last page falls back to the current page. For example, a request for
                // page 2 with neither field reports 2 of 2.
                int current = data.optInt("current_page", page);
                int last = data.optInt("last_page", current);
                mHandler.post(() -> mCallBack.onData(list, id, current, last));
            } catch (IOException | JSONException e) {
                // Network and JSON errors both reach the callback as onFailed with the exception's
                // message.
                mHandler.post(() -> mCallBack.onFailed(e.getMessage()));
            }
        });
    }

    public interface PageCallBack<T> {
        void onData(List<T> list, String keyword, int page, int lastPage);

        void onFailed(String msg);
    }
}
