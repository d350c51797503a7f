package com.dalrivio.publik.net;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts fetched for the caption panels (local paths of the font files); recycle drops them
 * when the screen closes.
 */
public class TTFUtils {

    private static final List<String> sFonts = new ArrayList<>();

    public static void recycle() {
        sFonts.clear();
    }
}
