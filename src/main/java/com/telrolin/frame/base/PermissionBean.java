/*
 * Parcelable holder for a permission group: a name, a description and the permission strings.
 * writeToParcel and the Parcel constructor must keep the same order, name, description, then
 * permissions, or fields are read into the wrong slots.
 */
package com.telrolin.frame.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc: json:{name:'读取联系人',permissions:[]}
 */
public class PermissionBean implements Parcelable {
    private String name;
    private String description;
    private String[] permissions;

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public PermissionBean() {

    }

    public String getDescription() {
        return description;
    }

    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        // writeStringArray and createStringArray carry a null array through as null.
        dest.writeStringArray(this.permissions);
    }

    protected PermissionBean(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        this.permissions = in.createStringArray();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PermissionBean> CREATOR = new Parcelable.Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel source) {
            return new PermissionBean(source);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };
}
