package com.solnero.androidvideochanger.main;

import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle;

/**
 * The sort order of the local video lists, shared by the video pickers and their scanners;
 * newest first until the user picks another.
 */
public class FileSortStyleHolder {
    private static final FileSortStyleHolder instance = new FileSortStyleHolder();
    private EnFileSortStyle sortStyle = EnFileSortStyle.CREATE_TIME_DESC;

    public static FileSortStyleHolder getInstance() {
        return instance;
    }

    public EnFileSortStyle getSortStyle() {
        return sortStyle;
    }

    public void setSortStyle(EnFileSortStyle sortStyle) {
        this.sortStyle = sortStyle;
    }
}
