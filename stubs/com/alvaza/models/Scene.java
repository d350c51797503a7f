// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one scene of a video edit: its media, background and transition.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Scene implements Parcelable {
    public String identifier;
    private final List<MediaObject> medias = new ArrayList<>();
    private MediaObject background;
    private int backgroundColor;
    private Transition transition;
    private Object tag;

    public Scene() {
    }

    protected Scene(Parcel in) {
        identifier = in.readString();
        in.readTypedList(medias, MediaObject.CREATOR);
        background = in.readParcelable(MediaObject.class.getClassLoader());
        backgroundColor = in.readInt();
        if (in.readInt() != 0) {
            transition = new Transition();
            transition.setDuration(in.readFloat());
            transition.setReverse(in.readInt() != 0);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeTypedList(medias);
        dest.writeParcelable(background, flags);
        dest.writeInt(backgroundColor);
        dest.writeInt(transition != null ? 1 : 0);
        if (transition != null) {
            dest.writeFloat(transition.getDuration());
            dest.writeInt(transition.isReverse() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    public MediaObject addMedia(String path) {
        MediaObject media = new MediaObject(path);
        medias.add(media);
        return media;
    }

    public void addMedia(MediaObject media) {
        medias.add(media);
    }

    public List<MediaObject> getAllMedia() {
        return medias;
    }

    public void setBackground(MediaObject background) { this.background = background; }

    public void setBackground(int color) { this.backgroundColor = color; }

    public MediaObject getBackground() { return background; }

    public int getBackgroundColor() { return backgroundColor; }

    public void setTransition(Transition transition) { this.transition = transition; }

    public Transition getTransition() { return transition; }

    public void setTag(Object tag) { this.tag = tag; }

    public Object getTag() { return tag; }

    /** Seconds: the media play one after another. */
    public float getDuration() {
        float duration = 0;
        for (MediaObject media : medias) {
            duration += media.getDuration();
        }
        return duration;
    }

    /** Seconds on the timeline, less the half of the transition shared with the scene before. */
    public float getTimeLineDuation() {
        float duration = getDuration();
        return transition != null ? Math.max(0, duration - transition.getDuration() / 2) : duration;
    }

    public Scene copy() {
        Scene copy = new Scene();
        copy.identifier = identifier;
        for (MediaObject media : medias) {
            copy.medias.add(media.copy());
        }
        copy.background = background != null ? background.copy() : null;
        copy.backgroundColor = backgroundColor;
        copy.transition = transition != null ? transition.copy() : null;
        copy.tag = tag;
        return copy;
    }
}
