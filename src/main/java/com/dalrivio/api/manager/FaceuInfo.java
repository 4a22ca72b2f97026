package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Face-effect settings a camera result carries (extra intent_key_faceu). Face effects need a
 * licence pack the engine accepts; none is accepted here, so a result carries none.
 */
public class FaceuInfo implements Parcelable {

    public FaceuInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceuInfo> CREATOR = new Creator<FaceuInfo>() {
        @Override
        public FaceuInfo createFromParcel(Parcel in) {
            return new FaceuInfo();
        }

        @Override
        public FaceuInfo[] newArray(int size) {
            return new FaceuInfo[size];
        }
    };
}
