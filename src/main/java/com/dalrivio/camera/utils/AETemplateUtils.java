package com.dalrivio.camera.utils;

import android.text.TextUtils;

import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.camera.model.AETemplateInfo;
import com.dalrivio.camera.model.PreProcessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a downloaded recorder template: a zip holding the AE animation (data.json, see
 * RecorderAETemplateUtils) and config.json with its length ("duration", seconds), its music
 * ("music", a file beside it) and its pre-processing steps ("preProcess": [{"type": "segment"}]).
 */
public class AETemplateUtils {
    public static final String CONFIG = "config.json";

    /**
     * Unpacks the zip into the folder beside it of the same name (without ".zip") and gives the
     * template read from it, its data path that folder; null when there is no zip. A config that
     * is not JSON throws.
     */
    public static AETemplateInfo parseAE(String zipPath) throws JSONException, IOException {
        if (zipPath == null || !new File(zipPath).isFile()) {
            return null;
        }
        String folder = zipPath.endsWith(".zip") ? zipPath.substring(0, zipPath.length() - 4) : zipPath + "_data";
        String dataPath = FileUtils.unzip(zipPath, folder);
        AETemplateInfo info = new AETemplateInfo();
        info.setDataPath(dataPath);
        String text = FileUtils.readTxtFile(new File(dataPath, CONFIG));
        if (!TextUtils.isEmpty(text)) {
            JSONObject config = new JSONObject(text);
            info.setDurationMs((int) (config.optDouble("duration", 0) * 1000));
            String music = config.optString("music");
            if (!TextUtils.isEmpty(music) && new File(dataPath, music).isFile()) {
                info.setMusic(new Music(new File(dataPath, music).getAbsolutePath()));
            }
            List<PreProcessInfo> processInfoList = new ArrayList<>();
            JSONArray array = config.optJSONArray("preProcess");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    processInfoList.add(new PreProcessInfo(item.optString("type")));
                }
            }
            info.setProcessInfoList(processInfoList);
        }
        return info;
    }
}
