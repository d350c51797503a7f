// Stand-in for the AlvaZa editing engine SDK (com.alvaza): copies an asset (named like the target file) to the target when it is not there yet.
package com.alvaza.utils.internal;

import android.content.Context;

import com.alvaza.base.lib.utils.CoreUtils;

import java.io.File;

public class AssetCopier {
    public static void copy(Context context, File target) throws IllegalAccessException {
        if (!target.exists()) {
            CoreUtils.assetRes2File(context.getAssets(), target.getName(), target.getAbsolutePath());
        }
    }
}
