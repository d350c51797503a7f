package com.dalrivio.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pre-processing step a recorder template asks of the camera picture before its effect is
 * drawn, by type (its config's "preProcess" entries); "segment" cuts the person from the
 * background.
 */
public class PreProcessInfo implements Parcelable {
    public static final String TYPE_SEGMENT = "segment";

    private final String type;

    public PreProcessInfo(String type) {
        this.type = type;
    }

    protected PreProcessInfo(Parcel in) {
        type = in.readString();
    }

    public String getType() {
        return type;
    }

    /**
     * True when this step is the person segmentation.
     */
    public boolean isSegment() {
        return TYPE_SEGMENT.equals(type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreProcessInfo> CREATOR = new Creator<PreProcessInfo>() {
        @Override
        public PreProcessInfo createFromParcel(Parcel in) {
            return new PreProcessInfo(in);
        }

        @Override
        public PreProcessInfo[] newArray(int size) {
            return new PreProcessInfo[size];
        }
    };
}
