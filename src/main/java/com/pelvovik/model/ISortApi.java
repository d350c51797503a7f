package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of a sorted list (a language, a template group ...): its id and shown name.
 * Parcelable: template lists pass it to their fragments in the arguments bundle.
 */
public class ISortApi implements Parcelable {

    private String id;
    private String name;

    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    protected ISortApi(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ISortApi> CREATOR = new Creator<ISortApi>() {
        @Override
        public ISortApi createFromParcel(Parcel in) {
            return new ISortApi(in);
        }

        @Override
        public ISortApi[] newArray(int size) {
            return new ISortApi[size];
        }
    };
}
