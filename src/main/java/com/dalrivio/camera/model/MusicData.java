package com.dalrivio.camera.model;

import com.alvaza.Music;

import java.io.File;

/**
 * One music the recorder can play along: its file, the name shown and its length in ms.
 */
public class MusicData {

    private final String mPath;
    private String mName;
    private long mDuration;

    public MusicData(String path) {
        mPath = path;
        // Until a title is set, the file name without its extension is shown.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        mName = dot > 0 ? name.substring(0, dot) : name;
    }

    public String getPath() {
        return mPath;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * The engine's music for this file.
     */
    public Music getMusic() {
        return new Music(mPath);
    }
}
