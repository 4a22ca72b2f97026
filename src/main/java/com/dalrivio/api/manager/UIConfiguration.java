package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Addresses of the resource server the panels load from.
 */
public class UIConfiguration implements Parcelable {
    public String filterUrl;
    public String mResTypeUrl;
    public String fontUrl;

    public UIConfiguration() {
    }

    protected UIConfiguration(Parcel in) {
        filterUrl = in.readString();
        mResTypeUrl = in.readString();
        fontUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterUrl);
        dest.writeString(mResTypeUrl);
        dest.writeString(fontUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UIConfiguration> CREATOR = new Creator<UIConfiguration>() {
        @Override
        public UIConfiguration createFromParcel(Parcel in) {
            return new UIConfiguration(in);
        }

        @Override
        public UIConfiguration[] newArray(int size) {
            return new UIConfiguration[size];
        }
    };
}
