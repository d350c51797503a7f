package com.dalrivio.camera.model;

/**
 * One song found on the device: its file path (or content URI), title and length in
 * milliseconds.
 */
public class MusicItem {

    private final String path;
    private final String title;
    private final int duration;

    public MusicItem(String path, String title, int duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }
}
