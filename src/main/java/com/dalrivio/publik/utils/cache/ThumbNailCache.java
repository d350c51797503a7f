package com.dalrivio.publik.utils.cache;

import java.io.File;

/**
 * Where the screens keep the thumbnails they draw of the video; init makes the folder, recycle
 * lets it go when the screen closes.
 */
public class ThumbNailCache {

    private static ThumbNailCache sInstance;
    private File mDir;

    public static synchronized ThumbNailCache getInstance() {
        if (sInstance == null) {
            sInstance = new ThumbNailCache();
        }
        return sInstance;
    }

    public void init(String path) {
        mDir = new File(path);
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public void recycle() {
        mDir = null;
    }
}
