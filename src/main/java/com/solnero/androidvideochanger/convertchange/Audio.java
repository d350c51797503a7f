/*
 * Holds one audio track's metadata on top of the inherited MediaItem file path and display name,
 * and lets the track pass between Android components as a Parcelable. The all-arguments
 * constructor or the chained setters fill it. writeToParcel flattens ten values, and the Parcel
 * constructor, reached through CREATOR, rebuilds them in the same order. A track keeps its
 * duration twice, once as text and once as a long. It reports media type 1 whatever MediaItem's
 * stored type says.
 */
package com.solnero.androidvideochanger.convertchange;

import android.os.Parcel;
import android.os.Parcelable;

public class Audio extends MediaItem implements Parcelable {
    @Override
    public String toString() {
        return "Audio{" +
                "id=" + id +
                ", tilte='" + title + '\'' +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                ", url='" + filePath + '\'' +
                ", display_name='" + displayName + '\'' +
                ", year='" + year + '\'' +
                ", duration='" + duration + '\'' +
                ", size=" + size +
                ", durations=" + durations +
                ", isDir=" + isDir +
                ", times=" + times +
                ", imageRes=" + imageRes +
                ", isSelectFile=" + isSelectFile +
                '}';
    }

    public Audio() {
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    /**
     * Only id, the seven text fields, size and durations are written. dateParts, isDir, times,
     * imageRes, isSelectFile and the inherited uri, selected and lastModified are not, so an
     * unparceled copy holds Java defaults (null, false, 0) for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(filePath);
        dest.writeString(displayName);
        dest.writeString(year);
        dest.writeString(duration);
        dest.writeLong(size);
        dest.writeLong(durations);
    }

    @Override
    public int getMediaType() {
        // 1 表示音频类型
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, seven strings, two longs. A new
     * field has to be added at the same position in both methods, or every later read shifts onto
     * the wrong value.
     */
    protected Audio(Parcel in) {
        id = in.readInt();
        title = in.readString();
        album = in.readString();
        artist = in.readString();
        filePath = in.readString();
        displayName = in.readString();
        year = in.readString();
        duration = in.readString();
        size = in.readLong();
        durations = in.readLong();
    }

    private int id;
    private String title;
    private String album;
    private String artist;
    private String year;
    private String duration;
    private String[] dateParts;
    private long size;
    private long durations;
    private boolean isDir;
    private long times;

    private int imageRes;// 资源图片id
    private boolean isSelectFile = false;


    public String getDuration() {
        return duration;
    }

    public Audio setDurations(long durations) {
        this.durations = durations;
        return this;
    }

    public Audio setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public long getDurations() {
        return durations;
    }

    /**
     * The url argument becomes the inherited filePath and display_name becomes displayName.
     * dateParts keeps the caller's array reference, not a copy.
     */
    public Audio(int id, String title, String album, String artist, String url, String display_name, String year, String duration, long size, String[] dateParts, long durations, boolean isDir, long times) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.filePath = url;
        this.displayName = display_name;
        this.year = year;
        this.duration = duration;
        this.size = size;
        this.dateParts = dateParts;
        this.durations = durations;
        this.isDir = isDir;
        this.times = times;
    }

    public Audio setSize(long size) {
        this.size = size;
        return this;
    }

    public long getTimes() {
        return times;
    }

    public String[] getDateParts() {
        return dateParts;
    }

    public long getSize() {
        return size;
    }
}
