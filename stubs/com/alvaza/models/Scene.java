// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one scene of a video edit: its media, background and transition.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    public String identifier;
    private final List<MediaObject> medias = new ArrayList<>();
    private MediaObject background;
    private int backgroundColor;
    private Transition transition;
    private Object tag;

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
