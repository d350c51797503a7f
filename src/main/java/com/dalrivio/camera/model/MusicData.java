package com.dalrivio.camera.model;

import com.alvaza.Music;

// TEMP (cam-menu): minimal stand-in until part/cam-core's MusicData is merged.
public class MusicData {
    private final String path;
    private String name;
    private long duration;

    public MusicData(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Music getMusic() {
        return new Music(path);
    }
}
