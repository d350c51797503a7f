package com.dalrivio.camera.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Addresses of the camera's online materials: the sort (type) list, the app data (templates) and
 * the sounds. An empty address hides what it serves.
 */
public class NetWorkConfiguration implements Parcelable {

    public String mTypeUrl;
    public String mAppDataUrl;
    public String mSoundUrl;

    public NetWorkConfiguration() {
    }

    protected NetWorkConfiguration(Parcel in) {
        mTypeUrl = in.readString();
        mAppDataUrl = in.readString();
        mSoundUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTypeUrl);
        dest.writeString(mAppDataUrl);
        dest.writeString(mSoundUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NetWorkConfiguration> CREATOR = new Creator<NetWorkConfiguration>() {
        @Override
        public NetWorkConfiguration createFromParcel(Parcel in) {
            return new NetWorkConfiguration(in);
        }

        @Override
        public NetWorkConfiguration[] newArray(int size) {
            return new NetWorkConfiguration[size];
        }
    };
}
