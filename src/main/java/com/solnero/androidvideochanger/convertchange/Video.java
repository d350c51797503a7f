/*
 * Describes one video: its own path and name (separate from MediaItem's filePath and displayName),
 * MIME type, size, two modification times, length as a number and as text, date parts and a
 * thumbnail bitmap. It reports media type 2 regardless of the stored type. The setters return this
 * so several updates chain in one expression. writeToParcel and the Parcel constructor move all
 * eleven own fields in one fixed order; the inherited MediaItem fields are not parceled.
 */
package com.solnero.androidvideochanger.convertchange;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Video extends MediaItem implements Parcelable{

    /**
     * durationText holds the duration as GifLoader.formatDuration writes it.
     */
    public Video(int id, String path, String name, String mimeType, long size, long dateModified, long duration, String durationText, long lastModifiedMs, String[] dateParts) {
        // Every argument is stored as given; dateParts keeps the caller's array, not a copy.
        this.id = id;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.dateModified = dateModified;
        this.duration = duration;
        this.durationText = durationText;
        this.lastModifiedMs = lastModifiedMs;
        this.dateParts = dateParts;
    }

    private int id = 0;
    private String path = null;
    private String name = null;
    private String mimeType = null;
    private long size = 0;
    private long dateModified = 0;
    private long duration = 0;
    private Bitmap thumbnail;
    private String durationText;
    private long lastModifiedMs;
    private String[] dateParts;

    @Override
    public int getMediaType() {
        // 2 表示视频类型
        return 2;
    }

    public long getDuration() {
        return duration;
    }



    public long getLastModifiedMs() {
        return lastModifiedMs;
    }

    public String[] getDateParts() {
        return dateParts;
    }



    public Video() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(dateModified);
        dest.writeLong(duration);
        // The bitmap is written inline with the other data, so a large thumbnail adds to the
        // Binder transaction size. A null thumbnail writes a null marker and reads back as null.
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(durationText);
        dest.writeLong(lastModifiedMs);
        dest.writeStringArray(dateParts);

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
     * Must read the same types in the same order that writeToParcel writes them. Bitmap's class
     * loader is passed so readParcelable can rebuild the thumbnail.
     */
    protected Video(Parcel in) {
        id = in.readInt();
        path = in.readString();
        name = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        dateModified = in.readLong();
        duration = in.readLong();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        durationText = in.readString();
        lastModifiedMs = in.readLong();
        dateParts = in.createStringArray();
    }

    public Video setPath(String path) {
        this.path = path;
        return this;
    }

    public Video setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Video setSize(long size) {
        this.size = size;
        return this;
    }



    public String getName() {
        return name;
    }


    public String getPath() {
        return path;
    }


    public Video setDurationText(String durationText) {
        this.durationText = durationText;
        return this;
    }

    public Video setName(String name) {
        this.name = name;
        return this;
    }

    public long getSize() {
        return size;
    }

}
