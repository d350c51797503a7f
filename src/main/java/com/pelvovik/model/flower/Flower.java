package com.pelvovik.model.flower;

import android.text.TextUtils;

/**
 * A flower-text style of the resource server (its id, name, cover and file), or the local "none"
 * cell that shows only a drawable.
 */
public class Flower {
    private String id;
    private String name;
    private String cover;
    private String file;
    private int resId;

    public Flower(int resId) {
        this.resId = resId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    /**
     * The cover to show: the server's image, else the local drawable.
     */
    public Object getCover() {
        return TextUtils.isEmpty(cover) ? (Object) resId : cover;
    }
}
