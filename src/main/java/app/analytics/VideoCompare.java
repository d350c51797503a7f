package app.analytics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solnero.androidvideochanger.data.VideoData;

import java.util.Map;

/**
 * Compares convert tasks by what they describe, and reads the JSON parameters that screens pass
 * in an extra.
 */
public class VideoCompare {

    /**
     * The same task: one instance, one uuid, or the same source file converted to the same target.
     */
    public static boolean isSame(VideoData first, VideoData second) {
        if (first == null || second == null) {
            return false;
        }
        if (first == second || first.equals(second)) {
            return true;
        }
        return TextUtils.equals(first.getPath(), second.getPath())
                && TextUtils.equals(first.getFormat(), second.getFormat())
                && TextUtils.equals(first.getSourceBitrateKbps(), second.getSourceBitrateKbps());
    }

    /** The same source file. */
    public static boolean isSameVideo(VideoData first, VideoData second) {
        if (first == null || second == null) {
            return false;
        }
        return first == second || first.equals(second)
                || TextUtils.equals(first.getPath(), second.getPath());
    }

    /** The JSON object as a map; null for null, empty or malformed text. */
    public static Map<String, Object> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static Map<String, Object> parseParams(String json) {
        return jsonToMap(json);
    }
}
