/*
 * Represents one VIP authorization entry with an id, auth_type and auth_value, all kept as
 * strings. Instances travel through Parcels in the order id, auth_type, auth_value, and the Parcel
 * constructor reads them back in that same order.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VipBean implements Parcelable {
    private String id;
    private String auth_type;
    private String auth_value;

    public VipBean() {
    }

    /**
     * Parses auth_value as a long: null or empty gives 0, and "120" gives 120. Any other
     * non-numeric text, including text with surrounding spaces, makes Long.parseLong throw
     * NumberFormatException.
     */
    public long getAuthValue() {
        if (TextUtils.isEmpty(auth_value)) {
            return 0;
        }
        return Long.parseLong(auth_value);
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getAuth_value() {
        return auth_value;
    }

    public String getId() {
        return id;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setAuth_value(String auth_value) {
        this.auth_value = auth_value;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public String toString() {
        return "id:" + id + " auth_type:" + auth_type + " auth_value:" + auth_value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(auth_type);
        parcel.writeString(auth_value);
    }

    protected VipBean(Parcel in) {
        id = in.readString();
        auth_type = in.readString();
        auth_value = in.readString();
    }

    /**
     * UserinfoBean passes this to createTypedArrayList to rebuild its vip list element by element.
     */
    public static final Creator<VipBean> CREATOR = new Creator<VipBean>() {
        @Override
        public VipBean createFromParcel(Parcel in) {
            return new VipBean(in);
        }

        @Override
        public VipBean[] newArray(int size) {
            return new VipBean[size];
        }
    };

}
