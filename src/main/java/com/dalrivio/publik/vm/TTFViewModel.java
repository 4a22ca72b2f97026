/*
 * Fetches the font list on a worker thread, builds a TtfInfo per entry and posts the list to mData
 * for observers of getTTFData. A font counts as downloaded when the file that
 * PathUtils.getFontPath derives from its address exists.
 */
package com.dalrivio.publik.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.TtfInfo;
import com.dalrivio.publik.utils.ModeDataUtils;
import com.dalrivio.publik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's fonts ({"code":0,"data":[{name,file,cover}]}), each with its local copy when it was
 * downloaded before; null when the server cannot be read.
 */
public class TTFViewModel extends AndroidViewModel {
    private final MutableLiveData<ArrayList<TtfInfo>> mData = new MutableLiveData<>();

    public TTFViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<TtfInfo>> getTTFData() {
        return mData;
    }

    public void loadTTF(String url) {
        ThreadPoolUtils.execute(() -> {
            String json = ModeDataUtils.getModeData(url, "font");
            ArrayList<TtfInfo> list = null;
            if (json != null) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // Created before the code check, so a non-zero code or a missing data array
                    // posts an empty list, not null.
                    list = new ArrayList<>();
                    // getInt throws when code is absent or not a number, which lands in the catch
                    // and posts null.
                    JSONArray data = obj.getInt("code") == 0 ? obj.optJSONArray("data") : null;
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        TtfInfo info = new TtfInfo();
                        // optString does not throw on a missing key, so such an entry still joins
                        // the list.
                        info.code = item.optString("name");
                        info.url = item.optString("file");
                        info.icon = item.optString("cover");
                        // The same address always gives the same local path, so an earlier
                        // download is found again.
                        String local = PathUtils.getFontPath(info.url);
                        info.local_path = FileUtils.isExist(local) ? local : null;
                        list.add(info);
                    }
                } catch (JSONException e) {
                    // One malformed item drops the whole list, including entries already parsed.
                    list = null;
                }
            }
            mData.postValue(list);
        });
    }
}
