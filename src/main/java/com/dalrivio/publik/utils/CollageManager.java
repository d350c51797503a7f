package com.dalrivio.publik.utils;

import com.dalrivio.publik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * TEMP (the matting part writes the real one): the collages (picture in picture) laid on the
 * edit; recycle forgets them when the screen closes.
 */
public class CollageManager {

    private static final List<CollageInfo> sCollageInfos = new ArrayList<>();

    public static void recycle() {
        sCollageInfos.clear();
    }
}
