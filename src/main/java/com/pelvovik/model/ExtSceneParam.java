package com.pelvovik.model;

/**
 * A scene's background settings, kept as the scene's tag: the blur level (-1 for none), the
 * background picture's path and the background colour.
 */
public class ExtSceneParam {

    private float bgBlur = -1;
    private String bgPath;
    private int color;

    public float getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(float bgBlur) {
        this.bgBlur = bgBlur;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
