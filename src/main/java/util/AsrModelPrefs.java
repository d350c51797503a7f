package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrivio.publik.utils.PathUtils;
import com.solnero.androidvideochanger.R;

/** The speech-recognition model the user picked, kept in shared preferences. */
public class AsrModelPrefs {
    private static final String PREFS_NAME = "asr_model";
    private static final String KEY_SELECTED_MODEL = "selected_model";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setSelectedModel(Context context, String model) {
        prefs(context).edit().putString(KEY_SELECTED_MODEL, model).apply();
    }

    /** The stored model, or the default one before the user has picked any. */
    public static String getSelectedModel(Context context) {
        return prefs(context).getString(KEY_SELECTED_MODEL, getDefaultModel(context));
    }

    /**
     * Where the picked model's file lies once downloaded (AsrFragment copies a local model to its
     * asset path, named by its title); a cloud pick has no such file, so recognition uploads.
     */
    public static String getSelectedModelPath(Context context) {
        return PathUtils.getAssetFileNameForSdcard(null, getSelectedModel(context));
    }

    /** The private cloud service, the first row of the model list. */
    public static String getDefaultModel(Context context) {
        return context.getString(R.string.private_cloud);
    }
}
