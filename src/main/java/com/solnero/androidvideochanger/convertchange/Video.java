package com.solnero.androidvideochanger.convertchange;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video list entry. Its media type is always 2, whatever setMediaType was given.
 */
public class Video extends MediaItem implements Parcelable{

    /**
     * ret_bucket is stored as bucketName.
     */
    public Video(int id, String path, String name, String mimeType, long dateModified, long size, long duration, String ret_bucket, long bitrate, String[] tags) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.dateModified = dateModified;
        this.size = size;
        this.duration = duration;
        this.bucketName = ret_bucket;
        this.bitrate = bitrate;
        this.tags = tags;
    }

    private int id = 0;
    private String path = null;
    private String name = null;
    private String mimeType = null;
    private long dateModified = 0;
    private long size = 0;
    private long duration = 0;
    private Bitmap thumbnail;
    private String bucketName;
    private long bitrate;
    private String[] tags;

    @Override
    public int getMediaType() {
        // 2 表示视频类型
        return 2;
    }

    public long getDuration() {
        return duration;
    }



    public long getBitrate() {
        return bitrate;
    }

    public String[] getTags() {
        return tags;
    }



    public Video() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match Video(Parcel). The thumbnail travels inside the Parcel, so a large
     * bitmap adds directly to the Binder transaction size. A null thumbnail is allowed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(dateModified);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(bucketName);
        dest.writeLong(bitrate);
        dest.writeStringArray(tags);

    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. The Bitmap class loader is needed to
     * restore the thumbnail.
     */
    protected Video(Parcel in) {
        id = in.readInt();
        path = in.readString();
        name = in.readString();
        mimeType = in.readString();
        dateModified = in.readLong();
        size = in.readLong();
        duration = in.readLong();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        bucketName = in.readString();
        bitrate = in.readLong();
        tags = in.createStringArray();
    }

    public Video setPath(String path) {
        this.path = path;
        return this;
    }

    public Video setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Video setDateModified(long dateModified) {
        this.dateModified = dateModified;
        return this;
    }



    public String getName() {
        return name;
    }


    public String getPath() {
        return path;
    }


    public Video setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public Video setName(String name) {
        this.name = name;
        return this;
    }

    public long getDateModified() {
        return dateModified;
    }

}
