package com.pelvovik.model;

import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * The content of a saved short video or template: its draft id, its scenes, pictures-in-picture
 * and music, its aspect ratio, and whether the ending clip is appended. A draft made from a
 * template is marked as one, and to be applied afresh when opened.
 */
public class ShortVideoInfoImp {

    private int id;
    private boolean template;
    private boolean afreshApply;
    private final ArrayList<Scene> sceneList = new ArrayList<>();
    private final ArrayList<CollageInfo> collageInfos = new ArrayList<>();
    private ArrayList<SoundInfo> musicInfos = new ArrayList<>();
    private float proportionAsp;
    private boolean ending;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public void setAfreshApply(boolean afreshApply) {
        this.afreshApply = afreshApply;
    }

    public ArrayList<Scene> getSceneList() {
        return sceneList;
    }

    public ArrayList<CollageInfo> getCollageInfos() {
        return collageInfos;
    }

    public ArrayList<SoundInfo> getMusicInfos() {
        return musicInfos;
    }

    /**
     * Null leaves the video without music.
     */
    public void setMusicInfos(ArrayList<SoundInfo> musicInfos) {
        this.musicInfos = musicInfos == null ? new ArrayList<>() : musicInfos;
    }

    public float getProportionAsp() {
        return proportionAsp;
    }

    public void setProportionAsp(float proportionAsp) {
        this.proportionAsp = proportionAsp;
    }

    public boolean isEnding() {
        return ending;
    }

    public void setEnding(boolean ending) {
        this.ending = ending;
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
