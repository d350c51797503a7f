package com.solnero.androidvideochanger.utils;

import com.alvaza.base.lib.utils.FileUtils;
import com.solnero.androidvideochanger.videomodel.bean.AETemplateInfo;

import java.io.File;
import java.io.IOException;

/**
 * Opens a downloaded cut-same template.
 */
public class AETemplateUtils {

    /**
     * Unpacks the template zip into the folder beside it of the same name (without ".zip") and
     * gives a template whose dataPath is that folder; null when there is no zip.
     */
    public static AETemplateInfo parseAE(String zipPath) throws IOException {
        if (zipPath == null || !new File(zipPath).isFile()) {
            return null;
        }
        String folder = zipPath.endsWith(".zip") ? zipPath.substring(0, zipPath.length() - 4) : zipPath + "_data";
        String dataPath = FileUtils.unzip(zipPath, folder);
        AETemplateInfo info = new AETemplateInfo();
        info.setDataPath(dataPath);
        return info;
    }
}
