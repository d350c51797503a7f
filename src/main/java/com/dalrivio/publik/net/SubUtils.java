package com.dalrivio.publik.net;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption styles fetched for the caption panels (local paths of the unpacked styles); recycle
 * drops them when the screen closes.
 */
public class SubUtils {

    private static SubUtils sInstance;
    private final List<String> mStyles = new ArrayList<>();

    public static synchronized SubUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SubUtils();
        }
        return sInstance;
    }

    public void recycle() {
        mStyles.clear();
    }
}
