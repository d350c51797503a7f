package com.pelvovik.utils.helper;

import android.text.TextUtils;

import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;

import java.util.List;

/**
 * Finds a voice-over, and the caption it was spoken from, by the caption's text.
 */
public class SoundHelper {

    /**
     * The first voice-over named with this text, or null.
     */
    public static SoundInfo query(List<SoundInfo> list, String name) {
        if (list == null || TextUtils.isEmpty(name)) {
            return null;
        }
        for (SoundInfo info : list) {
            if (TextUtils.equals(name, info.getName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * The first caption showing this text, or null.
     */
    public static WordInfoExt queryWord(List<WordInfoExt> list, String text) {
        if (list == null || TextUtils.isEmpty(text)) {
            return null;
        }
        for (WordInfoExt info : list) {
            if (TextUtils.equals(text, info.getText())) {
                return info;
            }
        }
        return null;
    }
}
