package com.pelvovik.fragment.book.bean;

/**
 * An audio file of the book editor: its path and its length in milliseconds.
 */
public class Song {

    private String path;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
