/*
 * Parcelable holder of a task's tag, token and timestamp; the task state request reads only its
 * tasktag. writeToParcel and the Parcel constructor must keep the same field order, because Parcel
 * strings are read back by position, not by name.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate;

import android.os.Parcel;
import android.os.Parcelable;

public class AddTaskBean extends BaseResponse implements Parcelable {

    private String tasktag;//任务标记
    private String tasktoken;//任务令牌
    private String timestamp;

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor below.
     */
    public static final Creator<AddTaskBean> CREATOR = new Creator<AddTaskBean>() {
        @Override
        public AddTaskBean createFromParcel(Parcel in) {
            return new AddTaskBean(in);
        }

        @Override
        public AddTaskBean[] newArray(int size) {
            return new AddTaskBean[size];
        }
    };

    public String getTasktag() {
        return tasktag;
    }

    public String getTasktoken() {
        return tasktoken;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTasktag(String tasktag) {
        this.tasktag = tasktag;
    }

    public void setTasktoken(String tasktoken) {
        this.tasktoken = tasktoken;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "AddTaskBean{" +
                "tasktag='" + tasktag + '\'' +
                ", tasktoken='" + tasktoken + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tasktag, tasktoken and timestamp in that order; any new field must be added at the
     * same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.tasktag);
        parcel.writeString(this.tasktoken);
        parcel.writeString(this.timestamp);
    }

    public AddTaskBean() {
    }

    protected AddTaskBean(Parcel in) {
        this.tasktag = in.readString();
        this.tasktoken = in.readString();
        this.timestamp = in.readString();
    }
}
