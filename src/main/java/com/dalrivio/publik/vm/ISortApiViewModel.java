/*
 * Fetches the category list of one resource type on a worker thread and publishes it through
 * getSortList.
 */
package com.dalrivio.publik.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.ModeDataUtils;

import java.util.ArrayList;

/**
 * Category tabs of a resource type; null when the server cannot be read.
 */
public class ISortApiViewModel extends AndroidViewModel {
    private final MutableLiveData<ArrayList<ISortApi>> mSortList = new MutableLiveData<>();

    public ISortApiViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<ISortApi>> getSortList() {
        return mSortList;
    }

    public void loadSort(String url, String type) {
        ThreadPoolUtils.execute(() -> {
            // No category code is given, so only the type parameter is sent and the categories are
            // asked for rather than items.
            String json = ModeDataUtils.getModeData(url, type);
            // postValue from the worker thread; null when the request failed, otherwise the parsed
            // list.
            mSortList.postValue(json == null ? null : SortModel.onParseTypeJson(json, type));
        });
    }
}
