package com.pelvovik.model;

import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * The content of a saved short video or template: its scenes, pictures-in-picture and music, its
 * aspect ratio, and whether the ending clip is appended.
 */
public class ShortVideoInfoImp {

    private final ArrayList<Scene> sceneList = new ArrayList<>();
    private final ArrayList<CollageInfo> collageInfos = new ArrayList<>();
    private final ArrayList<SoundInfo> musicInfos = new ArrayList<>();
    private float proportionAsp;
    private boolean ending;

    public ArrayList<Scene> getSceneList() {
        return sceneList;
    }

    public ArrayList<CollageInfo> getCollageInfos() {
        return collageInfos;
    }

    public ArrayList<SoundInfo> getMusicInfos() {
        return musicInfos;
    }

    public float getProportionAsp() {
        return proportionAsp;
    }

    public boolean isEnding() {
        return ending;
    }

    /**
     * Seconds: the scenes play one after another.
     */
    public float getDuration() {
        float duration = 0;
        for (Scene scene : sceneList) {
            duration += scene.getDuration();
        }
        return duration;
    }
}
