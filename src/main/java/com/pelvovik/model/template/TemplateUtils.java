package com.pelvovik.model.template;

import android.graphics.Color;

import com.alvaza.base.lib.utils.FileUtils;
import com.pelvovik.model.AnimInfo;

/**
 * Helpers of template use: the marker color of a slot group and the caption animations restored
 * from a template.
 */
public class TemplateUtils {

    private static final int[] GROUP_COLORS = {
            Color.parseColor("#FF5A5F"), Color.parseColor("#FFB400"), Color.parseColor("#00A699"),
            Color.parseColor("#3D7EFF"), Color.parseColor("#A65EFF"), Color.parseColor("#FF7AC6")
    };

    private TemplateUtils() {
    }

    /**
     * The color of a group (1, 2, ...); the colors repeat after the last one.
     */
    public static int getGroupColor(int group) {
        return GROUP_COLORS[(Math.max(group, 1) - 1) % GROUP_COLORS.length];
    }

    /**
     * Registers a restored animation: it counts as downloaded exactly when its files are on disk
     * under its local path.
     */
    public static void registeredAnim(AnimInfo info) {
        if (info == null) {
            return;
        }
        info.setDownloaded(FileUtils.isExist(info.getLocalFilePath()));
    }
}
