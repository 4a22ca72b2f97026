/*
 * Lists the server's filters as text rows: the SortModel first fetches categories, then the
 * filters of each category, and each result is added to a vertical list. Tapping a row whose local
 * file is missing downloads it into the filter folder, shows progress in the row's label and, when
 * done, records the local path and stores the filter in FilterData under its address.
 */
package com.dalrivio.publik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.WebFilterInfo;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's lookup filters by category; tapping one not yet downloaded downloads it and stores
 * it in FilterData.
 */
public class FilterFragmentLookup extends BaseFragment {
    private String mTypeUrl;
    private String mUrl;
    private boolean mIsRecorder;
    private SortModel mModel;
    private LinearLayout mList;

    /** @param url address of the filter lists */
    public static FilterFragmentLookup newInstance(String url, boolean lookup) {
        // Only the list address is set here; mTypeUrl stays null unless setUrl is called before
        // the view is created.
        FilterFragmentLookup f = new FilterFragmentLookup();
        f.mUrl = url;
        return f;
    }

    public void setUrl(String typeUrl, String url) {
        mTypeUrl = typeUrl;
        mUrl = url;
    }

    public void setRecorder() {
        mIsRecorder = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView root = new ScrollView(mContext);
        mList = new LinearLayout(mContext);
        mList.setOrientation(LinearLayout.VERTICAL);
        root.addView(mList);
        if (mIsRecorder) {
            root.setBackgroundColor(getResources().getColor(R.color.vepub_transparent_black80));
        }
        mRoot = root;
        // The model is built with the addresses current at view creation, so calling setUrl
        // afterwards does not change it.
        mModel = new SortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> data) {
                for (ISortApi sort : data) {
                    // Each category's filters arrive through onData and are appended after the
                    // rows already listed.
                    mModel.getFilterData(sort.getId(), sort.getName());
                }
            }

            @Override
            public void onData(List data, String code) {
                for (Object o : data) {
                    // The model must deliver WebFilterInfo items here; anything else throws
                    // ClassCastException.
                    addItem((WebFilterInfo) o);
                }
            }

            @Override
            public void onFailed() {
                onToast(R.string.please_check_network);
            }
        }, mTypeUrl, mUrl, "filter2");
        mModel.getApiSort();
        return root;
    }

    private void addItem(WebFilterInfo info) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(16, 16, 16, 16);
        tv.setText(info.getName());
        tv.setOnClickListener(v -> {
            // A tap on a filter that is already downloaded does nothing.
            if (!FileUtils.isExist(info.getLocalPath())) {
                // The target file is named by the MD5 of the filter address, so the same filter
                // always maps to the same file.
                String dst = new File(PathUtils.getFilterPath(), MD5.getMD5(info.getUrl())).getPath();
                new DownLoadUtils(mContext, Utils.getHash(info.getUrl()), info.getUrl(), dst).DownFile(new IDownListener() {
                    @Override
                    public void onProgress(long id, int progress) {
                        // Example: at 40% the label reads the name followed by " 40%"; failure,
                        // cancel and finish put the bare name back.
                        tv.setText(info.getName() + " " + progress + "%");
                    }

                    @Override
                    public void onFailed(long id, int code) {
                        tv.setText(info.getName());
                        onToast(R.string.please_check_network);
                    }

                    @Override
                    public void Finished(long id, String path) {
                        tv.setText(info.getName());
                        // Stores the path the downloader reports; saving replaces any stored row
                        // with the same address.
                        info.setLocalPath(path);
                        FilterData.getInstance().replace(info);
                    }

                    @Override
                    public void Canceled(long id) {
                        tv.setText(info.getName());
                    }
                });
            }
        });
        mList.addView(tv);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never created.
        if (mModel != null) {
            mModel.recycle();
        }
    }
}
