package com.pelvovik.model;

import com.alvaza.models.Scene;

/**
 * One page of a book video for the page list: its scene and the captions shown on it.
 */
public class PageInfo {

    private final Scene scene;

    public PageInfo(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }
}
