/*
 * Loads one category's items on a worker thread and posts them to mData, which the UI observes
 * through getAppData. init must come before loadData, because the request uses the address and
 * type it stores.
 */
package com.dalrivio.publik.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.ModeDataUtils;

import java.util.ArrayList;

/**
 * Items of one category page: caption styles ("sub_title") or caption animations ("ani_subtitle");
 * null when the server cannot be read.
 */
public class AppDataViewModel extends AndroidViewModel {
    private final MutableLiveData<Object> mData = new MutableLiveData<>();
    private String mUrl;
    private String mType;

    public AppDataViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Object> getAppData() {
        return mData;
    }

    public void init(String url, String type) {
        mUrl = url;
        mType = type;
    }

    public void loadData(String id) {
        ThreadPoolUtils.execute(() -> {
            // id is sent as the category query parameter.
            String json = ModeDataUtils.getModeData(mUrl, mType, id);
            ArrayList<?> list = null;
            if (json != null) {
                // Any type other than "sub_title" is parsed as animation data, with the category
                // id passed along.
                list = "sub_title".equals(mType) ? SortModel.onParseSubtitleDataJson(json) : SortModel.onParseAnimDataJson2(json, id);
            }
            // postValue because this runs off the main thread; a failed request posts null.
            mData.postValue(list);
        });
    }
}
