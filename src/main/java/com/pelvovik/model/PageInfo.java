package com.pelvovik.model;

import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a book video for the page list: its scene and the captions shown on it.
 */
public class PageInfo {

    private final Scene scene;
    private final ArrayList<WordInfoExt> wordList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> wordTemplateList = new ArrayList<>();

    public PageInfo(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public void addWordList(List<WordInfoExt> list) {
        wordList.addAll(list);
    }

    public void addWordTemplateList(List<WordTemplateInfo> list) {
        wordTemplateList.addAll(list);
    }
}
