/*
 * An immutable music clip description that can travel in an Intent: its five final fields are set
 * once, either by the public constructor or read back from a Parcel through CREATOR. duration has
 * no getter, so here it is only carried along through parcelling.
 */
package com.bravotra.vecameravideochanger.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Background music for a recording: the file, its name, and the part to play (start and end in
 * ms) of its full duration.
 */
public class AudioMusicInfo implements Parcelable {
    private final String path;
    private final String name;
    private final int start;
    private final int end;
    private final int duration;

    /**
     * Nothing checks that start <= end <= duration; the values are kept as passed.
     */
    public AudioMusicInfo(String path, String name, int start, int end, int duration) {
        this.path = path;
        this.name = name;
        this.start = start;
        this.end = end;
        this.duration = duration;
    }

    /**
     * The field order must match writeToParcel: path, name, start, end, duration. The strings may
     * be null, since writeString and readString carry null.
     */
    protected AudioMusicInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        start = in.readInt();
        end = in.readInt();
        duration = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioMusicInfo> CREATOR = new Creator<AudioMusicInfo>() {
        @Override
        public AudioMusicInfo createFromParcel(Parcel in) {
            return new AudioMusicInfo(in);
        }

        @Override
        public AudioMusicInfo[] newArray(int size) {
            return new AudioMusicInfo[size];
        }
    };
}
