/*
 * Parcelable bean for a token response holding a result code, message, task token, upload time and
 * timestamp, with a getter and setter for each. Parceling writes and reads the fields in its own
 * order (code, message, uploadtime, tasktoken, timestamp), which differs from the declaration
 * order; only the two parcel methods need to agree.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate;

import android.os.Parcel;
import android.os.Parcelable;

public class AliAccessTokenBean implements Parcelable {

    private int uploadtime;
    private int code;
    private String message;
    private String tasktoken;
    private int timestamp;
    public static final Creator<AliAccessTokenBean> CREATOR = new Creator<AliAccessTokenBean>() {
        @Override
        public AliAccessTokenBean createFromParcel(Parcel in) {
            return new AliAccessTokenBean(in);
        }

        @Override
        public AliAccessTokenBean[] newArray(int size) {
            return new AliAccessTokenBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTasktoken() {
        return tasktoken;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getUploadtime() {
        return uploadtime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTasktoken(String tasktoken) {
        this.tasktoken = tasktoken;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadtime(int uploadtime) {
        this.uploadtime = uploadtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor matches this order read for read; swapping two int writes would not
     * fail but would silently exchange their values on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
        parcel.writeInt(this.uploadtime);
        parcel.writeString(this.tasktoken);
        parcel.writeInt(this.timestamp);
    }

    public AliAccessTokenBean() {
    }

    /**
     * Reads back exactly the sequence writeToParcel produced; a default instance written unchanged
     * comes back with zeros for the ints and nulls for the strings.
     */
    protected AliAccessTokenBean(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.uploadtime = in.readInt();
        this.tasktoken = in.readString();
        this.timestamp = in.readInt();
    }
}
