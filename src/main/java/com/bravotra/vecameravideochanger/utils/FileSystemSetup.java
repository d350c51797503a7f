package com.bravotra.vecameravideochanger.utils;

import android.content.Context;

import com.dalrivio.publik.utils.PathUtils;

/**
 * Makes the working folders of the camera and editing screens (PathUtils), in the app's own "ve"
 * folder, unless the SDK entry has set them up already.
 */
public class FileSystemSetup {

    public static void init(Context context) {
        if (PathUtils.getRootPath() == null) {
            PathUtils.initialize(context, null);
        }
    }
}
